/*
 * Connects the list view to PracticeActModel. Load calls go down to the model unchanged, and the
 * model's results come back through showMessage and showActivities to the view, with the
 * isLoadMore flag the model worked out.
 */
package com.elledor.module_practice.activity;

import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;

import java.util.List;

public class PracticeActPresenter implements PracticeActContract.PracticeActPresenter {
    private PracticeActContract.PracticeActView view;
    private PracticeActModel model;

    PracticeActPresenter(PracticeActContract.PracticeActView view) {
        this.view = view;
        // The model is built with this presenter, so its callbacks always report back to this same
        // instance and view.
        model = new PracticeActModel(this);
    }

    @Override
    public void showMessage(String message , boolean isLoadMore) {
        view.showLoadError(message,isLoadMore);
    }

    @Override
    public void showActivities(List<PracticeAcitivityBean> practiceAcitivityBeanList, boolean isLoadMore) {
        view.showActivityList(practiceAcitivityBeanList,isLoadMore);
    }

    @Override
    public void getOrgActivityList(String id, String page) {
        model.loadActivitiesByOrg(id,page);
    }

    @Override
    public void getActivityList(String page, String status, String key,String matchType) {
        model.loadActivitiesByFilter(page,status,key,matchType);
    }

    @Override
    public void getUserActivityList(String id, String page,String phone) {
        model.loadActivitiesByInstitution(id,page,phone);
    }
}
