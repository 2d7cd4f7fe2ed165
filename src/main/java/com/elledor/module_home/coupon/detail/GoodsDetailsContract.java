/*
 * Declares the view, presenter and model roles for the goods detail screen. Requests carry an
 * isRefresh flag so that a result can be routed to the refresh path or to the first-load path. The
 * presenter's error, success and coin callbacks take the same arguments as the view's methods.
 */
package com.elledor.module_home.coupon.detail;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.module_home.coupon.entity.QuanDetailsBean;

public interface GoodsDetailsContract {

    interface GoodsDetailsView {

        /**
         * isRefresh repeats the flag the request was made with.
         */
        void onError(boolean isRefresh);

        void onSuccess(QuanDetailsBean result, boolean isRefresh);

        void getCoinSuccess(CoinBean bean);

        void getCoinFailure(String msg);

    }

    interface GoodsDetailsPresenter {

        void error(boolean isRefresh);

        void success(QuanDetailsBean result, boolean isRefresh);

        void getCoinSuccess(CoinBean bean);

        void getCoinFailure(String msg);

        void getQuanDetails(String itemId, boolean isRefresh);

        void getCoin(String userName);

    }

    /**
     * The model takes the same two requests as the presenter, with the same arguments.
     */
    interface GoodsDetailsModel {

        void getQuanDetails(String itemId, boolean isRefresh);

        void getCoin(String userName);

    }


}
