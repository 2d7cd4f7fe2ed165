/*
 * Relays between view and model without logic of its own. It builds its own model and passes
 * itself in, so the model's results route back through showNews and showLoadState to the view.
 */
package com.elledor.webtv.module_news.news.jlnews.multi.fragment;

import com.elledor.webtv.commonlib.entity.news.JLMultiNewsListBean;

import java.util.List;

public class JLMultiNewsItemPresenter implements JLMultiNewsItemContract.JLMultiNewsItemPresenter {
    private JLMultiNewsItemContract.JLMultiNewsItemView view;
    private JLMultiNewsItemModel model;


    JLMultiNewsItemPresenter(JLMultiNewsItemContract.JLMultiNewsItemView view) {
        this.view = view;
        // The model is created here, so each presenter owns exactly one model that reports only to
        // it.
        model = new JLMultiNewsItemModel(this);

    }

    @Override
    public void showNews(List<JLMultiNewsListBean> newsList) {
        view.showNews(newsList);
    }

    @Override
    public void loadNews(int cityId) {
        model.loadNews(cityId);
    }

    @Override
    public void showLoadState(int flag) {
        view.showLoadState(flag);
    }
}
