/*
 * Groups the column list screen's interfaces: the model requests a category's items, and the
 * presenter turns each result, a list or a status code, into a view call that shows the list or an
 * error, network or empty page.
 */
package com.elledor.webtv.module_news.news.column;

import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

/**
 * @Description:    列表页面契约类
 */
public interface ColumnNewsListContract {

    interface ColumnNewsListModel {

        void requestNews(String categoryId);

    }

    interface ColumnNewsListView {
        void showNews(List<UnionBean> beans);

        void showNetworkError(String msg);

        void showError(String msg);

        void showEmpty(String msg);
    }

    interface ColumnNewsListPresenter {
        void showStatus(int status, String msg);

        void showNews(List<UnionBean> beans);

        void loadNews(String categoryId);
    }
}
