/*
 * Declares the three roles used by the short-video publish screen. The model performs the network
 * calls, the view receives their outcomes, and the presenter sits between them with both sets of
 * methods. The autoSubmit flag travels unchanged from fetchUpToken to the token callbacks. That
 * lets the view know whether the fetch was started by a submit.
 */
package com.elledor.webtv.module_microvideo.shortvideo.shoot.upload;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

/**
 * 描述:短视频上传
 */
public interface ShortVideoUploadContract {
    interface ShortVideoUploadModel {
        void fetchUpToken(boolean autoSubmit);

        void publishVideo(String content, String videoUrl, String imageUrl, String phone, String tagId, String activityId);
    }

    interface ShortVideoUploadView {
        void onUpTokenReceived(UpTokenBean upTokenBean, boolean autoSubmit);

        void onUpTokenFailed(boolean autoSubmit);

        void onUploadSuccess(String msg);

        void onUploadFailed(String msg);
    }

    interface ShortVideoUploadPresenter {
        void fetchUpToken(boolean autoSubmit);

        void onUpTokenReceived(UpTokenBean upTokenBean, boolean autoSubmit);

        void onUpTokenFailed(boolean autoSubmit);

        void publishVideo(String content, String videoUrl, String imageUrl, String phone, String tagId, String activityId);

        void onUploadSuccess(String msg);

        void onUploadFailed(String msg);
    }
}
