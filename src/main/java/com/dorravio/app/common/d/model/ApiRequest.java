/*
 * Holds one outgoing request: caller values such as user, role, group, terminal and clientID,
 * strings such as secret, desc, time, ver and dev, a userInfo object, one DataTableRequest in
 * data, and an optional list of further DataTableRequest objects in datas. The convenience setters
 * and the key/value addData overloads create data if it is null and then forward to it, so callers
 * can set paging, flags and columns without building a DataTableRequest themselves. The addData
 * overload that takes a whole DataTableRequest appends to datas instead and leaves data untouched.
 */
package com.dorravio.app.common.d.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 请求内容
 */
public final class ApiRequest implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances written under the
     * old value fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = -5582481243307090657L;

    /**
     * 请求是用户类型
     */
    private Integer user;

    private Integer role;

    private Integer group;

    private Integer terminal;

    private String secret;

    private String desc;

    private String time;

    /**
     * Primitive, so it reads 0 when never set, whereas the Integer fields above read null.
     */
    private int clientID;

    private String ver;

    private String dev;

    /**
     * Serializing a request also writes userInfo, data and datas, so the objects they hold must be
     * serializable or writing throws NotSerializableException.
     */
    private ResultMarker userInfo;

    private DataTableRequest data;

    private ArrayList<DataTableRequest> datas;

    private Integer operation;

    /**
     * Creates data on first use so this never dereferences null; the int is boxed into the Integer
     * start of DataTableRequest, and the forwarding setters below follow the same
     * create-then-delegate order.
     */
    public final void setStart(final int start) {
        if (getData() == null) {
            setData(new DataTableRequest());
        }
        getData().setStart(start);
    }

    public final void setLength(final int length) {
        if (getData() == null) {
            setData(new DataTableRequest());
        }
        getData().setLength(length);
    }

    public final void setKeyType(final int keyType) {
        if (getData() == null) {
            setData(new DataTableRequest());
        }
        getData().setKeyType(keyType);
    }

    public final void setRowType(final int rowType) {
        if (getData() == null) {
            setData(new DataTableRequest());
        }
        getData().setRowType(rowType);
    }

    public final void setOnlyRows(final boolean onlyRows) {
        if (getData() == null) {
            setData(new DataTableRequest());
        }
        getData().setOnlyRows(onlyRows);
    }

    /**
     * Forwards to setId; a null id is passed through and clears any id already stored in data.
     */
    public final void setID(final Integer id) {
        if (getData() == null) {
            setData(new DataTableRequest());
        }
        getData().setId(id);
    }


    public final void addData(final String key, final String value) {
        if (getData() == null) {
            setData(new DataTableRequest());
        }
        // Uses the field directly; after the check above it is the same object getData returns, so
        // it is not null here.
        data.addData(key, value);
    }

    public final void addData(final Integer key, final String value) {
        if (getData() == null) {
            setData(new DataTableRequest());
        }
        data.addData(key, value);
    }

    public final void addData(final String key, final String value, final int type) {
        if (getData() == null) {
            setData(new DataTableRequest());
        }
        // The int type is boxed so the Integer-typed overload is chosen; the two-argument
        // overloads store a null type instead.
        data.addData(key, value, Integer.valueOf(type));
    }

    public final void addData(final Integer key, final String value, final int type) {
        if (getData() == null) {
            setData(new DataTableRequest());
        }
        data.addData(key, value, Integer.valueOf(type));
    }

    /**
     * Appends to datas, created on first use, not to data; ArrayList accepts null and repeated
     * entries, so the same instance may appear several times.
     */
    public final void addData(final DataTableRequest data) {
        if (getDatas() == null) {
            setDatas(new ArrayList<DataTableRequest>());
        }
        getDatas().add(data);
    }

    public final Integer getUser() {
        return user;
    }

    public final void setUser(final Integer user) {
        this.user = user;
    }

    public final Integer getRole() {
        return role;
    }

    public final void setRole(final Integer role) {
        this.role = role;
    }

    public final Integer getGroup() {
        return group;
    }

    public final void setGroup(final Integer group) {
        this.group = group;
    }

    public final Integer getTerminal() {
        return terminal;
    }

    public final void setTerminal(final Integer terminal) {
        this.terminal = terminal;
    }

    public final String getSecret() {
        return secret;
    }

    public final void setSecret(final String secret) {
        this.secret = secret;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(final String desc) {
        this.desc = desc;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(final String time) {
        this.time = time;
    }

    public final DataTableRequest getData() {
        return data;
    }

    public final void setData(final DataTableRequest data) {
        this.data = data;
    }

    /**
     * Returns the live list, so changes made through it show up in this request.
     */
    public final ArrayList<DataTableRequest> getDatas() {
        return datas;
    }

    public final void setDatas(final ArrayList<DataTableRequest> datas) {
        this.datas = datas;
    }

    public final Integer getOperation() {
        return operation;
    }

    public final void setOperation(final Integer operation) {
        this.operation = operation;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public final int getClientID() {
        return clientID;
    }

    public final void setClientID(final int clientID) {
        this.clientID = clientID;
    }

    public final String getVer() {
        return ver;
    }

    public final void setVer(final String ver) {
        this.ver = ver;
    }

    public final String getDev() {
        return dev;
    }

    public final void setDev(final String dev) {
        this.dev = dev;
    }

    public final ResultMarker getUserInfo() {
        return userInfo;
    }

    public final void setUserInfo(final ResultMarker userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Same create-then-delegate pattern as the other forwarders; a null draw is stored as null.
     */
    public final void setModelDraw(final Integer draw) {
        if (getData() == null) {
            setData(new DataTableRequest());
        }
        getData().setDraw(draw);
    }

}
