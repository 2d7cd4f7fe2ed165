/*
 * Relays between view and model: it creates the model with itself as callback, passes loadPage
 * down, and passes showData and showError back to the view unchanged.
 */
package com.elledor.module_practice.score.shop;

import com.elledor.webtv.commonlib.entity.civilized.PracticeShopListBean;

import java.util.List;

public class PracticeScoreShopPresenter implements PracticeScoreShopContract.PracticeScoreShopPresenter {
    private PracticeScoreShopModel model;
    private PracticeScoreShopContract.PracticeScoreShopView view;

    PracticeScoreShopPresenter(PracticeScoreShopContract.PracticeScoreShopView view) {
        this.view = view;
        this.model = new PracticeScoreShopModel(this);
    }

    @Override
    public void showError(String error, boolean loadMore) {
        view.showError(error,loadMore);
    }

    @Override
    public void showData(List<PracticeShopListBean> data, boolean loadMore) {
        view.showData(data,loadMore);
    }


    @Override
    public void loadPage(String page) {
        model.loadPage(page);
    }
}
