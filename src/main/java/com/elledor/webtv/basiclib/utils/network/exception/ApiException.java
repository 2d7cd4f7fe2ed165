package com.elledor.webtv.basiclib.utils.network.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * A failed request: either the server's own code and message (reply code other than 200), or one
 * of the codes below for failures of the transport or of the reply.
 */
public class ApiException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int TIMEOUT_ERROR = 1006;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Maps any failure of a request to an ApiException. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(TIMEOUT_ERROR, "请求超时，请求失败！", e);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(NETWORK_ERROR, "网络异常，请求失败，请检查您的网络！", e);
        }
        if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络异常，请求失败：" + e.getMessage(), e);
        }
        if (e instanceof JsonParseException) {
            return new ApiException(PARSE_ERROR, "解析数据异常，请求失败！", e);
        }
        return new ApiException(UNKNOWN, String.valueOf(e.getMessage()), e);
    }
}
