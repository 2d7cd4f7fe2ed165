/*
 * Fluent wrapper around an Android ArrayMap of request parameters. Each adder writes into the same
 * map and returns this, and getParams returns that same map object.
 */
package com.example.sdk2.http.bean;

import android.util.ArrayMap;

import java.util.Map;

public class Params {
    protected ArrayMap<String, Object> params;

    public Params() {
        params = new ArrayMap<>();
    }

    /**
     * Keeps the given map itself, so later adds change the caller's map; null falls back to a new
     * empty map.
     */
    public Params(ArrayMap params) {
        this.params = params;
        if (params == null) {
            this.params = new ArrayMap<>();
        }
    }

    /**
     * put replaces any earlier value stored under the same key.
     */
    public Params add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Params addArrayMap(ArrayMap<String, Object> map) {
        params.putAll(map);
        return this;
    }

    public Params addMap(Map<String, Object> map) {
        params.putAll(map);
        return this;
    }

    public ArrayMap<String, Object> getParams() {
        return params;
    }
}
