package com.example.sdk2.http.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 网络请求回调, 支持 {@link Type} 和 {@link Class} 两种方式注入, 默认使用 {@link Gson} 实现 {@link String} 转 {@link T} 的解析, 子类可以拓展其他方式的解析
 */
public abstract class AbsStringNetCallback<T> extends AbsNetCallBack<String> {

    @Nullable
    protected T data;
    protected Class<T> clazz2;

    /**
     * 通过 {@link Type} 构造
     */
    public AbsStringNetCallback(Type type) {
        super(type);
    }

    /**
     * 通过 {@link Class} 构造
     */
    public AbsStringNetCallback(Class<T> clazz) {
        // The base class is given String.class because the raw response is a String, and the real
        // target class is kept in clazz2.
        super(String.class);
        clazz2 = clazz;
    }

    public AbsStringNetCallback(Class<T> clazz, Object extra) {
        super(String.class, extra);
        clazz2 = clazz;
    }

    public AbsStringNetCallback(Class<T> clazz, int pageSize) {
        super(String.class, pageSize);
        clazz2 = clazz;
    }

    public AbsStringNetCallback(Type type, Object object) {
        super(type);
        this.extra = object;
    }

    public AbsStringNetCallback(Type type, int pageSize) {
        super(type);
        this.pageSize = pageSize;
    }

    @Override
    public String convert(String stringData) {
        // 在此处将 String 实现为 T
        if (!TextUtils.isEmpty(stringData)) {
            parseData(stringData);
        }
        return super.convert(stringData);
    }

    @NonNull
    public Gson getGson() {
        return new Gson();
    }

    /**
     * 转换data
     */
    protected void parseData(String stringData) {
        Gson gson = getGson();
        // clazz2 takes priority over type. When neither is set, data stays unchanged and may be
        // null.
        if (clazz2 != null) {
            data = gson.fromJson(stringData, clazz2);
        } else {
            if (type == null) {
                return;
            }
            data = gson.fromJson(stringData, type);
        }
    }

    /**
     * 最终的成功回调, 已经是完成了 Json 解析后的类型, 只需要泛型的类型即可
     */
    public abstract void onDataSuccess(@Nullable T t);

    /**
     * Delivers data parsed during convert, so it is null for an empty body or when no clazz2 or
     * type is set.
     */
    @Override
    public final void onSuccess(String body) {
        // 真正的成功回调, 已经是完成了 Json 解析后的类型, 只需要泛型的类型即可
        //返回 T类型
        onDataSuccess(data);
    }
}
