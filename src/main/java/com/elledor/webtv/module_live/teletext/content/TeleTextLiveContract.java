package com.elledor.webtv.module_live.teletext.content;

import com.elledor.webtv.commonlib.entity.live.TeleTextLiveBean;

import java.util.List;

/**
 * Contract for the teletext live list: the model reports to the presenter, and the presenter picks
 * which view callback to show.
 */
public interface TeleTextLiveContract {

    /**
     * 接口：数据回调
     */
    interface TeleTextLiveView {
        /**
         * 首次加载无数据时回调，显示空布局
         *
         * @param msg
         */
        void showEmpty(String msg);

        /**
         * 提示信息
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 请求成功数据回传
         *
         * @param dataList
         * @param isLoadMore
         */
        void showData(List<TeleTextLiveBean> dataList, boolean isLoadMore);

        /**
         * 首次加载异常时回调，显示错误布局
         * @param msg
         */
        void showError(String msg);

        /**
         * 没有更多数据或加载更多失败，提示
         * @param msg
         */
        void showNoMoreData(String msg);
    }

    /**
     * 接口：请求数据
     */
    interface TeleTextLiveModel {
        /**
         * 按条件请求数据
         *
         */
        void requestData(String sceneId, String contentId, boolean isLoadMore);
    }

    /**
     * Presenter层逻辑
     */
    interface TeleTextLivePresenter {
        /**
         * 数据请求成功
         *
         * @param dataList
         * @param isLoadMore : 是否为加载更多
         */
        void onDataLoaded(List<TeleTextLiveBean> dataList, boolean isLoadMore);

        /**
         * 数据请求错误：
         * code==0，无数据
         * code>0，加载异常
         * code<0，加载更多失败提示
         *
         * @param code
         */
        void onError(int code, String msg);

        /**
         * 没有更多内容了
         *
         * @param msg
         */
        void onNoMoreData(String msg);

        /**
         * 加载数据
         *
         * @param isLoadMore : 是否为加载更多
         */
        void loadData(String sceneId, String contentId, boolean isLoadMore);


    }


}
