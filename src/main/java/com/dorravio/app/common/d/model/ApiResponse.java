package com.dorravio.app.common.d.model;

import java.io.Serializable;

/**
 * Server reply of the ApiCallback family: code 0 is data, above 0 a status, below 0 an error;
 * -999/-998/-996 are session events.
 */
public class ApiResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * When the JSON has no code, the field keeps 0, which reads as data.
     */
    public int code;
    public String desc;
    public T data;
    public String time;
    public String nextSecret;

    public T getData() {
        return data;
    }
}
