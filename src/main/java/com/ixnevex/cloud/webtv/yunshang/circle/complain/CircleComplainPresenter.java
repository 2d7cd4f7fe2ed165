/*
 * Relays between the activity and the model. The constructor creates the model, doComplain passes
 * the request down, and both result callbacks pass the message up to the view unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

public class CircleComplainPresenter implements CircleComplainContract.ComplainPresenter {

    private CircleComplainActivity mView;
    private CircleComplainModel mModel;

    public CircleComplainPresenter(CircleComplainActivity view) {
        mView = view;
        // Passing this lets the model's network callbacks reach complainSuccess and complainError
        // below.
        mModel = new CircleComplainModel(this);
    }

    @Override
    public void doComplain(String topicId, String dstUserName, String type, String summary) {
        mModel.doComplain(topicId, dstUserName, type, summary);
    }

    @Override
    public void complainSuccess(String msg) {
        mView.complainSuccess(msg);
    }

    @Override
    public void complainError(String msg) {
        mView.complainError(msg);
    }

}
