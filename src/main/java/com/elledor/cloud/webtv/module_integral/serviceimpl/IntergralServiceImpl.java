package com.elledor.cloud.webtv.module_integral.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.cloud.webtv.module_integral.common.IntergralUtils;
import com.elledor.webtv.commonlib.service.IntergralService;

/**
 * Registered under this route so other modules can award coins and read the coin data through the
 * IntergralService interface; the gateway requests themselves are made by IntergralUtils.
 */
@Route(path = "/intergral/service")
public class IntergralServiceImpl implements IntergralService {

    /**
     * No setup is needed; every call builds its own request.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void gainCoin(String type, String name, GainCoinCallBack callBack) {
        IntergralUtils.getInstance().gainCoin(type, name, callBack);
    }

    @Override
    public void getSignInfo(SignInCallBack callBack) {
        IntergralUtils.getInstance().getUserInfo(callBack);
    }

    @Override
    public void getExchangerRate(ExchangerRate callBack) {
        IntergralUtils.getInstance().getExchangeRate(callBack);
    }

    @Override
    public void getLuckDraw(LuckDraw callBack) {
        IntergralUtils.getInstance().getLuckDraw(callBack);
    }
}
