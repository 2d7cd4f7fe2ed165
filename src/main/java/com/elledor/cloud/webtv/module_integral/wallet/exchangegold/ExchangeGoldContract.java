/*
 * Declares the view, presenter and model roles for the coin-exchange screen. The presenter repeats
 * the view's callbacks so the model can report through it, and adds the request methods and
 * onDestroy that the model also implements.
 */
package com.elledor.cloud.webtv.module_integral.wallet.exchangegold;

import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;

public interface ExchangeGoldContract{
    interface ExchangeGoldView {
        //Toast消息
        void showExchangeError(String errorMsg);
        void showError(String errorMsg);
        void showUserInfo(IntegralUserInfoBean userInfoBean);
        void onExchangeSuccess();
    }

    interface ExchangeGoldPresenter {
        //toastMessage
        void showExchangeError(String errorMsg);
        void showError(String errorMsg);
        void showUserInfo(IntegralUserInfoBean userInfoBean);
        void onExchangeSuccess();
        void loadUserInfo();
        /**
         * The coin amount travels as the typed text and is sent to the server as a string.
         */
        void exchangeCoin(String coin);
        void onDestroy();
    }

    interface ExchangeGoldModel {
        void loadUserInfo();
        void exchangeCoin(String coin);
        void onDestroy();
    }
}
