/*
 * Serializable holder for a user record of an int USER_ID plus String role, name, alias and image
 * path, each with a plain getter and setter that neither checks nor converts; strings read null
 * and the id 0 until set.
 */
package com.dorravio.app.common.d.entity;

import java.io.Serializable;

public final class UserInfo implements Serializable {
    private String ROLE_NAME;
    private String USER_NAME;
    private int USER_ID;
    private String USER_ALIAS;
    /**
     * Stored as given; nothing here checks the path or builds anything from it.
     */
    private String USER_IMAGE_PATH;


    public final String getROLE_NAME() {
        return ROLE_NAME;
    }

    public final void setROLE_NAME(String ROLE_NAME) {
        this.ROLE_NAME = ROLE_NAME;
    }

    public final String getUSER_NAME() {
        return USER_NAME;
    }

    public final void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public final int getUSER_ID() {
        return USER_ID;
    }

    public final void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }

    public final String getUSER_ALIAS() {
        return USER_ALIAS;
    }

    public final void setUSER_ALIAS(String USER_ALIAS) {
        this.USER_ALIAS = USER_ALIAS;
    }

    public final String getUSER_IMAGE_PATH() {
        return USER_IMAGE_PATH;
    }

    public final void setUSER_IMAGE_PATH(String USER_IMAGE_PATH) {
        this.USER_IMAGE_PATH = USER_IMAGE_PATH;
    }


}
