package com.dorravio.app.common.d.entity;

/**
 * A company type offered at registration: its name and GROUP_TYPE id.
 */
public class GroupType {
    private final String name;
    /**
     * A primitive int, so the id is never null.
     */
    private final int id;

    public GroupType(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
