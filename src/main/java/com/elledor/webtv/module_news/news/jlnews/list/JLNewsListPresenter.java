/*
 * Passes load requests from the view to a model it builds itself and relays the model's callbacks
 * back to the view unchanged. The model is created in the constructor with this presenter, so each
 * presenter has its own model. Results arrive through onNewsLoaded and onLoadFailed.
 */
package com.elledor.webtv.module_news.news.jlnews.list;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class JLNewsListPresenter implements JLNewsListContract.JLNewsListPresenter {
    private JLNewsListContract.JLNewsListView view;
    private JLNewsListModel model;

    JLNewsListPresenter(JLNewsListContract.JLNewsListView view) {
        this.view = view;
        model = new JLNewsListModel(this);
    }

    @Override
    public void onNewsLoaded(List<NewsBean> newsBeans, boolean isLoadMore) {
        view.showNews(newsBeans, isLoadMore);
    }

    @Override
    public void onLoadFailed(int type, boolean isLoadMore) {
        view.showError(type, isLoadMore);
    }

    @Override
    public void loadNews(int categoryId, String page) {
        model.loadNews(categoryId, page);
    }
}
