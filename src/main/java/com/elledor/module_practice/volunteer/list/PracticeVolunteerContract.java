/*
 * Declares the view, presenter and model roles for the volunteer list screen. The presenter
 * interface carries both sides. Its request methods mirror the model's, and its display methods
 * mirror the view's.
 */
package com.elledor.module_practice.volunteer.list;

import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

public interface PracticeVolunteerContract {
    interface PracticeVolunteerView {
        /**
         * Both list methods take a boolean, so the caller chooses on each call whether to append
         * or replace.
         */
        void showVolunteers(List<PracticeVolunteerBean> practiceVolunteerBeans, boolean isAppend);

        void showMessage(String msg, boolean append);

        void appendVolunteers(List<PracticeVolunteerBean> practiceVolunteerBeans, boolean append);

        void showVolunteerStatus(PracticeIsVolunteerBean practiceIsVolunteerBean);
    }

    interface PraciceVolunteerPresenter {
        void showVolunteers(List<PracticeVolunteerBean> practiceVolunteerBeans, boolean isAppend);

        void searchVolunteers(String searchKey, String page);

        void showMessage(String msg, boolean append);

        void appendVolunteers(List<PracticeVolunteerBean> practiceVolunteerBeans, boolean append);

        void loadVolunteersByOrg(String orgId, String page);

        /**
         * This is the only load method without an id or key argument.
         */
        void loadSiteVolunteers(String page);

        void checkVolunteer(String phone);

        void searchVolunteersInOrg(String key, String page, String orgId);

        void showVolunteerStatus(PracticeIsVolunteerBean practiceIsVolunteerBean);
    }

    /**
     * Every model method returns void, so no result comes back as a return value.
     */
    interface PracticeVolunteerModel {
        void searchVolunteers(String searchKey, String page);

        void loadVolunteersByOrg(String orgId, String page);

        void loadSiteVolunteers(String page);

        void checkVolunteer(String phone);

        void searchVolunteersInOrg(String key, String page, String orgId);
    }
}
