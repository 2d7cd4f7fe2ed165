/*
 * Builds and sends three wallet-cash requests (withdrawal limits, user info and a withdrawal
 * application) to one integral API endpoint and passes each outcome back to the presenter. Every
 * request follows the same steps: get the URL and key from DESedeUtil.getUrlAndKey, fill a
 * JSONObject whose "name" field selects the server action, encrypt the JSON text with that key,
 * and post it through EasyHttp with encryption on and the same key set. Results arrive in
 * SimpleCallBack handlers that call the CashPresenter given to the constructor, which is the only
 * state the class keeps.
 */
package com.elledor.cloud.webtv.module_integral.wallet.cash;

import com.elledor.cloud.webtv.module_integral.common.IntergralUrl;
import com.elledor.cloud.webtv.module_integral.common.IntergralUtils;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.intergral.AccountBean;
import com.elledor.webtv.commonlib.entity.intergral.CashLimitBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashModel implements CashContract.CashModel {
    /**
     * Receives every result and error; it is set once in the constructor and never cleared in this
     * class.
     */
    private CashPresenter presenter;

    CashModel(CashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadCashLimit() {
        // The map supplies "url" as the endpoint and "codeKey", which both encrypts the request
        // body and is handed to EasyHttp as its encrypt key.
        Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // put before the failure.
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", PathConfigConstant.currentType);
            // "cashLimit" selects the limits action, whose reply is parsed as a CashLimitBean.
            jsonObject.put("name", "cashLimit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map
                .get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<CashLimitBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Errors go to onCashLimitError with the raw code, so the presenter can
                        // treat code 0 apart from the other codes.
                        presenter.onCashLimitError(e.getCode(), IntergralUtils.getInstance().getErrorMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(CashLimitBean cashLimitBean) {
                        // The bean is forwarded unchanged; the activity decides how to display it.
                        presenter.showCashLimit(cashLimitBean);
                    }
                });
    }

    @Override
    public void requestAccount(String username) {
        Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "userInfo");
            jsonObject.put("version", PathConfigConstant.currentType);
            // The username comes from the caller rather than from CommonUtils.
            jsonObject.put("username", username);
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
                        presenter.showMessage(IntergralUtils.getInstance().getErrorMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(IntegralUserInfoBean integralUserInfoBean) {
                        presenter.showUserInfo(integralUserInfoBean);
                    }
                });
    }

    @Override
    public void withdraw(String username, int money, String platform) {
        Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", PathConfigConstant.currentType);
            jsonObject.put("name", "applyCash");
            // Money is sent as a JSON number, and platform and username as strings; nothing here
            // checks the amount against the loaded limits, so any such check has to happen before
            // withdraw is called.
            jsonObject.put("money", money);
            jsonObject.put("platform", platform);
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map
                .get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<AccountBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The code is passed on so onWithdrawError can pick between showError and
                        // showNetworkError.
                        presenter.onWithdrawError(e.getCode(), IntergralUtils.getInstance().getErrorMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(AccountBean accountBean) {
                        // A successful application hands the returned AccountBean to
                        // onCashSubmitted.
                        presenter.onCashSubmitted(accountBean);
                    }
                });
    }
}
