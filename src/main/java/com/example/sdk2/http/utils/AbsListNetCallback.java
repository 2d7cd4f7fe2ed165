/*
 * Base callback for list endpoints whose parsed result is List<T>, while the full
 * NetResponseObjectArray wrapper is kept separately through IPage so paging metadata can be read
 * after a response. It keeps its own pageSize2 field, which is separate from the inherited
 * pageSize that withPageSize sets. The with* overrides only narrow the return type so chained
 * calls stay typed.
 */
package com.example.sdk2.http.utils;

import com.example.sdk2.http.bean.NetResponseObjectArray;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 分页接口的数据封装
 */
public abstract class AbsListNetCallback<T> extends AbsNetCallBack<List<T>> implements IPage<NetResponseObjectArray<T>>
{
    /**
     * Only assigned through setResponse, so it stays null until the code running the request
     * stores the wrapper.
     */
    protected NetResponseObjectArray<T> response;

    public AbsListNetCallback(Type type, int pageSize2)
    {
        super(type);
        this.pageSize2 = pageSize2;
    }

    protected int pageSize2;

    public AbsListNetCallback(Type type, Object extra, int pageSize2)
    {
        super(type);
        this.extra = extra;
        this.pageSize2 = pageSize2;
    }

    /**
     * Leaves pageSize2 at its default 0.
     */
    public AbsListNetCallback(Type type)
    {
        super(type);
    }

    public AbsListNetCallback(int pageSize2)
    {
        // Chains with a null Type, so getType() and getClazz() both return null, and pageSize2 is
        // assigned only after that constructor returns.
        this(null);
        this.pageSize2 = pageSize2;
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
    public NetResponseObjectArray<T> getResponse()
    {
        return response;
    }

    @Override
    public void setResponse(NetResponseObjectArray<T> response)
    {
        this.response = response;
    }

    @Override
    public AbsListNetCallback<T> withPageSize(int pageSize)
    {
        super.withPageSize(pageSize);
        return this;
    }

    @Override
    public AbsListNetCallback<T> withPageIndex(int pageIndex)
    {
        super.withPageIndex(pageIndex);
        return this;
    }

    @Override
    public AbsListNetCallback<T> withExtra(Object extra)
    {
        super.withExtra(extra);
        return this;
    }
}
