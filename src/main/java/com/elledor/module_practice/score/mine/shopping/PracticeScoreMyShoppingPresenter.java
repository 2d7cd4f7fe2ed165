/*
 * Connects the exchange-list fragment to its model. loadData goes to the model, and the model's
 * showList and showError results reach the view unchanged, each with its isLoadMore flag.
 */
package com.elledor.module_practice.score.mine.shopping;

import com.elledor.webtv.commonlib.entity.civilized.PracticeScoreMyShoppingBean;

import java.util.List;

public class PracticeScoreMyShoppingPresenter implements PracticeScoreMyShoppingContract.PracticeScoreMyShoppingPresenter {

    private PracticeScoreMyShoppingModel model;
    private PracticeScoreMyShoppingContract.PracticeScoreMyShoppingView view;

    PracticeScoreMyShoppingPresenter(PracticeScoreMyShoppingContract.PracticeScoreMyShoppingView view) {
        this.view = view;
        // The model is given this presenter, which is its only way back to the view.
        this.model = new PracticeScoreMyShoppingModel(this);
    }

    @Override
    public void showError(String error, boolean isLoadMore) {
        view.showError(error, isLoadMore);
    }

    @Override
    public void showList(List<PracticeScoreMyShoppingBean> lists, boolean isLoadMore) {
        view.showList(lists, isLoadMore);
    }

    @Override
    public void loadData(String volId, String page) {
        model.loadData(volId, page);
    }
}
