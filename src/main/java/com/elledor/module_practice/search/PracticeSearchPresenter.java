/*
 * Thin relay that owns the model it creates. It forwards search calls to that model and passes the
 * model's results and errors straight to the activity, keeping no state beyond these two
 * references.
 */
package com.elledor.module_practice.search;

import com.elledor.webtv.commonlib.entity.civilized.PracticeSearchBean;

public class PracticeSearchPresenter implements PracticeSearchContract.PracticeSearchPresenter {
    private PracticeSearchActivity activity;
    private PracticeSearchModel model;
    PracticeSearchPresenter(PracticeSearchActivity activity){
        this.activity=activity;
        model=new PracticeSearchModel(this);
    }
    @Override
    public void showError(String msg) {
        activity.showError(msg);
    }

    @Override
    public void showResult(PracticeSearchBean responseBean) {
        activity.showResult(responseBean);
    }

    @Override
    public void search(String keyword) {
        model.search(keyword);
    }
}
