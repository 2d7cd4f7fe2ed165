/*
 * Sits between a list view and ActivityListModel. It creates the model with itself as the callback
 * target, forwards load requests down to it, and passes results and errors up to the view it was
 * built with.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;

import java.util.List;

public class ActivityListPresenter implements ActivityListContract.ActivityListPresenter {
    private ActivityListModel mModel;
    private ActivityListContract.ActivityListView mView;

    public ActivityListPresenter(ActivityListContract.ActivityListView activityListView) {
        mView = activityListView;
        mModel = new ActivityListModel(this);
    }

    @Override
    public void getDataList() {
        mModel.getDataList();
    }

    @Override
    public void setData(List<ActivityListBean> list) {
        mView.setData(list);
    }

    @Override
    public void setError(int code, String error) {
        if (code == 0) {
            mView.showEmpty(error);
        } else if (code == 1) {
            mView.showError(error);
        }
    }
}
