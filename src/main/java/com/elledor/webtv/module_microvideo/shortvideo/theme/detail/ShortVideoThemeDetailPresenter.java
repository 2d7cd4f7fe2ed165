/*
 * Connects the theme detail view and model. Load requests go to a model that it builds with itself
 * as the callback target, and every result the model reports is passed unchanged to the view. It
 * holds no state beyond those two references, so the view's page counting decides what each result
 * means.
 */
package com.elledor.webtv.module_microvideo.shortvideo.theme.detail;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;

import java.util.List;

public class ShortVideoThemeDetailPresenter implements ShortVideoThemeDetailContract.ShortVideoThemeDetailPresenter {
    private ShortVideoThemeDetailContract.ShortVideoThemeDetailView view;
    private ShortVideoThemeDetailModel model;

    public ShortVideoThemeDetailPresenter(ShortVideoThemeDetailContract.ShortVideoThemeDetailView view) {
        this.view = view;
        // The model keeps this presenter, so every callback returns here before reaching the view.
        this.model = new ShortVideoThemeDetailModel(this);
    }

    @Override
    public void showThemeInfo(ShortVideoThemeBean themeBean) {
        view.showThemeInfo(themeBean);
    }

    @Override
    public void showError(String errMsg) {
        view.showError(errMsg);
    }

    @Override
    public void showContentError(String errMsg, boolean isLoadMore) {
        view.showContentError(errMsg, isLoadMore);
    }

    @Override
    public void getVideoList(String tagId, String page, boolean isNew) {
        model.getVideoList(tagId, page, isNew);
    }

    @Override
    public void getThemeDetail(String tagId) {
        model.getThemeDetail(tagId);
    }

    @Override
    public void showVideoList(List<ShortVideoBean> videos, boolean isLoadMore) {
        view.showVideoList(videos, isLoadMore);
    }
}
