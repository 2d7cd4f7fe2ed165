/*
 * Declares the three roles of the detail screen's MVP split. The model issues load, follow and
 * unfollow requests, the presenter receives their results through callbacks that mirror the
 * view's, and the view shows them.
 */
package com.elledor.webtv.module_broke.scoop.detail;

import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;

public interface ScoopDetailContract {
    interface ScoopDetailView {
        void onLoadError(String msg);

        void onNetworkError(String msg);

        void onDetailLoaded(ScoopListBean bean);

        void onLikeSuccess();

        void onUnlikeSuccess();

        void onLikeError(String msg);

        void onUnlikeError(String msg);
    }

    /**
     * ScoopDetailActivity calls loadDetail, like and unlike on this presenter, and it implements
     * ScoopDetailView to receive the outcomes.
     */
    interface ScoopDetailPresenter {
        void loadDetail(String id);

        //处理数据
        void onDetailLoaded(ScoopListBean bean);

        void onLikeSuccess();

        void onUnlikeSuccess();

        void like(String id);

        void unlike(String id);

        void onLikeError(String msg);

        void onUnlikeError(String msg);

        void handleResult(int resultCode, String message);
    }

    interface ScoopDetailModel {
        /**
         * 请求报料详情
         *
         * @param id 报料id
         */
        void loadDetail(String id);

        /**
         * 关注
         *
         * @param id 报料id
         */
        void like(String id);

        /**
         * 取关
         *
         * @param id 报料id
         */
        void unlike(String id);

    }
}
