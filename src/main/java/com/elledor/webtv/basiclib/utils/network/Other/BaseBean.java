package com.elledor.webtv.basiclib.utils.network.Other;

/** The server's reply envelope: a code (200 is success), a message and the data. */
public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
