/*
 * Declares the three roles of the winner-detail screen: the model fetches a page, the presenter
 * routes its outcome, and the view shows it. Data flows from model to presenter to view. The
 * presenter's dispatchStatus takes an integer state code with a message, and showLuckDrawList
 * carries a page along with a flag that says whether to append it or to replace the list.
 */
package com.elledor.webtv.module_news.luckydraw.detail;

import com.elledor.webtv.commonlib.entity.news.LuckDrawInfoBean;

import java.util.List;

public interface LuckDrawWinnerDetailContract {

    interface LuckDrawWinnerDetailView {

        /**
         * 网络连接错误
         */
        void showNetworkError(String error);

        /**
         * 加载异常，比如查询失败等
         */
        void showErrorState(String error);

        /**
         * 空视图
         */
        void showEmptyState(String error);

        /**
         * 完成加载更多
         */
        void finishLoadMore(String error);

        /**
         * 展示Toast,并结束上拉加载
         */
        void showToast(String error);

        /**
         * isLoadMore true means the page follows rows already shown and is appended; false means
         * it is a first page that replaces them.
         */
        void showLuckDrawList(boolean isLoadMore, List<LuckDrawInfoBean> list);
    }

    interface LuckDrawWinnerDetailPresenter {

        /**
         * 请求中奖信息
         *
         * @param phoneNum 手机号
         * @param lastId   已加载的最后一条记录id，首页为"0"
         */
        void requestWinners(String phoneNum, String lastId);

        /**
         * 分发网络请求结果
         *
         * @param dispatch 网络请求当前状态
         * @param error    网络请求状态描述文本
         */
        void dispatchStatus(int dispatch, String error);

        void showLuckDrawList(boolean isLoadMore, List<LuckDrawInfoBean> list);
    }

    interface LuckDrawWinnerDetailModel {

        /**
         * 请求中奖信息
         *
         * @param phoneNum 手机号
         * @param lastId   已加载的最后一条记录id，首页为"0"
         */
        void requestWinners(String phoneNum, String lastId);
    }
}
