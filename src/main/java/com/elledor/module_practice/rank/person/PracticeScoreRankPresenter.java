/*
 * Sits between the volunteer ranking view and PracticeScoreRankModel. View requests go through the
 * load methods to the model it creates in its constructor, and the model's asynchronous callbacks
 * come back here and are forwarded to the view.
 */
package com.elledor.module_practice.rank.person;

import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;

import java.util.List;

public class PracticeScoreRankPresenter implements PracticeScoreRankContract.PracticeScoreRankPresenter {
    private PracticeScoreRankContract.PracticeScoreRankView view;
    private PracticeScoreRankModel model;

    PracticeScoreRankPresenter(PracticeScoreRankContract.PracticeScoreRankView view) {
        this.view = view;
        // The model receives this presenter so its callbacks can reach the view.
        model = new PracticeScoreRankModel(this);
    }

    @Override
    public void showListState(String msg, boolean isLoadMore) {
    }

    @Override
    public void showVolunteerDetail(PracticeVolunteerDetailBean bean) {
        view.showVolunteerDetail(bean);
    }

    @Override
    public void appendList(List<PracticeVolunteerBean> list, boolean isLoadMore) {
        view.appendList(list, isLoadMore);
    }

    @Override
    public void loadVolunteerDetail(String id) {
        model.loadVolunteerDetail(id);
    }

    @Override
    public void loadVolunteerList(String seq, int type) {
        model.loadVolunteerList(seq, type);
    }

    @Override
    public void loadVolunteerStatus(String phone) {
        model.loadVolunteerStatus(phone);
    }

    @Override
    public void showVolunteerStatus(PracticeIsVolunteerBean bean) {
        // The bean is null when the model's status request failed.
        view.showVolunteerStatus(bean);
    }
}
