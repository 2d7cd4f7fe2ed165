/*
 * Passes load requests from the view to a PartyStudyModel, and passes each result or error from
 * that model back to the view unchanged. It builds the model itself with itself as the callback,
 * so each presenter owns one model that reports only to it.
 */
package com.elledor.party.party.study;

import com.elledor.webtv.commonlib.entity.act.Catalog;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.PartyBuildConfigBean;

import java.util.List;

public class PartyStudyPresenter implements PartyStudyContract.PartyStudyPresenter {
    private PartyStudyContract.PartyStudyView view;
    private PartyStudyModel model;

    public PartyStudyPresenter(PartyStudyContract.PartyStudyView view) {
        this.view = view;
        // The model keeps this presenter, so its replies come back through the show methods below.
        this.model = new PartyStudyModel(this);
    }

    @Override
    public void showBuildConfig(List<PartyBuildConfigBean> list) {
        // The view then issues the catalog and news loads through this presenter.
        view.showBuildConfig(list);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void loadBuildConfig() {
        model.loadBuildConfig();
    }

    @Override
    public void loadCatalog(String id, int position) {
        model.loadCatalog(id, position);
    }

    @Override
    public void loadNews(String id, int position) {
        model.loadNews(id, position);
    }

    @Override
    public void showNews(List<NewsBean> newsBeanList, int position) {
        view.showNews(newsBeanList, position);
    }

    @Override
    public void showCatalog(Catalog catalog, int position) {
        view.showCatalog(catalog, position);
    }
}
