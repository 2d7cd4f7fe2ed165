/*
 * Relays calls between the add-meeting activity and its model. publish and requestUpToken go down
 * to the model, while success, error, token and upload-failure results come back up to the
 * activity unchanged. The constructor creates the model with this presenter as its callback
 * target, so each presenter holds its own model.
 */
package com.elledor.webtv.module_news.news.union.town.addmeeting;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

public class AddMeetingPresenter implements AddMeetingContract.AddMeetingPresenter {
    private AddMeetingActivity activity;
    private AddMeetingModel model;

    public AddMeetingPresenter(AddMeetingActivity activity) {
        this.activity = activity;
        this.model = new AddMeetingModel(this);
    }

    @Override
    public void showSuccess(String result) {
        activity.showSuccess(result);
    }

    @Override
    public void showError(String msg) {
        activity.showError(msg);
    }

    @Override
    public void publish(String streetId, String content, String type, String images) {
        model.publish(streetId,content,type,images);
    }

    @Override
    public void onTokenLoaded(UpTokenBean upTokenBean, boolean fromPublish) {
        activity.onTokenLoaded(upTokenBean,fromPublish);
    }

    @Override
    public void showUploadFailure(boolean fromPublish) {
        activity.showUploadFailure(fromPublish);
    }

    @Override
    public void requestUpToken(boolean fromPublish) {
        model.requestUpToken(fromPublish);
    }
}
