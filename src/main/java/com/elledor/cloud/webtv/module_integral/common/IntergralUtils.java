/*
 * Wraps the integral (coin) backend in a lazily created singleton whose methods each build a JSON
 * request, encrypt it and post it to IntergralUrl.apiUrl. Every method follows the same path:
 * derive the URL and key from apiUrl, fill a JSONObject naming the server action in its "name"
 * field, DESede-encrypt the body, and relay the parsed result or error to the caller's
 * IntergralService callback. Results arrive asynchronously through EasyHttp, so the methods return
 * at once. Only gainCoin turns error codes into text through getErrorMessage; the others forward
 * the exception message.
 */
package com.elledor.cloud.webtv.module_integral.common;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.intergral.ExchangerRateBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;
import com.elledor.webtv.commonlib.entity.user.LuckDrawAdvBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntergralUtils {

    // 懒加载单例
    private static IntergralUtils instance = null;

    private IntergralUtils() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Creates the instance on the first call; later calls return the same object, so the
     * constructor's ARouter injection runs once.
     */
    public static IntergralUtils getInstance() {
        if (instance == null) {
            instance = new IntergralUtils();
        }
        return instance;
    }

    public void gainCoin(String type, String name, IntergralService.GainCoinCallBack callBack) {
        // getUrlAndKey turns apiUrl into a map whose "url" and "codeKey" entries are both read
        // below; each request method does the same.
        Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", PathConfigConstant.currentType);
            jsonObject.put("name", name);
            jsonObject.put("username", AppConfigUtil.getInstance().get("userName"));
            // type and name are passed from the caller unchanged and select the server-side
            // action.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            // If a put throws, the remaining fields are skipped, but the request is still sent
            // with whatever was already added.
            e.printStackTrace();
        }

        // The JSON text is DESede-encrypted with codeKey before upload, and the same key is given
        // to setEncryptKey alongside setEncrypt(true).
        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<CoinBean>() {

                    @Override
                    public void onError(ApiException e) {
                        // The error code is mapped to user-facing text: code 13 gives the
                        // coin-limit message, and an unlisted code such as 99 gives the generic
                        // one.
                        callBack.onError(getErrorMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(CoinBean response) {
                        callBack.onSuccess(response);
                    }
                });
    }

    /**
     * Codes fall into bands: 2–5 are request failures, 11–15 are action and user problems, 21–22
     * are coin balance, and 31–36 are withdrawal and payment binding. Any other code, including 0,
     * gets the default text.
     */
    public String getErrorMessage(int code) {
        switch (code) {
            case 2:
                return "code:2,请求出错！";
            case 3:
                return "请求失败，参数异常！";
            case 4:
                return "请求失败，地址不存在！";
            case 5:
                return "code:5,请求出错！";
            case 11:
                return "操作异常！";
            case 12:
                return "今天已经签到！";
            case 13:
                return "金币达到上限！";
            case 14:
                return "行为不存在！";
            case 15:
                return "用户不存在！";
            case 21:
                return "金币不足！";
            case 22:
                return "金币太少！";
            case 31:
                return "未绑定支付宝账号！";
            case 32:
                return "未绑定微信账号！";
            case 33:
                return "提现余额不足！";
            case 34:
                return "提现手续费不足！";
            case 35:
                return "提现金额不在范围内！";
            case 36:
                return "未知的支付平台！";
            default:
                return "请求出错！";
        }
    }

    public void getUserInfo(IntergralService.SignInCallBack callBack) {
        Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        // The username comes from CommonUtils here, while gainCoin reads "userName" from
        // AppConfigUtil.
        String user = CommonUtils.getInstance().getUserName();
        try {
            jsonObject.put("name", "userInfo");
            jsonObject.put("version", PathConfigConstant.currentType);
            jsonObject.put("username", user);
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<IntegralUserInfoBean>() {
                    @Override
                    public void onSuccess(IntegralUserInfoBean response) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The raw exception message is passed on rather than a getErrorMessage
                        // lookup, so callers see different text than gainCoin gives for the same
                        // code.
                        callBack.onError(e.getMessage());
                    }
                });
    }

    // 获取兑换率
    public void getExchangeRate(IntergralService.ExchangerRate callBack) {
        Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the action name and version are sent; the rate request carries no siteId or
            // username.
            jsonObject.put("name", "coinRate");
            jsonObject.put("version", PathConfigConstant.currentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<ExchangerRateBean>() {
                    @Override
                    public void onSuccess(ExchangerRateBean response) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        callBack.onError(e.getMessage());
                    }
                });
    }

    public void getLuckDraw(IntergralService.LuckDraw callBack) {
        Map<String, String> map = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            // The version is fixed at "1" here instead of the PathConfigConstant.currentType used
            // by the other requests.
            jsonObject.put("version", "1");
            jsonObject.put("name", "queryLuckyAct");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<List<LuckDrawAdvBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<LuckDrawAdvBean> response) {
                        callBack.onSuccess(response);
                    }
                });
    }
}
