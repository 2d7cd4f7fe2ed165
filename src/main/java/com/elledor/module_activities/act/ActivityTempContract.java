package com.elledor.module_activities.act;

import com.elledor.webtv.commonlib.entity.act.ActivityListTempBean;

import java.util.List;

/**
 * Activity list (templates / collection / mine): the view shows a page of activities or an error;
 * the presenter picks the request by list type; the model sends it.
 */
public interface ActivityTempContract {

    interface ActivityTempView {
        void onError(String msg);

        void showActivities(List<ActivityListTempBean> list);
    }

    interface ActivityTempPresenter {
        void onLoadError(int code, String message);

        void loadActivities(int lastId, int type);

        void onDataLoaded(List<ActivityListTempBean> data);
    }

    interface ActivityTempModel {
        void requestList(int actId);

        void requestCollectionList(int actId);

        void requestUserList(int actId);
    }
}
