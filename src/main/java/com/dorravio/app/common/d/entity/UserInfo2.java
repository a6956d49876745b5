/*
 * Plain data holder that is filled only through setters; it has no getters.
 */
package com.dorravio.app.common.d.entity;

/**
 * The requesting user as sent with QueryBuilder requests and uploads (Gson field names).
 */
public class UserInfo2 {
    private Integer id;
    private String pwd;
    private String tel;
    private String name;
    private GroupInfo group;
    private RoleInfo role;

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The text form parses with Integer.valueOf, so empty or non-numeric text throws
     * NumberFormatException; setGroup and setRole nest holders built the same way.
     */
    public void setId(String id) {
        this.id = Integer.valueOf(id);
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setRole(RoleInfo role) {
        this.role = role;
    }
}
