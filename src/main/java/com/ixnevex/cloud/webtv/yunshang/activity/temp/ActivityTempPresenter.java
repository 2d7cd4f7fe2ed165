/*
 * Relays between view and model: getData picks the model request by type, and the model's results
 * are handed back to the view with the error code dropped.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;

import java.util.List;

public class ActivityTempPresenter implements ActivityTempContract.ActivityTempPresenter {

    private final ActivityTempContract.ActivityTempView mView;
    private final ActivityTempModel mModel;

    /**
     * getData matches these values: 1 for the site listing, 2 for applied activities and 3 for
     * collected ones.
     */
    public static final int DATA_TYPE_NORMAL = 1;
    public static final int DATA_TYPE_JOINED = 2; //已报名参与
    public static final int DATA_TYPE_COLLECTION = 3; //收藏


    public ActivityTempPresenter(ActivityTempContract.ActivityTempView view) {
        this.mView = view;
        // The model keeps this presenter as its callback, so each presenter owns its own model.
        this.mModel = new ActivityTempModel(this);
    }

    @Override
    public void onError(int code, String msg) {
        mView.onError(msg);
    }

    @Override
    public void onSuccess(List<ActivityListTempBean> list) {
        mView.onSuccess(list);
    }

    @Override
    public void getData(int lastId, int type) {
        switch (type) {
            case DATA_TYPE_NORMAL:
                mModel.getData(lastId);
                break;
            case DATA_TYPE_JOINED:
                mModel.getApplyData(lastId);
                break;
            case DATA_TYPE_COLLECTION:
                mModel.getCollectionData(lastId);
                break;
            // Any other type sends no request, so the view gets neither onSuccess nor onError.
            default:
                break;
        }
    }
}
