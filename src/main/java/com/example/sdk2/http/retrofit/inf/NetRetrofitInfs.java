/*
 * Declares Retrofit endpoints whose responses are parsed into a NetResponseObject wrapper for one
 * value or a NetResponseObjectArray wrapper for a list. Each GET shape comes in two variants. One
 * takes a full URL through @Url, which replaces the base URL. The other fills the single {uu}
 * placeholder relative to the base URL. Form posts send a field map URL-encoded, and saveLog posts
 * a raw JSON body.
 */
package com.example.sdk2.http.retrofit.inf;

import com.example.sdk2.bean.LogBean;
import com.example.sdk2.http.bean.NetResponseObject;
import com.example.sdk2.http.bean.NetResponseObjectArray;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface NetRetrofitInfs {
    @GET
    <T> Call<NetResponseObject<T>> getObjectByUrl(@Url String url);
    @GET("{uu}")
    <T> Call<NetResponseObject<T>> getObjectByPath(@Path("uu") String uu);
    @GET
    <T> Call<NetResponseObjectArray<T>> getListByUrl(@Url String url);
    @GET("{uu}")
    <T> Call<NetResponseObjectArray<T>> getListByPath(@Path("uu") String uu);

    @POST("{uu}")
    <T> Call<NetResponseObjectArray<T>> postListByPath(@Path("uu") String uu);
    @POST("{uu}")
    <T> Call<NetResponseObject<T>> postObjectByPath(@Path("uu") String uu);

    @FormUrlEncoded
    @POST("{uu}")
    <T> Call<NetResponseObject<T>> postForm(@Path("uu") String uu, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("{uu}")
    <T> Call<NetResponseObjectArray<T>> postFormList(@Path("uu") String uu, @FieldMap Map<String, Object> params);

    /********************* 上报日志 ***************************/
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("logfile/App/saveLog")//不需要加"/"
    Call<NetResponseObject<LogBean>> saveLog(@Body RequestBody pramsBytes);
}
