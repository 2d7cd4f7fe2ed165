/*
 * Adapter contract that turns a URL plus either a body flag or a form map into a Retrofit Call,
 * paired with an INetCallback whose type matches the payload: T for object calls, List<T> for list
 * calls and the full NetResponseObjectArray for page calls.
 */
package com.example.sdk2.http.utils;

import com.example.sdk2.bean.LogBean;
import com.example.sdk2.http.bean.NetResponseObject;
import com.example.sdk2.http.bean.NetResponseObjectArray;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public interface INetAdapter
{
    <T extends Object> Call<NetResponseObject<T>> requestObject(String url,  boolean requestBody, INetCallback<T> callback);

    <T> Call<NetResponseObjectArray<T>> requestList(String url, boolean requestBody, INetCallback<List<T>> callback);

    <T> Call<?> requestFormPage(String url, Map<String, Object> params, INetCallback<NetResponseObjectArray<T>> callback);

    <T extends Object> Call<NetResponseObject<T>> requestFormObject(String url, Map<String, Object> params, INetCallback<T> callback);

    /**
     * Posts a prebuilt RequestBody and is typed to LogBean, matching the log upload endpoint.
     */
    Call<NetResponseObject<LogBean>> post(String url, RequestBody params, INetCallback<LogBean> callback);

    <T> Call<?> requestFormList(String url, Map<String, Object> params, INetCallback<List<T>> callback);

}
