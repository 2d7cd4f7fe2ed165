/*
 * Sends the two coin-exchange requests, user info and exchangeCoin, and reports their outcomes
 * through the presenter. Each request first checks network availability and reports a fixed
 * message at once if there is none. Otherwise it follows one pattern: get the URL and key, build a
 * JSON body whose "name" selects the action, and post the encrypted body through EasyHttp. The
 * presenter reference is the only shared state, and onDestroy clears it.
 */
package com.elledor.cloud.webtv.module_integral.wallet.exchangegold;

import android.text.TextUtils;

import com.elledor.cloud.webtv.module_integral.app.IntegralApplication;
import com.elledor.cloud.webtv.module_integral.common.IntergralUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeGoldModel implements ExchangeGoldContract.ExchangeGoldModel{
    private final String logTag = "ExchangeGold";
    private ExchangeGoldContract.ExchangeGoldPresenter presenter;

    public ExchangeGoldModel(ExchangeGoldContract.ExchangeGoldPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadUserInfo() {
        // With no network, the request is never built; the failure goes straight to showError.
        if (NetUtil.isNetworkAvailable(IntegralApplication.getAppContext())) {
            Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
            JSONObject jsonObject = new JSONObject();
            // 当前登录用户名
            String userName = CommonUtils.getInstance().getUserName();
            try {
                jsonObject.put("name", "userInfo");
                jsonObject.put("version", PathConfigConstant.currentType);
                jsonObject.put("username", userName);
                jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EasyHttp.post(map
                    .get("url"))
                    .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                    .setEncrypt(true)
                    .setEncryptKey(map.get("codeKey"))
                    .execute(new SimpleCallBack<IntegralUserInfoBean>() {
                        @Override
                        public void onError(ApiException e) {
                            // The server's own message is shown, falling back to "请求失败" when it is
                            // null or empty; error codes are not mapped as they are in CashModel.
                            presenter.showError(TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage());
                        }

                        @Override
                        public void onSuccess(IntegralUserInfoBean integralUserInfoBean) {
                            presenter.showUserInfo(integralUserInfoBean);
                        }
                    });
        } else
            presenter.showError("无网络连接，请检查您的网络...");
    }

    @Override
    public void exchangeCoin(String coin) {
        if (NetUtil.isNetworkAvailable(IntegralApplication.getAppContext())) {
            Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
            JSONObject jsonObject = new JSONObject();
            // 当前登录用户名
            String userName = CommonUtils.getInstance().getUserName();
            try {
                jsonObject.put("name", "exchangeCoin");
                jsonObject.put("version", PathConfigConstant.currentType);
                jsonObject.put("username", userName);
                jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
                // The coin value is put as the string it was typed as, e.g. "120", not as a
                // number.
                jsonObject.put("coin",coin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EasyHttp.post(map
                    .get("url"))
                    .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                    .setEncrypt(true)
                    .setEncryptKey(map.get("codeKey"))
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // Code 22 always shows the fixed insufficient-coins text, whatever
                            // message the server sent.
                            if (e.getCode() == 22) {    // 兑换出错
                                presenter.showExchangeError("兑换金币数量不足");
                            } else {
                                presenter.showExchangeError(TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            presenter.onExchangeSuccess();
                        }
                    });
        } else
            presenter.showExchangeError("无网络连接，请检查您的网络...");
    }

    @Override
    public void onDestroy() {
        // After this runs, the presenter reference is null.
        presenter = null;
    }
}
