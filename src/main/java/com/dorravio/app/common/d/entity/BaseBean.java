/*
 * Abstract serializable base type with no members beyond its own serialVersionUID.
 */
package com.dorravio.app.common.d.entity;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
    private static final long serialVersionUID = -2261359024387585150L;
}
