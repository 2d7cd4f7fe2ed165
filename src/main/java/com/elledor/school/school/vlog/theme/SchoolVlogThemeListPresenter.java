/*
 * Relays between the theme list view and its model: loadThemes goes to the model, and the model's
 * showThemes and showError calls pass straight to the view with the same isLoadMore flag.
 */
package com.elledor.school.school.vlog.theme;

import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;

import java.util.List;

public class SchoolVlogThemeListPresenter implements SchoolVlogThemeListContract.SchoolVlogThemeListPresenter {
    private SchoolVlogThemeListContract.SchoolVlogThemeListView view;
    private SchoolVlogThemeListModel model;

    public SchoolVlogThemeListPresenter(SchoolVlogThemeListContract.SchoolVlogThemeListView view) {
        this.view = view;
        // The model gets this presenter so its network callbacks come back here.
        model = new SchoolVlogThemeListModel(this);
    }

    @Override
    public void loadThemes(int lastId) {
        model.loadThemes(lastId);
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        view.showError(msg, isLoadMore);
    }

    @Override
    public void showThemes(List<SchoolThemeBean> theme, boolean isLoadMore) {
        view.showThemes(theme, isLoadMore);
    }
}
