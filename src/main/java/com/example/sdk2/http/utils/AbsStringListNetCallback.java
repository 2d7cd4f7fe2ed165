/*
 * Callback that receives the raw response body as a String and turns it into List<T> with Gson
 * inside convert, then hands that list to onListSuccess. The parse result is held in the list
 * field between the two steps, so convert must run before onSuccess. onSuccess ignores its own
 * string argument.
 */
package com.example.sdk2.http.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * string转前端bean的抽象类
 */
public abstract class AbsStringListNetCallback<T> extends AbsNetCallBack<String> {
    protected List<T> list;

    public AbsStringListNetCallback(Type type, int pageSize, int pageIndex) {
        super(type);
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    public AbsStringListNetCallback(Type type, int pageSize) {
        super(type);
        this.pageSize = pageSize;
    }

    public AbsStringListNetCallback(Type type, Object object) {
        super(type);
        this.extra = object;
    }

    public AbsStringListNetCallback(Type type) {
        super(type);
    }

    @Override
    public String convert(String value) {
        // A null or empty body skips parsing, which leaves list at its previous value, null the
        // first time.
        if (!TextUtils.isEmpty(value)) {
            parseList(value);
        }
        return super.convert(value);
    }

    @NonNull
    public Gson getGson() {
        return new Gson();
    }

    /**
     * 转换list
     */
    protected void parseList(String stringData) {
        // With a null type nothing is parsed, so onListSuccess later receives null.
        if (type != null) {
            list = getGson().fromJson(stringData, type);
        }
    }

    public abstract void onListSuccess(List<T> t);

    @Override
    public final void onSuccess(String body) {
        onListSuccess(list);
    }
}
