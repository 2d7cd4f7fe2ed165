/*
 * Relays between one volunteer ranking page and PracticeVolunteerNewModel: each fetch goes to the
 * model's matching request, and pages or errors come back to the view with the load-more flag.
 */
package com.elledor.module_practice.volunteer.newlist.newvol.fragment;

import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

public class PracticeVolunteerNewPresenter implements PracticeVolunteerNewContract.PracticeVolunteerNewPresenter {
    private PracticeVolunteerNewContract.PracticeVolunteerNewView view;
    private PracticeVolunteerNewModel model;

    PracticeVolunteerNewPresenter(PracticeVolunteerNewContract.PracticeVolunteerNewView view) {
        this.view = view;
        model = new PracticeVolunteerNewModel(this);
    }

    @Override
    public void fetchVolunteersByPoints(String pageIndex) {
        model.fetchVolunteersByPoints(pageIndex);
    }

    @Override
    public void fetchVolunteersByProjects(String pageIndex) {
        model.fetchVolunteersByProjects(pageIndex);
    }

    @Override
    public void fetchVolunteersByTime(String pageIndex) {
        model.fetchVolunteersByTime(pageIndex);
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        view.showError(msg, isLoadMore);
    }

    @Override
    public void appendVolunteers(List<PracticeVolunteerBean> list, boolean isLoadMore) {
        view.appendVolunteers(list, isLoadMore);
    }
}
