/*
 * Ties the three roles of the orders list together. The view calls the presenter's fetch methods,
 * which forward to the model. The model answers through onLoadSuccess or onLoadError, relayed to
 * showOrders or showLoadError. isLoadMode marks a page other than the first.
 */
package com.elledor.module_practice.order.mine;

import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderBean;

import java.util.List;

/**
 * 描述：我的点单契约类
 */

public interface PracticeOrderMineContract {
    interface PracticeOrderMineView {
        void showOrders(List<PracticeOrderBean> beans, boolean isLoadMode);

        void showLoadError(String msg, boolean isLoadMode);
    }

    interface PracticeOrderMinePresenter {
        void onLoadSuccess(List<PracticeOrderBean> beans, boolean isLoadMode);

        void onLoadError(String msg, boolean isLoadMode);

        void fetchVolunteerOrders(String volunteerId, String pageIndex);

        void fetchPhoneOrders(String userName, String pageIndex);
    }

    interface PracticeOrderMineModel {
        void fetchVolunteerOrders(String volunteerId, String pageIndex);

        void fetchPhoneOrders(String userName, String pageIndex);
    }
}
