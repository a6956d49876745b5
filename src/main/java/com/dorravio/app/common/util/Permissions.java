/*
 * Constants that alias Android's Manifest.permission strings; the class cannot be instantiated.
 */
package com.dorravio.app.common.util;

import android.Manifest;

/**
 * Names of the runtime permissions the screens ask for.
 */
public final class Permissions {

    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    public static final String WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;
    /**
     * Storage access is requested as the write permission.
     */
    public static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Permissions() {
    }
}
