/*
 * Passes rank requests from the view to a PracticeRankModel it creates for itself. It then passes
 * the model's results, either a rank bean or an error message, unchanged back to the view.
 */
package com.elledor.module_practice.rank;

import com.elledor.webtv.commonlib.entity.civilized.PracticeRankBean;

public class PracticeRankPresenter implements PracticeRankContract.PracticeRankPresenter {
    private PracticeRankContract.PracticeRankView view;
    private PracticeRankModel model;

    PracticeRankPresenter(PracticeRankContract.PracticeRankView view) {
        this.view = view;
        // The model is given this presenter so its callback can call showRank and showError.
        model = new PracticeRankModel(this);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void loadRank(String instId, int rankType) {
        model.loadRank(instId,rankType);
    }

    @Override
    public void showRank(PracticeRankBean practiceRankBean) {
        view.showRank(practiceRankBean);
    }

}
