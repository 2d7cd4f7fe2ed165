/*
 * Declares the three roles of the coin exchange screen: the view shows outcomes, the model runs
 * the network calls, and the presenter sits between them, forwarding requests to the model and
 * outcomes to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold;

import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;

public interface ExchangeGoldContract {
    interface ExchangeGoldModel {
        void onDestroy();

        void getIntegralData();

        void exchange(String coin);
    }

    interface ExchangeGoldView {
        void integralError(String s);

        void integralSuccess(IntegralUserInfoBean data);

        void exchangeError(String s);

        void exchangeSuccess();
    }

    interface ExchangeGoldPresenter {
        void onDestroy();

        void getIntegralData();

        void integralError(String s);

        void integralSuccess(IntegralUserInfoBean data);

        void exchange(String coin);

        void exchangeError(String s);

        void exchangeSuccess();
    }

}
