/*
 * Holds the fields common to server responses: a status code rs, an error text and paging
 * counters. isNetOk treats the response as good only when rs is 200. A caller may attach a
 * listener with setWhenSucDoOther and later pass a typed response to whenSucdoOthers, which
 * forwards it only when a listener is present.
 */
package com.example.sdk2.http.bean;

import java.io.Serializable;

/**
 * description 返回数据基类
 */
@SuppressWarnings("unused")
public class NetResponseBase implements Serializable {

    private static final long serialVersionUID = 2614250482510630587L;
    /**
     * Stays null until set, and while null whenSucdoOthers does nothing.
     */
    private IWhenSucDoOther whenSucDoOther;

    public int getCount() {
        return count;
    }

    public String getError() {
        return error;
    }

    public int getIndex() {
        return index;
    }

    public int getPage() {
        return page;
    }

    public int getRs() {
        return rs;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isNetOk() {
        // Only an exact 200 passes; 201, or the default 0 of a response whose rs was never set,
        // returns false.
        return rs == 200;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRs(int rs) {
        this.rs = rs;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    protected int count;
    protected String error;
    protected String code;
    protected int page;
    protected int rs;
    protected int size;
    protected int total;
    protected int index;

    /**
     * Returns this so the listener can be attached in a chain; passing null removes it.
     */
    public NetResponseBase setWhenSucDoOther(IWhenSucDoOther whenSucDoOther) {
        this.whenSucDoOther = whenSucDoOther;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out size, index and code.
        return "rs='" + rs + '\'' +
                ", error='" + error + '\'' +
                ", count='" + count + '\'' +
                ", page=" + page +
                ", total=" + total;
    }

    /**
     * Forwards the argument t, not this, so the listener receives whatever instance the caller
     * passes.
     */
    public <T extends NetResponseBase> void whenSucdoOthers(T t) {
        if (whenSucDoOther != null) {
            whenSucDoOther.onSucceeded(t);
        }
    }

    public interface IWhenSucDoOther {
        <T extends NetResponseBase> void onSucceeded(T t);
    }
}
