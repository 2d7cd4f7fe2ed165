/*
 * Splits the good-life screen into view, presenter and model roles. Both loads are triggered
 * through the presenter, which passes results back as item lists, a status with a message, or a
 * load error for GoodLifeActivity to render.
 */
package com.elledor.webtv.module_news.news.goodlife;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface GoodLifeContract {
    interface GoodLifeView {
        void showBanner(List<NewsBean> beans);
        void showList(List<NewsBean> beans);
        void showListEmpty(String msg);
        void showListError(String msg);
        void showErrorMessage(String msg);
        void showLoadError();
    }

    interface GoodLifePresenter {
        void loadBanner();
        void loadList();
        void showBanner(List<NewsBean> beans);
        void showList(List<NewsBean> beans);
        void showFailure(int status, String message);
        void showLoadError();
    }

    interface GoodLifeModel{
        void loadBanner();
        void loadList();
    }
}
