/*
 * Relays between PracticeStreetRankActivity and PracticeStreetRankModel. Load requests go down to
 * the model it builds in its constructor, and the model's results come back here and go straight
 * to the activity.
 */
package com.elledor.module_practice.rank.street;

import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

import java.util.List;

public class PracticeStreetRankPresenter implements PracticeStreetRankContract.PracticeStreetRankPresenter {
    private PracticeStreetRankActivity activity;
    private PracticeStreetRankModel model;

    PracticeStreetRankPresenter(PracticeStreetRankActivity activity) {
        this.activity = activity;
        // The model gets this presenter as its callback target.
        model = new PracticeStreetRankModel(this);
    }

    @Override
    public void loadRankList(String instId, String page, int type) {
        model.loadRankList(instId, page, type);
    }

    @Override
    public void showListState(String msg, boolean isLoadMore) {
        activity.showListState(msg, isLoadMore);
    }

    @Override
    public void appendList(List<PracticeListBean> list, boolean isLoadMore) {
        activity.appendList(list, isLoadMore);
    }
}
