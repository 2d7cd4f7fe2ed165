/*
 * Defines the hooks a network request reports to, along with accessors for the parse target (Class
 * or Type) and for the request's tag, extra and loading state.
 */
package com.example.sdk2.http.utils;

import java.lang.reflect.Type;

public interface INetCallback<T> {
    // 错误码
    int CODE_TIMEOUT = 30;//请求超时
    int CODE_RETRY = 31;//重试
    int CODE_CANCEL = 32;//取消
    /**
     * Follows the HTTP 401 Unauthorized status, unlike the small codes above.
     */
    int CODE_UNAUTHORIZED = 401;

    void onStart();

    Class<T> getClazz();

    void onError(Throwable error, String msg, int code);

    void setLoading(boolean loading);

    boolean isLoading();

    void onFinish();

    Type getType();

    void setExtra(Object extra);

    void setTag(String tag);

    void onFail(Throwable error, String msg);

    T convert(T t);

    void onSuccess(T object);
}
