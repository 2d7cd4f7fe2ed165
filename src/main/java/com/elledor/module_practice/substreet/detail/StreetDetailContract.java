/*
 * Declares the three roles of the street detail screen: the view receives a loaded detail or an
 * error message, the presenter mirrors those callbacks and adds loadDetail, and the model performs
 * the load.
 */
package com.elledor.module_practice.substreet.detail;

import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

public interface StreetDetailContract {
    interface StreetDetailView {
        /**
         * 获取详情
         **/
        void showDetail(PracticeListBean detailEntity);

        /**
         * 获取数据失败
         **/
        void showError(String msg);
    }

    /**
     * Its showDetail and showError are called by the model and forwarded on to the view.
     */
    interface StreetDetailPresenter {
        /**
         * 获取详情
         **/
        void showDetail(PracticeListBean detailEntity);

        /**
         * 获取数据失败
         **/
        void showError(String msg);

        /**
         * 加载详情
         */
        void loadDetail(String streetId);
    }

    interface StreetDetialModel {
        /**
         * 获取详情
         */
        void loadDetail(String streetId);
    }
}
