package com.elledor.webtv.commonlib.utils.view.gridviewpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Data for a {@link GridViewPager}: the items, cut into pages of rowCount x columnCount, a grid
 * adapter per page and what a tap on a cell does.
 */
public abstract class GridViewPagerDataAdapter<T> {

    private final List<T> data;
    private final int rowCount;
    private final int columnCount;

    public GridViewPagerDataAdapter(List<T> data, int rowCount, int columnCount) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.rowCount = Math.max(1, rowCount);
        this.columnCount = Math.max(1, columnCount);
    }

    /**
     * @param data the items shown on this page
     * @param page page index
     */
    public abstract BaseAdapter getGridViewAdapter(List<T> data, int page);

    /**
     * @param position index of the cell within its page
     * @param page     page index
     */
    public abstract void onGridItemClick(AdapterView adapterView, View view, int position, long id, int page);

    public List<T> getData() {
        return data;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getPageSize() {
        return rowCount * columnCount;
    }

    public int getPageCount() {
        return (data.size() + getPageSize() - 1) / getPageSize();
    }

    /**
     * The items of one page.
     */
    public List<T> getPageData(int page) {
        int from = page * getPageSize();
        int to = Math.min(from + getPageSize(), data.size());
        return new ArrayList<T>(data.subList(from, to));
    }
}
