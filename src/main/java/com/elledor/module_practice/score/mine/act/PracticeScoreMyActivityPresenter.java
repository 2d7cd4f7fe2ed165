/*
 * Thin relay between the activity list view and its model. Load requests pass straight to the
 * model, and the model's asynchronous results pass straight to the view with the append flag
 * unchanged.
 */
package com.elledor.module_practice.score.mine.act;

import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;

import java.util.List;

public class PracticeScoreMyActivityPresenter implements PracticeScoreMyActivityContract.PracticeScoreMyActivityPresenter{
    private PracticeScoreMyActivityContract.PracticeScoreMyActivityView view;

    private PracticeScoreMyActivityModel model;

    PracticeScoreMyActivityPresenter(PracticeScoreMyActivityContract.PracticeScoreMyActivityView view) {
        this.view = view;
        // The model is created here and holds a reference back to this presenter, so the two are
        // paired one to one for the presenter's lifetime.
        model = new PracticeScoreMyActivityModel(this);
    }

    @Override
    public void loadByUserName(String name,String page) {
        model.requestByUserName(name,page);
    }

    @Override
    public void showError(String message, boolean isAppend) {
        view.showError(message,isAppend);
    }

    @Override
    public void showList(List<PracticeAcitivityBean> list, boolean isAppend) {
        view.showList(list,isAppend);
    }

    @Override
    public void loadById(String id,String page) {
        model.requestById(id,page);
    }

}
