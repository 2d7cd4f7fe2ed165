/*
 * Collects request parameters into a lazily created map while also appending the added values to a
 * text buffer. Both are created together by whichever adder runs first and both are dropped by
 * clear, after which the next adder creates them again. The adders lock on the instance; clear
 * does not.
 */
package com.example.sdk2.http.bean;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.JsonArray;

public class ParamsEditor {
    private ArrayMap<String, Object> params;
    private StringBuffer buffer;

    /**
     * @param filed jsonArray里键名字段，为空时以数组元素作为字符串拼接
     *              字段值拼接在buffer。
     */
    public synchronized ParamsEditor addJsonArray(String key, JsonArray jsonArray, String filed) {
        // Creating both together keeps buffer non-null whenever params is non-null.
        if (params == null) {
            params = new ArrayMap<>();
            buffer = new StringBuffer();
        }
        // A null or empty array adds no entry and appends nothing.
        if (jsonArray != null && jsonArray.size() > 0) {
            params.put(key, jsonArray.toString());
            if (!TextUtils.isEmpty(filed)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element must be a JSON object; the field's JSON form is appended, so
                    // {"id":"x"} appends "x" with its quotes, and a missing field appends null.
                    buffer.append(jsonArray.get(i).getAsJsonObject().get(filed));
                }
            } else {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // getAsString drops the JSON quotes, so ["a","b"] appends ab with no
                    // separator.
                    buffer.append(jsonArray.get(i).getAsString());
                }
            }
        }
        return this;
    }

    public synchronized ParamsEditor add(String key, Object p) {
        if (params == null) {
            params = new ArrayMap<>();
            buffer = new StringBuffer();
        }
        params.put(key, p);
        // Values are joined with no separator, and a null p appends the text null.
        buffer.append(p);
        return this;
    }

    public synchronized ParamsEditor addStrings(String key, String... ps) {
        // Like the other adders, this creates the buffer with the map; it stays empty when no strings are given.
        if (params == null) {
            params = new ArrayMap<>();
            buffer = new StringBuffer();
        }
        if (ps != null && ps.length > 0) {
            // Replaces the buffer, discarding text appended by earlier adds; {"a","b","c"} becomes
            // a,b,c and is stored under key.
            buffer = new StringBuffer(ps[0]);
            for (int i = 1; i < ps.length; i++) {
                buffer.append("," + ps[i]);
            }
            params.put(key, buffer.toString());
        }

        return this;
    }

    public void clear() {
        params = null;
        buffer = null;
    }
}
