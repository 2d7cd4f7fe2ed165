/*
 * Sits between an ActivityTempView and an ActivityTempModel. It picks one of the model's three
 * requests from a numeric type and hands the model's results straight back to the view. The model
 * is built inside the constructor with this presenter as its callback target, so the results come
 * back through onDataLoaded and onLoadError.
 */
package com.elledor.module_activities.act;

import com.elledor.webtv.commonlib.entity.act.ActivityListTempBean;

import java.util.List;

public class ActivityTempPresenter implements ActivityTempContract.ActivityTempPresenter {

    private final ActivityTempContract.ActivityTempView view;
    private final ActivityTempModel model;

    public ActivityTempPresenter(ActivityTempContract.ActivityTempView view) {
        this.view = view;

        // The model keeps this reference and calls back into onLoadError and onDataLoaded when its
        // requests finish.
        this.model = new ActivityTempModel(this);
    }

    public static final int TYPE_SITE = 1;
    public static final int TYPE_COLLECTION = 2;
    public static final int TYPE_USER = 3;

    /**
     * The code (1 offline, 2 request failure) is dropped, so the view cannot tell the two cases
     * apart.
     */
    @Override
    public void onLoadError(int code, String message) {
        view.onError(message);
    }

    @Override
    public void loadActivities(int lastId, int type) {
        // lastId is passed on as the model's actId argument. A type other than 1, 2 or 3 sends no
        // request, and the view then gets no callback.
        switch (type) {
            case TYPE_SITE:
                model.requestList(lastId);
                break;
            case TYPE_COLLECTION:
                model.requestCollectionList(lastId);
                break;
            case TYPE_USER:
                model.requestUserList(lastId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataLoaded(List<ActivityListTempBean> data) {
        view.showActivities(data);
    }

}
