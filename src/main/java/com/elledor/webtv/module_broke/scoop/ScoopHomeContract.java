/*
 * Declares the three roles of the scoop home screen in a model-view-presenter split. The model
 * fetches plates and scoop lists. The presenter forwards results and numbered error types from
 * model to view. The view renders topics, scoop lists and empty or error states.
 */
package com.elledor.webtv.module_broke.scoop;

import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;

import java.util.List;

public interface ScoopHomeContract {
    interface ScoopHomeView {
        void showToast(String msg);

        void showEmpty(String msg);

        void showNoNetwork(String msg);

        void showTopics(List<ScoopTopicBean> topicList);

        void showEmptyTopics(String msg);

        void showNetworkError(String msg);

        void showEmptyState(String msg);

        void showEmptyScoops(String msg);

        void showLoadFailed(String msg);

        /**
         * isLoadMore tells the view whether an empty result ends a later page (true) or means the
         * first page had nothing (false).
         */
        void showLoadMoreEmpty(String msg, boolean isLoadMore);

        void showScoops(List<ScoopListBean> scoopList, boolean isLoadMore);
    }

    interface ScoopHomePresenter {
        //显示话题数据
        void showTopics(List<ScoopTopicBean> topicList);

        //刷新失败
        void showScoopListError(int type, String msg);

        //获取话题失败
        void showTopicError(int type,String msg);

        void loadPlates(boolean isLoadMore);

        /**
         * brokeId is the paging cursor, and "0" asks for the first page; a plateId of "-1" leaves
         * the plate filter out of the request.
         */
        void loadScoops(String userName, String plateId, String brokeId);

        void showScoops(List<ScoopListBean> scoopList, boolean isLoadMore);
    }

    interface ScoopHomeModel {
        void loadPlates(boolean isLoadMore);

        void loadScoops(String userName, String plateId, String brokeId);
    }
}
