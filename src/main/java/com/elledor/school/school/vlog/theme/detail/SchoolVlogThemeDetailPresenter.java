/*
 * Passes theme-detail requests from the view down to a model it creates itself, and relays the
 * model's results and errors back to the view unchanged.
 */
package com.elledor.school.school.vlog.theme.detail;

import com.elledor.webtv.commonlib.entity.school.SchoolVlogThemeDetailBean;

public class SchoolVlogThemeDetailPresenter implements SchoolVlogThemeDetailContract.SchoolVlogThemeDetailPresenter {
    private SchoolVlogThemeDetailContract.SchoolVlogThemeDetailView view;
    private SchoolVlogThemeDetailModel model;

    public SchoolVlogThemeDetailPresenter(SchoolVlogThemeDetailContract.SchoolVlogThemeDetailView view) {
        this.view = view;
        // The model is handed this presenter so its network callbacks can call showThemeDetail and
        // showLoadError here.
        model = new SchoolVlogThemeDetailModel(this);
    }

    @Override
    public void showThemeDetail(SchoolVlogThemeDetailBean bean,boolean isLoadMore) {
        view.showThemeDetail(bean,isLoadMore);
    }

    @Override
    public void loadVlogs(int themeId, int lastBoost, int lastId) {
        model.loadVlogs(themeId,lastBoost,lastId);
    }

    @Override
    public void showLoadError(String msg, boolean isLoadMore) {
        view.showLoadError(msg,isLoadMore);
    }
}
