/*
 * Default INetCallback base that stores the parse target, either a reflective Type or a Class
 * depending on the constructor, plus request context: an extra object, paging values and a tag.
 * The lifecycle hooks onStart, onFinish and onFail do nothing. onError forwards to onFail and
 * drops the code, and convert returns its input unchanged, so subclasses override only what they
 * need. The with* setters return this for chaining.
 */
package com.example.sdk2.http.utils;

import java.lang.reflect.Type;

/**
 * 封装 NetCallback 实现数据泛型解析
 */
public abstract class AbsNetCallBack<T> implements INetCallback<T> {
    protected Type type;
    protected Class<T> clazz;

    public AbsNetCallBack(Type type) {
        this.type = type;
    }

    public AbsNetCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    public AbsNetCallBack(Class<T> clazz, Object extra) {
        this.clazz = clazz;
        this.extra = extra;
    }

    public AbsNetCallBack(Class<T> clazz, Object extra, int pageSize) {
        this.clazz = clazz;
        this.extra = extra;
        this.pageSize = pageSize;
    }

    public AbsNetCallBack(Class<T> clazz, int pageSize) {
        this.clazz = clazz;
        this.pageSize = pageSize;
    }

    @Override
    public void onStart() {

    }

    @Override
    public Class<T> getClazz() {
        return clazz;
    }

    @Override
    public void onFail(Throwable error, String msg) {
    }

    @Override
    public void onError(Throwable error, String msg, int code) {
        // The numeric code, for example INetCallback.CODE_TIMEOUT 30 or CODE_UNAUTHORIZED 401, is
        // discarded here, so a subclass must override onError to branch on it.
        onFail(error, msg);
    }

    @Override
    public T convert(T t) {
        return t;
    }

    protected Object extra;
    protected int pageSize;
    /**
     * Defaults to 0 and is only changed through withPageIndex or a subclass writing the field.
     */
    protected int pageIndex;//页码
    protected String tag;
    protected boolean loading;

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 获取分页参数
     */
    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Returns the raw type, and subclasses override it with a covariant return to keep chaining
     * typed.
     */
    public AbsNetCallBack withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public AbsNetCallBack withPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public AbsNetCallBack<T> withExtra(Object extra) {
        this.extra = extra;
        return this;
    }

}
