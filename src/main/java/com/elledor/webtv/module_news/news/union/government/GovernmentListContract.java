/*
 * Defines the three roles of the government list screen. The view receives exactly one of four
 * outcomes per load, and the model fetches by section id. The presenter forwards loadList to the
 * model and routes its results: showData for a list, and dispatchError with a state number chosen
 * by the model for anything else.
 */
package com.elledor.webtv.module_news.news.union.government;

import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public interface GovernmentListContract {
    interface GovernmentListView {
        /**
         * 服务错误
         * @param errorMsg 错误信息
         */
        void showError(String errorMsg);
        /**
         * 网络连接失败
         * @param errorMsg 错误信息
         */
        void showNetworkError(String errorMsg);
        /**
         * 暂无内容
         * @param errorMsg 错误信息
         */
        void showEmpty(String errorMsg);
        /**
         * 列表加载成功，进行展示
         */
        void showData(List<UnionBean> dataList);
    }

    interface GovernmentListModel {
        /**
         * 加载数据
         */
        void loadList(String sectionId);
    }

    /**
     * In the implementation, dispatchError maps state 0 to showNetworkError, 1 to showError and 2
     * to showEmpty. Any other state reaches no view method.
     */
    interface GovernmentListPresenter {
        void loadList(String sectionId);
        /**
         * 给页面显示列表数据
         * @param dataList 列表数据
         */
        void showData(List<UnionBean> dataList);
        /**
         * 对错误进行处理
         * @param state 错误类型
         * @param errorMsg 错误信息
         */
        void dispatchError(int state, String errorMsg);
    }
}
