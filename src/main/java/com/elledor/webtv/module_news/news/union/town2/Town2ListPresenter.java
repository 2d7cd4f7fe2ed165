/*
 * Sits between the view and the model: loadSections forwards to the model, and the model's results
 * come back through showStatus and showData to the view. Each presenter creates and owns one
 * model.
 */
package com.elledor.webtv.module_news.news.union.town2;

import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public class Town2ListPresenter implements Town2ListContract.Town2ListPresenter {

    private Town2ListContract.Town2ListView view;
    private Town2ListModel model;

    public Town2ListPresenter(Town2ListContract.Town2ListView view) {
        this.view = view;
        // The model keeps this presenter to deliver results, so the pair is built together.
        this.model = new Town2ListModel(this);
    }

    @Override
    public void showStatus(int status, String msg) {
        // Maps 0 to network error, 1 to error and 2 to empty. Any other code is silently ignored.
        switch (status) {
            case 0:
                view.showNetworkError(msg);
                break;
            case 1:
                view.showError(msg);
                break;
            case 2:
                view.showEmpty(msg);
                break;
        }
    }

    @Override
    public void loadSections(String sectionId) {
        model.requestSections(sectionId);
    }

    @Override
    public void showData(List<UnionBean> beans) {
        // Passes the list through unchanged; the model has already turned null and empty lists
        // into the empty status.
        view.showData(beans);
    }
}
