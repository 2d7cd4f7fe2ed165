/*
 * Passes calls between view and model. It builds its own CYSunnyModel with itself as the callback
 * target, forwards loadSections to it, and hands the model's showSections and showError results to
 * the view unchanged.
 */
package com.elledor.webtv.module_news.news.sunny;

import com.elledor.webtv.commonlib.entity.news.SectionBean;

import java.util.List;

public class CYSunnyPresenter implements CYSunnyContract.CYSunnyPresenter {
    private CYSunnyContract.CYSunnyView view;
    private CYSunnyModel model;

    public CYSunnyPresenter(CYSunnyContract.CYSunnyView view) {
        this.view = view;
        this.model = new CYSunnyModel(this);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void loadSections(String menuId, String menuType) {
        model.loadSections(menuId, menuType);
    }

    @Override
    public void showSections(List<SectionBean> sectionList) {
        view.showSections(sectionList);
    }
}
