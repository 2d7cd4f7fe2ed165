/*
 * Sends the two network calls of the coin exchange screen: a query for balance and ratio, and the
 * exchange itself. Both post JSON to the address from encodeMapUrl, told apart by the name field,
 * and carry the version, the username stored in the app context and siteId 189. The JSON goes
 * through DESedeUtil.encryptMode with the map's codeKey, and the reply is read by a
 * DeCodeGenericsCallback given the same key. Outcomes go back to the presenter; once onDestroy has
 * cleared mPresenter, replies are ignored.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold;

import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBeanClass;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeGoldModel implements ExchangeGoldContract.ExchangeGoldModel {
    private final String tag = "ExchangeGold";
    /**
     * Set to null by onDestroy; each network callback checks it before reporting.
     */
    private ExchangeGoldContract.ExchangeGoldPresenter mPresenter;

    public ExchangeGoldModel(ExchangeGoldContract.ExchangeGoldPresenter mpresenter) {
        mPresenter = mpresenter;
    }

    @Override
    public void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(tag);
        // Clearing this reference is what makes the callbacks below return early after the screen
        // is gone.
        mPresenter = null;
    }

    @Override
    public void getIntegralData() {
        // Without a connection no request is made, and the error is reported at once, inside the
        // caller's own call.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // The returned map supplies the request url and the codeKey used both to build the
            // body and to read the reply.
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://service.example/api");
            JSONObject jsonObject = new JSONObject();
            String userName = (String) AppContext.getApp().getConValue("userName");
            // A JSONException is only printed, so the request still goes out with whatever fields
            // were added before it.
            try {
                jsonObject.put("name", "userInfo");
                jsonObject.put("version", MyConfig.version);
                jsonObject.put("username", userName);
                jsonObject.put("siteId", 189);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is sent as raw bytes with a JSON media type and tagged with the context
            // from ContextUtilts.
            OkHttpUtils
                    .postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), jsonObject.toString()))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new DeCodeGenericsCallback<IntegralUserInfoBeanClass>(new JsonGenericsSerializator(), map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A cancelled call produces no message, and neither does one that
                            // finishes after onDestroy.
                            if (call.isCanceled() || mPresenter == null)
                                return;
                            mPresenter.integralError("网络异常，请检查您的网络...");
                        }

                        @Override
                        public void onResponse(IntegralUserInfoBeanClass response, int id) {
                            // 页面已销毁
                            if (mPresenter == null)
                                return;
                            // Only code 200 counts as success; other codes show the server's
                            // message, or "请求失败" when that is empty.
                            if (response.getCode() == 200) {
                                mPresenter.integralSuccess(response.getData());
                            } else {
                                mPresenter.integralError(TextUtils.isEmpty(response.getMessage()) ?
                                        "请求失败" : response.getMessage());
                            }
                        }
                    });

        } else {
            mPresenter.integralError("无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void exchange(String coin) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://service.example/api");
            JSONObject jsonObject = new JSONObject();
            String userName = (String) AppContext.getApp().getConValue("userName");
            try {
                jsonObject.put("name", "exchangeCoin");
                jsonObject.put("version", MyConfig.version);
                jsonObject.put("username", userName);
                jsonObject.put("siteId", 189);
                // The amount is sent as the string the user typed, not as a number.
                jsonObject.put("coin", coin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils
                    .postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), jsonObject.toString()))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (call.isCanceled() || mPresenter == null)
                                return;
                            mPresenter.exchangeError("兑换失败，请检查您的网络...");
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            // 页面已销毁
                            if (mPresenter == null)
                                return;
                            // Code 22 gets its own insufficient-coins message instead of the
                            // server's text; any other non-200 code falls back the same way as the
                            // balance call.
                            if (response.getCode() == 200) {
                                mPresenter.exchangeSuccess();
                            } else if (response.getCode() == 22) {
                                mPresenter.exchangeError("兑换金币数量不足");
                            } else {
                                mPresenter.exchangeError(TextUtils.isEmpty(response.getMessage()) ?
                                        "请求失败" : response.getMessage());
                            }
                        }
                    });

        } else {
            mPresenter.exchangeError("无网络连接，请检查您的网络...");
        }
    }
}
