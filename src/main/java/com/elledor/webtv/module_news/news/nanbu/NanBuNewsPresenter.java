/*
 * Relays between a NanBu news view and its model: loadNews goes straight to the model, and the
 * model's results come back through showNews and showError, which pass them unchanged to the view.
 */
package com.elledor.webtv.module_news.news.nanbu;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class NanBuNewsPresenter implements NanBuNewsContract.NanBuNewsPresenter {
    private NanBuNewsContract.NanBuNewsView view;
    private NanBuNewsModel model;
    public NanBuNewsPresenter(NanBuNewsContract.NanBuNewsView view){
        this.view = view;
        // The model is built with this presenter so that its callbacks can reach the view; each
        // presenter owns exactly one model.
        this.model = new NanBuNewsModel(this);
    }

    @Override
    public void showNews(List<NewsBean> newsBean,boolean isLoadMore) {
        view.showNews(newsBean,isLoadMore);
    }

    @Override
    public void showError(String message,boolean isLoadMore) {
        view.showError(message,isLoadMore);
    }

    @Override
    public void loadNews(String catalogId, String page) {
        model.loadNews(catalogId,page);
    }
}
