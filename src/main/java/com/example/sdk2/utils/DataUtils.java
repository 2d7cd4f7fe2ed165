package com.example.sdk2.utils;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns a log map into the JSON body that logfile/App/saveLog expects.
 */
public class DataUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    public static RequestBody toRequestBody(Object data) {
        return RequestBody.create(JSON, GSON.toJson(data));
    }
}
