/*
 * Relays the score-bill flow: loadBills passes the volunteer id, year and month to the model. The
 * model reports back through showBills or showError, and this class hands both straight to the
 * activity with no change.
 */
package com.elledor.module_practice.score.mine.bill;

import com.elledor.webtv.commonlib.entity.civilized.PracticeScoreBillBean;

import java.util.List;

/**
 * 介绍：文明实践积分账单模块的Presenter层
 */
public class PracticeScoreBillPresenter implements PracticeScoreBillContract.PracticeScoreBillPresenter {
    private PracticeScoreBillModel model;
    private PracticeScoreBillActivity activity;

    PracticeScoreBillPresenter(PracticeScoreBillActivity activity) {
        this.activity = activity;
        // The model is given this presenter, which is its only way to return results to the
        // activity.
        this.model = new PracticeScoreBillModel(this);
    }

    @Override
    public void showError(String msg) {
        activity.showError(msg);
    }

    @Override
    public void showBills(List<PracticeScoreBillBean> list) {
        activity.showBills(list);
    }

    @Override
    public void loadBills(String volId, String year, String month) {
        model.loadBills(volId, year, month);
    }
}
