package com.elledor.module_practice.activity;

import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;

import java.util.List;

/**
 * MVP contract for the volunteer activity list: all activities (with a status filter and a
 * keyword), the activities of one unit for the user, or the activities of one organisation.
 */
public interface PracticeActContract {

    interface PracticeActModel {
        void loadActivitiesByOrg(String id, String page);

        void loadActivitiesByFilter(String page, String status, String key, String matchType);

        void loadActivitiesByInstitution(String id, String page, String phone);
    }

    interface PracticeActPresenter {
        void showMessage(String message, boolean isLoadMore);

        void showActivities(List<PracticeAcitivityBean> practiceAcitivityBeanList, boolean isLoadMore);

        void getOrgActivityList(String id, String page);

        void getActivityList(String page, String status, String key, String matchType);

        void getUserActivityList(String id, String page, String phone);
    }

    interface PracticeActView {
        void showLoadError(String msgErr, boolean isLoadMore);

        void showActivityList(List<PracticeAcitivityBean> list, boolean isLoadMore);
    }
}
