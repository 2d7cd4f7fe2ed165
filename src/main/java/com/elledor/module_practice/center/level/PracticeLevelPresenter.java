/*
 * Connects PracticeLevelActivity to PracticeLevelModel: loadData goes down to the model, and the
 * model's showList and showError results go back up to the activity unchanged.
 */
package com.elledor.module_practice.center.level;

import com.elledor.webtv.commonlib.entity.civilized.PracticeLevelBean;

import java.util.List;

public class PracticeLevelPresenter implements PracticeLevelContract.PracticeLevelPresenter {

    private PracticeLevelActivity view;
    private PracticeLevelModel model;

    PracticeLevelPresenter(PracticeLevelActivity view) {
        this.view = view;
        // The model is built here with a reference back to this presenter, so it exists before the
        // activity can call loadData.
        model = new PracticeLevelModel(this);
    }


    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void loadData() {
        model.loadData();
    }

    @Override
    public void showList(List<PracticeLevelBean> levelList) {
        view.showList(levelList);
    }
}
