/*
 * Declares the three roles of the detail screen: the model makes the network calls, the presenter
 * relays results and numeric statuses, and the view renders the article or an error, empty or
 * loading state.
 */
package com.elledor.webtv.module_news.news.goodlife.detail;

import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;

/**
 * @功能描述 : 美好生活详情页
 */
public interface GoodLifeDetailContract {

    interface GoodLifeDetailView {
        void showNewsDetail(NormalNewsBean newsBean);

        void showError(String msg);

        void showNetworkError(String msg);

        void showEmpty(String msg);
    }

    interface GoodLifeDetailPresenter {
        void showNewsDetail(NormalNewsBean newsBean);

        void showStatus(int status, String msg);

        void loadDetail(String id);

        void recordHit(String id);
    }

    interface GoodLifeDetailModel {
        void requestDetail(String id);

        void recordHit(String id);
    }

}
