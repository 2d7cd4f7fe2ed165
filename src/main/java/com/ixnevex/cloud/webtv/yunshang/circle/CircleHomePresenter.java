/*
 * Passes requests from the fragment to the model and results back again. The model's numeric error
 * codes are turned into one of three view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class CircleHomePresenter implements CircleHomeContract.CirclePresenter {
    private CircleHomeFragment mView;
    private CircleHomeModel mModel;

    public CircleHomePresenter(CircleHomeFragment view) {
        this.mView = view;
        // The model gets this presenter so its callbacks can come back here.
        this.mModel = new CircleHomeModel(this);
    }

    @Override
    public void getTopic() {
        mModel.getTopic();
    }

    @Override
    public void topicSuccess(List<CircleHomeBean.TagList> data) {
        mView.topicSuccess(data);
    }

    @Override
    public void topicError(int code, String msg) {
        // 0: 网络异常, 1: 无数据, 2: 请求失败
        switch (code) {
            case 2:
                mView.topicError(msg);
                break;
            case 1:
                mView.topicEmpty(msg);
                break;
            case 0:
                mView.topicNetError(msg);
                break;
        }
    }
}
