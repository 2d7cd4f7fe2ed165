/*
 * Declares the three roles of the my-activities list. The model fetches a page by user name or by
 * id, and the presenter offers the same two loads plus relays for results and errors. The view
 * shows either a list or an error. Page numbers travel as strings, and the loadMore flag separates
 * a follow-on page from a first page.
 */
package com.elledor.module_practice.score.mine.act;

import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;

import java.util.List;

public interface PracticeScoreMyActivityContract {
    /**
     * Implemented by the list fragment, where loadMore false replaces the rows and true appends to
     * them.
     */
    interface PracticeScoreMyActivityView {
        /**
         * 显示获取数据失败
         */
        void showError(String message, boolean loadMore);

        /**
         * 显示数据
         */
        void showList(List<PracticeAcitivityBean> dataList, boolean loadMore);
    }

    interface PracticeScoreMyActivityPresenter {

        /**
         * 展示错误信息
         *
         * @param message 错误信息
         * @param isLoadMore  是否是加载更多
         */
        void showError(String message, boolean isLoadMore);

        /**
         * 获取数据
         *
         * @param pageNum 页码
         */
        void loadByUserName(String userName, String pageNum);

        /**
         * 获取数据
         *
         * @param pageNum 页码
         */
        void loadById(String id,String pageNum);

        /**
         * 显示数据
         *
         * @param dataList 数据列表
         * @param isLoadMore  是否是加载更多
         */
        void showList(List<PracticeAcitivityBean> dataList, boolean isLoadMore);
    }

    /**
     * Its requests return nothing, so any result has to come back through callbacks such as the
     * presenter's showList and showError.
     */
    interface PracticeScoreMyActivityModel {
        /**
         * 按用户名获取活动
         */
        void requestByUserName(String userName, String pageNum);

        /**
         * 按id获取活动
         */
        void requestById(String id,String pageNum);

    }

}
