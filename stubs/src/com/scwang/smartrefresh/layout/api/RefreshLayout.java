// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served here): the refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * This holds only part of the library's interface: overloads such as finishRefresh with a delay,
 * or autoRefresh with a delay, are absent.
 */
public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    RefreshLayout setDisableContentWhenLoading(boolean disable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    boolean autoRefresh();
}
