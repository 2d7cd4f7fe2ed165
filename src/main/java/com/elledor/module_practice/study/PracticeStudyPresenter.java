/*
 * Connects PracticeStudyActivity with its own PracticeStudyModel. The constructor builds the model
 * with this presenter, so the model's callbacks return here. Calls from the view pass straight
 * down to the model, and loaded lists or error messages go unchanged to the matching activity
 * method.
 */
package com.elledor.module_practice.study;

import com.elledor.webtv.commonlib.entity.news.SpecialDetailBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public class PracticeStudyPresenter implements PracticeStudyContract.PracticeStudyPresenter {
    private PracticeStudyModel model;
    private PracticeStudyActivity activity;

    public PracticeStudyPresenter(PracticeStudyActivity activity) {
        this.activity = activity;
        // The model keeps this reference to deliver its results, so it must be created after
        // activity is assigned.
        model = new PracticeStudyModel(this);
    }

    @Override
    public void onUnionsLoaded(List<UnionBean> unions) {
        activity.showUnions(unions);
    }

    @Override
    public void onError(String error) {
        activity.showError(error);
    }

    @Override
    public void loadSpecials(String fodder) {
        model.loadSpecials(fodder);
    }

    @Override
    public void loadUnions(String parentId,boolean isNew) {
        model.loadUnions(parentId,isNew);
    }

    @Override
    public void onSpecialsLoaded(List<SpecialDetailBean> specials) {
        activity.showSpecials(specials);
    }
}
