/*
 * Relays calls between ShortVideoUploadActivity and ShortVideoUploadModel without changing any
 * argument. Activity requests go to the model, and model results come back to the activity,
 * including the autoSubmit flag.
 */
package com.elledor.webtv.module_microvideo.shortvideo.shoot.upload;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

public class ShortVideoUploadPresenter implements ShortVideoUploadContract.ShortVideoUploadPresenter{

    private ShortVideoUploadActivity activity;
    private ShortVideoUploadModel model;

    ShortVideoUploadPresenter(ShortVideoUploadActivity activity){
        this.activity = activity;
        // Creates its own model and passes itself in, so the model's callbacks come back to this
        // presenter.
        this.model = new ShortVideoUploadModel(this);
    }

    @Override
    public void fetchUpToken(boolean autoSubmit) {
        model.fetchUpToken(autoSubmit);
    }

    @Override
    public void onUpTokenReceived(UpTokenBean upTokenBean,boolean autoSubmit) {
        activity.onUpTokenReceived(upTokenBean,autoSubmit);
    }

    @Override
    public void onUpTokenFailed(boolean autoSubmit) {
        activity.onUpTokenFailed(autoSubmit);
    }

    @Override
    public void publishVideo(String content, String videoUrl, String imageUrl, String phone, String tagId, String activityId) {
        model.publishVideo(content,videoUrl,imageUrl,phone,tagId,activityId);
    }

    @Override
    public void onUploadSuccess(String msg) {
        activity.onUploadSuccess(msg);
    }

    @Override
    public void onUploadFailed(String msg) {
        activity.onUploadFailed(msg);
    }
}
