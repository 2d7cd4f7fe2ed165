package com.elledor.webtv.basiclib.utils.network.model;

/**
 * The server's reply envelope, {@code {"code":200,"message":"...","data":...}}. Code 200 is
 * success; any other code is the server's error (202 for example means "no data").
 */
public class ApiResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
