/*
 * Response envelope whose payload is a ListData wrapper, so the items are read as
 * getData().getList().
 */
package com.example.sdk2.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * description 返回数据：列表，放在 data.list 字段
 */
@SuppressWarnings("unused")
public class NetResponseObjectArray<T> extends NetResponseBase {

    private static final long serialVersionUID = 1L;

    /**
     * Either level can be null until it is set, so callers need to check both data and list.
     */
    private ListData<T> data;

    public ListData<T> getData() {
        return data;
    }

    public static class ListData<T> implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<T> list;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
