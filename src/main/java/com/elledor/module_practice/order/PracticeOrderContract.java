/*
 * Declares the three roles of the order screen. The view receives results, the presenter both
 * forwards view requests to the model and relays model results back, and the model performs the
 * requests. The isUpLoadImg flag goes into getUpToken and comes back unchanged in the token
 * callbacks, so the view knows whether a submission is waiting for the token.
 */
package com.elledor.module_practice.order;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderListBean;

public interface PracticeOrderContract {

    //view display to user
    interface PracticeOrderView {
        void onOrderListLoaded(PracticeOrderListBean orderListBean);

        void onOrderListError(String error);

        void onSubmitError(String error);

        void onSubmitSuccess(String msg);

        void onUpTokenLoaded(UpTokenBean upToken, boolean isUpLoadImg);

        void onUpTokenError(boolean isUpLoadImg);
    }

    //bridge for view and model
    interface PracticeOrderPresenter {
        void onOrderListLoaded(PracticeOrderListBean orderListBean);

        void onOrderListError(String error);

        void onSubmitError(String error);

        void onSubmitSuccess(String msg);

        void getUpToken(boolean isUpLoadImg);

        void onUpTokenLoaded(UpTokenBean upToken, boolean isUpLoadImg);

        void onUpTokenError(boolean isUpLoadImg);

        //获取网络请求（主要为信息列表）
        void getOrderList(String instId);

        /**
         * The activity passes practiceId as volId, matterId as insId, userName as creator, the
         * category text as type and the comma-joined image URLs as imgs.
         */
        void submitOrder(String volId, String insId, String address, String detail, String name, String creator, String type, String imgs, String phone);
    }

    //data request accept the request from presenter
    interface PracticeOrderModel {
        //获取网络请求（主要为信息列表）
        void getOrderList(String instId);

        void getUpToken(boolean isUpLoadImg);

        void submitOrder(String volId, String insId, String address, String detail, String name, String creator, String type, String imgs, String phone);
    }
}
