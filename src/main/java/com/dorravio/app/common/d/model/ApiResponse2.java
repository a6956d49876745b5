package com.dorravio.app.common.d.model;

import java.io.Serializable;

/**
 * Server reply of the ContextCallback family: status true is success, total the number of rows
 * before paging (0 means empty); code carries the session events -999/-998/-996.
 */
public class ApiResponse2<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * When the JSON omits them, status stays false and total stays 0, so the reply reads as failed
     * and empty.
     */
    public boolean status;
    public int code;
    public String desc;
    public T data;
    public int total;
    public String time;

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
