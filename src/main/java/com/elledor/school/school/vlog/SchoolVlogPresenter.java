/*
 * Relays calls between the vlog view and SchoolVlogModel: load requests go down to the model, and
 * the model's asynchronous results come back through the show methods, which forward them
 * unchanged to the view.
 */
package com.elledor.school.school.vlog;

import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;

import java.util.List;

public class SchoolVlogPresenter implements SchoolVlogContract.SchoolVlogPresenter {
    private SchoolVlogContract.SchoolVlogView view;
    private SchoolVlogModel model;

    public SchoolVlogPresenter(SchoolVlogContract.SchoolVlogView view) {
        this.view = view;
        // The model gets this presenter as its callback target, so each model result returns
        // through the show methods here.
        this.model = new SchoolVlogModel(this);
    }

    @Override
    public void showLoadError(String message, boolean isLoadMore) {
        view.showLoadError(message,isLoadMore);
    }

    @Override
    public void showVlogs(List<SchoolVlogBean> schoolVlogBeans, boolean isLoadMore) {
        view.showVlogs(schoolVlogBeans,isLoadMore);
    }

    @Override
    public void loadVlogs(int lastId, int lastBoost) {
        model.loadVlogs(lastId,lastBoost);
    }

    @Override
    public void loadThemes() {
        model.loadThemes();
    }

    @Override
    public void showThemes(List<SchoolThemeBean> schoolThemeBeans) {
        view.showThemes(schoolThemeBeans);
    }
}
