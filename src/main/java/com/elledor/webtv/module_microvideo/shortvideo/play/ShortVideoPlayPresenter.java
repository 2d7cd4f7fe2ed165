/*
 * Relays between the activity and the network model: requests go on to ShortVideoPlayModel, and
 * its results go back to the view unchanged, except that an empty share count becomes "0". The
 * constructor creates the model with a reference back to this presenter, so all results come
 * through here.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;

import java.util.List;

public class ShortVideoPlayPresenter implements ShortVideoPlayContract.ShortVideoPlayPresenter {

    private ShortVideoPlayContract.ShortVideoPlayView view;
    private ShortVideoPlayModel model;

    /**
     * The model is made here and bound to this instance, so there is one model for each presenter
     * and view.
     */
    ShortVideoPlayPresenter(ShortVideoPlayContract.ShortVideoPlayView view) {
        this.view = view;
        this.model = new ShortVideoPlayModel(this);
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void showShareCount(String message) {
        // An empty count from the share endpoint is shown as "0" rather than as blank text.
        view.showShareCount(StringUtils.isEmpty(message) ? "0" : message);
    }

    @Override
    public void onLoadFailed(String message) {
        view.onLoadFailed(message);
    }

    @Override
    public void onDetailFailed(String message) {
        view.onDetailFailed(message);
    }

    @Override
    public void loadVideoList(String activityId, String page, int type) {
        model.loadVideoList(activityId, page, type);
    }

    @Override
    public void recordShare(String workId) {
        model.recordShare(workId);
    }

    @Override
    public void loadDetail(String workId, String phone) {
        model.loadDetail(workId, phone);
    }

    @Override
    public void likeVideo(String workId, String phone) {
        model.likeVideo(workId, phone);
    }

    @Override
    public void onLikeSucceeded() {
        view.onLikeSucceeded();
    }

    @Override
    public void onMoreLoaded(List<ShortVideoBean> list) {
        view.onMoreLoaded(list);
    }

    @Override
    public void onDetailLoaded(ShortVideoBean shortVideoBean) {
        view.onDetailLoaded(shortVideoBean);
    }
}
