/*
 * Sends three cash-related requests to one API endpoint and reports each outcome to the presenter.
 * Every method builds a JSON object that names the operation (cashLimit, applyCash or userInfo)
 * along with the site id and app version. It turns that object into the request body with
 * DESedeUtil.encryptMode, using the codeKey from DESedeUtil.encodeMapUrl, and posts it
 * asynchronously to that map's url. The callback is built with the same codeKey and a JSON
 * serializer, so responses arrive as typed beans. A code of 200 means success; any other code is
 * mapped to a message by LoginUtils.getScoreMessage.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBeanClass;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAccount;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCashLimit;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class CashModel implements CashContract.CashModel {
    /**
     * The presenter that created this model; every callback reports through it.
     */
    private CashPresenter mPresenter;

    CashModel(CashPresenter presenter){
        this.mPresenter = presenter;
    }

    public void getCashLimit() {
        // The map supplies both the url to post to and the codeKey shared by request and response
        // handling.
        Map<String, String> map = DESedeUtil.encodeMapUrl("http://api.server.example/api");
        JSONObject object = new JSONObject();
        try {
            object.put("siteId", 189);
            object.put("version", MyConfig.version);
            object.put("name", "cashLimit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte().url(map.get("url")).content(DESedeUtil.encryptMode(map.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8")).build()
                .execute(new DeCodeGenericsCallback<JsonCashLimit>(new JsonGenericsSerializator(), map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 0 marks a failed call, and the presenter routes it to the view's
                        // network-error path instead of getError.
                        mPresenter.getError(0,"网络异常！");
                    }

                    @Override
                    public void onResponse(JsonCashLimit response, int id) {
                        if(response.getCode()==200){
                            mPresenter.getSuccess(response.getData());
                        }else {
                            // Example: a response code of 500 becomes getError(500,
                            // getScoreMessage(500)), which the presenter shows through the view's
                            // getError because the code is not 0.
                            mPresenter.getError(response.getCode(), LoginUtils.getScoreMessage(response.getCode()));
                        }

                    }
                });

    }

    @Override
    public void doCommit(String username, int point, String platform) {
        Map<String, String> map = DESedeUtil.encodeMapUrl("http://api.server.example/api");
        JSONObject object = new JSONObject();
        try {
            object.put("siteId", 189);
            object.put("version", MyConfig.version);
            object.put("name", "applyCash");
            object.put("money", point);
            object.put("platform", platform);
            object.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte().url(map.get("url")).content(DESedeUtil.encryptMode(map.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8")).build()
                .execute(new DeCodeGenericsCallback<JsonAccount>(new JsonGenericsSerializator(), map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("eeeeeeee",e.toString());
                        // Uses the same code-0 convention as getCashLimit, so the presenter shows
                        // a network error.
                        mPresenter.docommitError(0,"网络异常！");
                    }

                    @Override
                    public void onResponse(JsonAccount response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.docommitSuccess(response.getData());
                        }else {
                            mPresenter.docommitError(response.getCode(),LoginUtils.getScoreMessage(response.getCode()));
                        }
                    }
                });

    }

    @Override
    public void getInfo(String userName) {
        Map<String, String> map = DESedeUtil.encodeMapUrl("http://api.server.example/api");
        JSONObject object = new JSONObject();
        try {
            object.put("name", "userInfo");
            object.put("version", MyConfig.version);
            object.put("username", userName);
            object.put("siteId", 189);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte().url(map.get("url")).content(DESedeUtil.encryptMode(map.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8")).build()
                .execute(new DeCodeGenericsCallback<IntegralUserInfoBeanClass>(new JsonGenericsSerializator(), map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors from a cancelled call are ignored; any other failure reports a
                        // fixed message.
                        if(!call.isCanceled()){
                            mPresenter.getInfoError("刷新数据失败！");
                        }
                    }

                    @Override
                    public void onResponse(IntegralUserInfoBeanClass response, int id) {
                        if(response.getCode()==200){
                            mPresenter.getInfoSuccess(response.getData());
                        }else {
                            // Only the message is passed on, because the info callbacks carry no
                            // code and make no network/server split.
                            mPresenter.getInfoError(LoginUtils.getScoreMessage(response.getCode()));
                        }
                    }
                });
    }


}
