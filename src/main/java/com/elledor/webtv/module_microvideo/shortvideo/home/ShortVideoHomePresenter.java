/*
 * Passes requests from the view to the model and passes the model's results back to the view
 * unchanged. The constructor creates its own model and hands it this presenter. Each fragment
 * therefore gets one presenter-model pair that calls back into the view that built it.
 */
package com.elledor.webtv.module_microvideo.shortvideo.home;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;

import java.util.List;

public class ShortVideoHomePresenter implements ShortVideoHomeContract.ShortVideoHomePresenter {
    private ShortVideoHomeContract.ShortVideoHomeView view;
    private ShortVideoHomeModel model;

    ShortVideoHomePresenter(ShortVideoHomeContract.ShortVideoHomeView view) {
        this.view = view;
        this.model = new ShortVideoHomeModel(this);
    }

    @Override
    public void loadVideoList(String actId, String page) {
        model.loadVideoList(actId, page);
    }

    @Override
    public void showVideos(List<ShortVideoBean> videos, boolean isLoadMore) {
        view.showVideos(videos, isLoadMore);
    }

    @Override
    public void showError(String error, boolean isLoadMore) {
        view.showError(error, isLoadMore);
    }
}
