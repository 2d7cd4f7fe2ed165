/*
 * Connects one view to a model it creates itself, passing this so the model's callbacks come back
 * here. loadList goes to the model and showData passes the list straight to the view.
 * dispatchError turns the model's state number into the matching view method.
 */
package com.elledor.webtv.module_news.news.union.government;

import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public class GovernmentListPresenter implements GovernmentListContract.GovernmentListPresenter {
    private GovernmentListContract.GovernmentListView view;
    private GovernmentListModel model;
    public GovernmentListPresenter(GovernmentListContract.GovernmentListView view) {
        this.view = view;
        // The model receives this presenter, so each presenter owns exactly one model.
        this.model = new GovernmentListModel(this);
    }
    @Override
    public void dispatchError(int state, String errorMsg) {
        switch (state) {
            case 0:
                view.showNetworkError(errorMsg);
                break;
            case 1:
                view.showError(errorMsg);
                break;
            case 2:
                view.showEmpty(errorMsg);
                break;
            // Unknown states reach no view method, so loadMask keeps its current status, such as 4
            // before the first result.
            default:
                break;
        }
    }
    @Override
    public void loadList(String sectionId) {
        model.loadList(sectionId);
    }
    @Override
    public void showData(List<UnionBean> dataList) {
        view.showData(dataList);
    }
}
