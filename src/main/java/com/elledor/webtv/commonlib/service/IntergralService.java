package com.elledor.webtv.commonlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.intergral.ExchangerRateBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;
import com.elledor.webtv.commonlib.entity.user.LuckDrawAdvBean;

import java.util.List;

/**
 * Gold-coin (integral) services looked up through ARouter at "/intergral/service": earning coins
 * for an action, the user's sign-in/coin info, the coin exchange rate and the lucky-draw adverts.
 */
public interface IntergralService extends IProvider {

    void gainCoin(String type, String name, GainCoinCallBack callBack);

    void getSignInfo(SignInCallBack callBack);

    void getExchangerRate(ExchangerRate callBack);

    void getLuckDraw(LuckDraw callBack);

    interface GainCoinCallBack {
        void onSuccess(CoinBean coinBean);

        void onError(String msg);
    }

    interface SignInCallBack {
        void onSuccess(IntegralUserInfoBean userInfoBean);

        void onError(String msg);
    }

    interface ExchangerRate {
        void onSuccess(ExchangerRateBean rateBean);

        void onError(String msg);
    }

    interface LuckDraw {
        void onSuccess(List<LuckDrawAdvBean> list);

        void onError(String msg);
    }
}
