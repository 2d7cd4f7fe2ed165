/*
 * Contract for storing and reading back a full response wrapper.
 */
package com.example.sdk2.http.utils;

/**
 * 数据分页接口回调
 */
public interface IPage<T>
{

    void setResponse(T response);

    T getResponse();
}
