/*
 * Mutable holder for one string value, read and written directly.
 */
package com.dorravio.app.common;

public final class ValueHolder {
    public String value;
}
