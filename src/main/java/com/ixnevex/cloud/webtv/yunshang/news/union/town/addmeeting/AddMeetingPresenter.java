/*
 * Relays calls from AddMeetingActivity to AddMeetingModel and the model's results back to the
 * activity, passing every argument through unchanged. It creates its model with itself as the
 * callback target, so the activity only needs to build the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting;

import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

public class AddMeetingPresenter implements AddMeetingContract.AddMeetingPresenter {

    private AddMeetingActivity mView;
    private AddMeetingModel mModel;

    public AddMeetingPresenter(AddMeetingActivity activity) {
        this.mView = activity;
        mModel = new AddMeetingModel(this);
    }

    @Override
    public void addMeeting(String streetId, String content, String type, String mImages) {
        mModel.addMeeting(streetId, content, type, mImages);
    }

    @Override
    public void addSuccess(String message) {
        mView.addSuccess(message);
    }

    @Override
    public void addError(String message) {
        mView.addError(message);
    }

    @Override
    public void getToken(boolean isUpload) {
        mModel.getToken(isUpload);
    }

    @Override
    public void getTokenSuccess(UpTokenBean bean, boolean isUpload) {
        mView.getTokenSuccess(bean, isUpload);
    }

    @Override
    public void getTokenError(boolean isUpload) {
        mView.getTokenError(isUpload);
    }
}
