package com.dorravio.app.common.d.entity;

/**
 * The user's group (company) as sent inside UserInfo2: id and name.
 */
public class GroupInfo {
    private Integer id;
    private String name;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setId(String id) {
        // An empty, null or non-numeric id throws NumberFormatException, and the session getters
        // return "" when a value is missing.
        this.id = Integer.valueOf(id);
    }

    public void setName(String name) {
        this.name = name;
    }
}
