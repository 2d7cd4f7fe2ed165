/*
 * Defines the user center screen's three roles as nested interfaces. The view shows the outcome of
 * each request. The presenter takes the requests (send an invite code, load points data, load the
 * exchange rate) and gets their results back through callbacks named like the view's. The model
 * declares the same three requests.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import com.ixnevex.cloud.webtv.yunshang.entity.ExchangerRateBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;

public interface UserCenterContract {

    interface UserCenterView {

        void sendSuccess(String message);

        void sendError(String message);

        void integralSuccess(IntegralUserInfoBean infoBean);

        void exchangerRateSuccess(ExchangerRateBean bean);

        void exchangerRateError();

        void integralError(String message);
    }

    interface UserCenterPresenter {

        void sendCode(String code);

        void sendSuccess(String message);

        void sendError(String message);

        void getIntegralData();

        void integralSuccess(IntegralUserInfoBean infoBean);

        void getExchangerRate();

        void exchangerRateSuccess(ExchangerRateBean bean);

        void exchangerRateError();

        void integralError(String message);
    }

    interface UserCenterModel {

        void sendCode(String code);

        void getIntegralData();

        void getExchangerRate();
    }
}
