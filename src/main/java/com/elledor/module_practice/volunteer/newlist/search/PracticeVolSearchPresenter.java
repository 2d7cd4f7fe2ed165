/*
 * Forwards searches from the activity to the model and relays the model's results and errors back
 * unchanged. It holds the concrete activity and creates its model in the constructor, passing
 * itself so the model can call back.
 */
package com.elledor.module_practice.volunteer.newlist.search;

import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

public class PracticeVolSearchPresenter implements PracticeVolSearchContract.PracticeVolSearchPresenter {
    private PracticeVolSearchActivity activity;
    private PracticeVolSearchModel model;

    PracticeVolSearchPresenter(PracticeVolSearchActivity ac) {
        activity = ac;
        model = new PracticeVolSearchModel(this);
    }

    @Override
    public void showSearchResult(List<PracticeVolunteerBean> data, boolean isLoadMore) {
        activity.showSearchResult(data, isLoadMore);
    }

    @Override
    public void search(String condition, String page) {
        model.requestSearch(condition, page);
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        activity.showError(msg, isLoadMore);
    }
}
