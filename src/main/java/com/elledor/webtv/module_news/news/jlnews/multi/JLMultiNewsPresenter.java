/*
 * Relays between view and model: it builds its model with itself as the callback target, forwards
 * loadCities to it, and passes showCities and showError straight on to the view unchanged.
 */
package com.elledor.webtv.module_news.news.jlnews.multi;

import com.elledor.webtv.commonlib.entity.news.JLCityBean;

import java.util.List;

public class JLMultiNewsPresenter implements JLMultiNewsContract.JLMultiNewsPresenter{
    private JLMultiNewsContract.JLMultiNewsView view;
    private JLMultiNewsModel model;

    JLMultiNewsPresenter(JLMultiNewsContract.JLMultiNewsView view) {
        this.view = view;
        // The model holds this presenter and this presenter holds the model, so both come into
        // being together here.
        this.model = new JLMultiNewsModel(this);
    }

    @Override
    public void showCities(List<JLCityBean> list) {
        view.showCities(list);
    }

    @Override
    public void showError() {
        view.showError();
    }

    @Override
    public void loadCities() {
        model.loadCities();
    }
}
