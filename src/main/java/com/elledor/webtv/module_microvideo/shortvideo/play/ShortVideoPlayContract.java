/*
 * Declares the three roles of the playback screen: the view callbacks the activity implements, a
 * presenter that takes requests (list, detail, like, share) and also receives model results under
 * the same names as the view callbacks, and the model's network requests.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;

import java.util.List;

public interface ShortVideoPlayContract {
    /**
     * Callbacks the presenter calls on the screen; they run the code that updates the list, counts
     * and playback.
     */
    interface ShortVideoPlayView {
        void showMessage(String message);

        void showShareCount(String message);

        void onLoadFailed(String message);

        void onDetailFailed(String message);

        void onLikeSucceeded();

        void onMoreLoaded(List<ShortVideoBean> list);

        void onDetailLoaded(ShortVideoBean shortVideoBean);
    }

    /**
     * Serves both directions: request methods go on to the model, result methods come back from
     * it.
     */
    interface ShortVideoPlayPresenter {
        void showMessage(String message);

        void showShareCount(String message);

        void onLoadFailed(String message);

        void onDetailFailed(String message);

        void loadVideoList(String activityId, String page, int type);

        void recordShare(String workId);

        void loadDetail(String workId, String phone);

        void likeVideo(String workId, String phone);

        void onLikeSucceeded();

        void onMoreLoaded(List<ShortVideoBean> list);

        void onDetailLoaded(ShortVideoBean shortVideoBean);
    }

    /**
     * Each request answers asynchronously through the presenter, not through a return value.
     */
    interface ShortVideoPlayModel {
        void loadVideoList(String activityId, String page, int type);

        void recordShare(String workId);

        void loadDetail(String workId, String phone);

        void likeVideo(String workId, String phone);

    }
}
