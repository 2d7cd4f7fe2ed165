/*
 * Each ranking order has its own fetch method, named the same on the model and the presenter, and
 * each takes only a page index as text. Results come back through showError and appendVolunteers,
 * which the presenter and the view both declare.
 */
package com.elledor.module_practice.volunteer.newlist.newvol.fragment;

import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

/**
 * MVP contract for one volunteer ranking page (by projects, by hours or by points).
 */
public interface PracticeVolunteerNewContract {

    /**
     * There is no shared fetch with an order parameter, so the caller picks one of the three
     * methods to get the ordering it wants.
     */
    interface PracticeVolunteerNewModel {
        void fetchVolunteersByPoints(String pageIndex);

        void fetchVolunteersByProjects(String pageIndex);

        void fetchVolunteersByTime(String pageIndex);
    }

    interface PracticeVolunteerNewPresenter {
        void fetchVolunteersByPoints(String pageIndex);

        void fetchVolunteersByProjects(String pageIndex);

        void fetchVolunteersByTime(String pageIndex);

        void showError(String msg, boolean isLoadMore);

        void appendVolunteers(List<PracticeVolunteerBean> list, boolean isLoadMore);
    }

    interface PracticeVolunteerNewView {
        void showError(String msg, boolean isLoadMore);

        void appendVolunteers(List<PracticeVolunteerBean> list, boolean isLoadMore);
    }
}
