/*
 * Mediates the scoop detail screen. Calls from the activity go straight to a model this presenter
 * creates for itself. The model's asynchronous results come back through the set, add and cancel
 * methods, which forward them to the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

public class ScoopDetailPresenter implements ScoopDetailContract.ScoopDetailPresenter {

    private ScoopDetailActivity mView;
    private ScoopDetailModel mModel;

    public ScoopDetailPresenter(ScoopDetailActivity view) {
        mView = view;
        // The model gets this presenter so it can call back; the two hold each other for their
        // whole lifetime.
        mModel = new ScoopDetailModel(this);
    }

    @Override
    public void getDetail(String id) {
        mModel.getDetail(id);
    }

    @Override
    public void addAttention(String id) {
        mModel.addAttention(id);
    }

    @Override
    public void cancelAttention(String id) {
        mModel.cancelAttention(id);
    }

    @Override
    public void setDetail(ScoopListBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void setError(int type, String msg) {
        // Type 0 means the request failed at the network level and type 1 means the server
        // answered without code 200. Any other type is dropped without touching the view.
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
        }
    }

    @Override
    public void addSuccess() {
        mView.addSuccess();
    }

    @Override
    public void addError(String msg) {
        mView.addError(msg);
    }

    @Override
    public void cancelSuccess() {
        mView.cancelSuccess();
    }

    @Override
    public void cancelError(String msg) {
        mView.cancelError(msg);
    }
}
