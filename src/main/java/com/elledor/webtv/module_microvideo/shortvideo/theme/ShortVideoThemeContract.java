/*
 * Declares the view, model and presenter roles for loading an activity's theme list. The view
 * calls loadThemes on the presenter, which forwards it to the model. The model answers through the
 * presenter's showThemes or showError, which pass the result on to the view. The presenter repeats
 * the view's two callbacks so the model only needs to talk to the presenter.
 */
package com.elledor.webtv.module_microvideo.shortvideo.theme;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;

import java.util.List;

public interface ShortVideoThemeContract {
    /**
     * V层的接口
     */
    interface ShortVideoThemeView {
        /**
         * 显示错误信息
         */
        void showError(String msg);

        /**
         * 显示主题列表
         */
        void showThemes(List<ShortVideoThemeBean> themes);
    }

    /**
     * Returns nothing; results come back only through the presenter's callbacks.
     */
    interface ShortVideoThemeModel {
        /**
         * 获取主题列表
         */
        void loadThemes(String actId);
    }

    /**
     * P层的接口
     */
    interface ShortVideoThemePresenter {
        /**
         * 显示错误信息
         */
        void showError(String msg);

        /**
         * 显示主题列表
         */
        void showThemes(List<ShortVideoThemeBean> themes);

        /**
         * 获取主题列表
         */
        void loadThemes(String actId);
    }
}
