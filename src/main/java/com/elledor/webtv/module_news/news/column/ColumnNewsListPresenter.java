/*
 * Sits between fragment and model: it creates its own model with itself as the back reference,
 * forwards load requests to it, and maps the model's status codes and lists onto view calls.
 */
package com.elledor.webtv.module_news.news.column;

import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public class ColumnNewsListPresenter implements ColumnNewsListContract.ColumnNewsListPresenter {

    private ColumnNewsListModel model;
    private ColumnNewsListContract.ColumnNewsListView view;

    ColumnNewsListPresenter(ColumnNewsListContract.ColumnNewsListView view){
        this.view=view;
        model =new ColumnNewsListModel(this);
    }


    /**
     * 显示状态
     */
    @Override
    public void showStatus(int status, String msg) {
        // 根据状态显示不同的页面
        switch (status) {
            // 网络错误
            case 0:
                // Case 0 goes to the network-error page; the model sends it on a network failure.
                view.showNetworkError(msg);
                break;
            // 解析错误
            case 1:
                view.showError(msg);
                break;
            // 暂无数据
            case 2:
                // Status 2 covers both a 202 error and an empty successful list; a code outside 0
                // to 2 matches no case and leaves the view in whatever state it was, such as
                // loading.
                view.showEmpty(msg);
                break;
        }
    }

    /**
     * 显示新闻列表
     */
    @Override
    public void showNews(List<UnionBean> beans) {
        view.showNews(beans);
    }

    /**
     * 加载内容
     */
    @Override
    public void loadNews(String categoryId) {
        model.requestNews(categoryId);
    }
}
