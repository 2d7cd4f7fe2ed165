/*
 * Relays calls between the activity and the model. Loads go to the model that the constructor
 * creates, and results go straight back to the activity.
 */
package com.elledor.module_practice.rank.team;

import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;

import java.util.List;

public class PracticeTeamRankPresenter implements PracticeTeamRankContract.PracticeTeamRankPresenter {
    private PracticeTeamRankActivity activity;
    private PracticeTeamRankModel model;

    PracticeTeamRankPresenter(PracticeTeamRankActivity activity) {
        this.activity = activity;
        this.model = new PracticeTeamRankModel(this);
    }

    @Override
    public void showLoadError(String msg, boolean isLoadMore) {
        activity.showLoadError(msg, isLoadMore);
    }

    @Override
    public void showList(List<PracticeTeamBean> list, boolean isRefresh) {
        // The boolean passes through unchanged; the activity reads it as the load-more flag.
        activity.showList(list, isRefresh);
    }

    @Override
    public void loadPage(String page,int type) {
        model.loadPage(page,type);
    }
}
