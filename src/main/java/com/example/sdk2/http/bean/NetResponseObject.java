/*
 * Response envelope whose payload is one object of type T, kept in data next to the fields
 * inherited from NetResponseBase.
 */
package com.example.sdk2.http.bean;

/**
 * description 返回数据：单个对象，放在 data 字段
 */
@SuppressWarnings("unused")
public class NetResponseObject<T> extends NetResponseBase {

    private static final long serialVersionUID = 1L;

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
