/*
 * Callback whose parsed result is the whole NetResponseObjectArray<T> wrapper rather than just its
 * list. Every constructor takes only a Type and routes extra and pageSize through the chaining
 * setters. The overrides exist to narrow the with* return types to this class.
 */
package com.example.sdk2.http.utils;

import com.example.sdk2.http.bean.NetResponseObjectArray;

import java.lang.reflect.Type;

/**
 * 分页接口的数据封装
 */
@Deprecated
public abstract class AbsPageNetCallback<T> extends AbsNetCallBack<NetResponseObjectArray<T>>
{

    public AbsPageNetCallback(Object extra, Type type)
    {
        super(type);
        withExtra(extra);
    }

    public AbsPageNetCallback(Type type)
    {
        super(type);
    }

    /**
     * Sets only pageSize, so pageIndex keeps its default 0.
     */
    public AbsPageNetCallback(Type type, int pageSize)
    {
        super(type);
        withPageSize(pageSize);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
    }

    @Override
    public void onFail(Throwable error, String msg)
    {
        super.onFail(error, msg);
    }

    @Override
    public AbsPageNetCallback<T> withPageSize(int pageSize)
    {
        super.withPageSize(pageSize);
        return this;
    }

    @Override
    public AbsPageNetCallback<T> withPageIndex(int pageIndex)
    {
        super.withPageIndex(pageIndex);
        return this;
    }

    @Override
    public AbsPageNetCallback<T> withExtra(Object extra)
    {
        super.withExtra(extra);
        return this;
    }
}
