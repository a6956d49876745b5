package com.dorravio.app.common.d.entity;

/**
 * The user's role as sent inside UserInfo2: its id.
 */
public class RoleInfo {
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setId(String id) {
        // An empty, null or non-numeric id throws NumberFormatException.
        this.id = Integer.valueOf(id);
    }
}
