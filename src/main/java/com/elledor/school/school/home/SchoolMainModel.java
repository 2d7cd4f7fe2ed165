/*
 * Sends the school home screen's two server requests, loading the home page content and signing a
 * user up for an activity, and reports each outcome to the presenter. Both methods follow the same
 * steps. They fetch an endpoint URL and a key from DESedeUtil for SchoolUrl.apiUrl, build a JSON
 * body with the site id, version and request name, encrypt it with that key, and post it
 * asynchronously through EasyHttp with encryption on and the same key passed along.
 */
package com.elledor.school.school.home;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolMainBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolMainModel implements SchoolMainContract.SchoolMainModel {
    private SchoolMainPresenter presenter;

    public SchoolMainModel(SchoolMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void signUp(String username, int actId) {

        final String codeKey;
        final String url;

        Map<String, String> key = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        codeKey = key.get("codeKey");
        url = key.get("url");
        JSONObject jsonObject = new JSONObject();

        // If a put fails, the error is only printed, and the partly filled object is still
        // encrypted and sent.
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "signUpActivity");
            jsonObject.put("username", username);
            // "name" picks which server action runs.
            jsonObject.put("actId", actId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = DESedeUtil.encrypt(codeKey, jsonObject.toString());

        // The request is asynchronous, so signUp returns at once and the result arrives through
        // the presenter later. Any successful response counts as a sign-up whatever its body,
        // while a failure passes on the error's own message.
        EasyHttp.post(url).upString(jsonString).setEncrypt(true).setEncryptKey(codeKey).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.showSignUpResult(false, e.getMessage());
            }

            @Override
            public void onSuccess(String t) {
                presenter.showSignUpResult(true, "报名成功！");
            }
        });
    }

    @Override
    public void getData() {

        final String codeKey;
        final String url;

        Map<String, String> key = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        codeKey = key.get("codeKey");
        url = key.get("url");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "homePage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = DESedeUtil.encrypt(codeKey, jsonObject.toString());

        // Here the response is parsed into a SchoolMainBean, and a failure shows a fixed message
        // instead of the error's text.
        EasyHttp.post(url).upString(jsonString).setEncrypt(true).setEncryptKey(codeKey).execute(new SimpleCallBack<SchoolMainBean>() {
            @Override
            public void onError(ApiException e) {
                presenter.showError("获取失败，请稍后再试！");
            }

            @Override
            public void onSuccess(SchoolMainBean t) {
                // A successful call with no parsed body is reported as an error with a no-content
                // message instead of being passed to showData.
                if (t != null) {
                    presenter.showData(t);
                } else {
                    presenter.showError("暂无任何内容！");
                }
            }
        });
    }
}
