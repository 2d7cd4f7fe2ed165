/*
 * Issues the two wallet requests and hands their results to the presenter. Both post to the same
 * configured URL with a JSON body encrypted by DESedeUtil under the configured codeKey; the name
 * field and, for wallet data, the user and site fields are what differ. The wallet-data request
 * checks connectivity first and reports a fixed message instead of sending when offline.
 */
package com.elledor.cloud.webtv.module_integral.wallet;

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
import com.elledor.webtv.commonlib.entity.intergral.ExchangerRateBean;
import com.elledor.webtv.commonlib.entity.intergral.WallerBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletModel implements WallerContract.WallerModel {

    private final String tag = "Wallet";
    /**
     * Cleared by onDestroy; every result path calls through it while it is set.
     */
    private WallerContract.WallerPresenter presenter;

    public WalletModel(WallerContract.WallerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getExchangeRate() {
        // The returned map supplies the request URL under url and the encryption key under
        // codeKey.
        Map<String, String> apiConfigWithPath = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "coinRate");
            jsonObject.put("version", PathConfigConstant.currentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(apiConfigWithPath.get("url"))
                .upString(DESedeUtil.encrypt(apiConfigWithPath.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(apiConfigWithPath.get("codeKey"))
                .execute(new SimpleCallBack<ExchangerRateBean>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(ExchangerRateBean exchangerRateBean) {
                        if (presenter == null) {
                            return;
                        }
                        presenter.showExchangeRate(exchangerRateBean.getRate());
                    }
                });
    }

    @Override
    public void getData() {
        // Without a network no request is made, and the view gets a fixed message through
        // showError.
        if (NetUtil.isNetworkAvailable(IntegralApplication.getAppContext())) {
            Map<String, String> apiConfigWithPath = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
            JSONObject jsonObject = new JSONObject();
            String username = CommonUtils.getInstance().getUserName();
            try {
                jsonObject.put("name", "myCoin");
                jsonObject.put("version", PathConfigConstant.currentType);
                jsonObject.put("username", username);
                jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EasyHttp.post(apiConfigWithPath.get("url"))
                    .setEncrypt(true)
                    .setEncryptKey(apiConfigWithPath.get("codeKey"))
                    .upString(DESedeUtil.encrypt(apiConfigWithPath.get("codeKey"), jsonObject.toString()))
                    .execute(new SimpleCallBack<WallerBean>() {
                        @Override
                        public void onError(ApiException e) {
                            // Falls back to a fixed message when the exception carries no message
                            // text.
                            if (presenter == null) {
                                return;
                            }
                            presenter.showError(TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage());
                        }

                        @Override
                        public void onSuccess(WallerBean walletBean) {
                            if (presenter == null) {
                                return;
                            }
                            presenter.showWalletInfo(walletBean);
                        }
                    });

        } else {
            presenter.showError("无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void onDestroy() {
        // Drops the back-reference so the presenter is no longer reachable from this model.
        presenter = null;
    }
}
