/*
 * Builds each API request as a JSON object holding siteId, version "1" and an action name. It
 * encrypts the object with the key that DESedeUtil.getUrlAndKey returns alongside the endpoint and
 * posts it with EasyHttp. The two actions are fetching an upload token and submitting the reporter
 * sign-up. Both success and error are reported only through the presenter's callbacks, so the
 * caller learns the outcome from those alone.
 */
package com.elledor.school.school.reporter.sign;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolReportSignModel implements SchoolReportSignContract.SchoolReportSignModel {
    private SchoolReportSignPresenter presenter;

    public SchoolReportSignModel(SchoolReportSignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestToken(boolean submit) {
        // The same codeKey encrypts the body and is set as the request's encrypt key, so both must
        // come from this one map.
        Map<String, String> maps = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject obj = new JSONObject();
        try {
            obj.put("siteId", CommonUtils.getInstance().getSiteId());
            obj.put("version", "1");
            obj.put("name", "getToken");
        } catch (JSONException e) {
            // A put failure is only logged, and the request is still sent with the fields already
            // added.
            e.printStackTrace();
        }
        // submit is carried into the callback untouched: an error goes to onApplyFailed and a
        // token goes to onTokenLoaded.
        EasyHttp.post(maps.get("url")).upString(DESedeUtil.encrypt(maps.get("codeKey"), obj.toString())).setEncrypt(true).setEncryptKey(maps.get("codeKey")).execute(new SimpleCallBack<UpTokenBean>() {
            @Override
            public void onError(ApiException e) {
                presenter.onApplyFailed(submit);
            }

            @Override
            public void onSuccess(UpTokenBean upTokenBean) {
                presenter.onTokenLoaded(upTokenBean, submit);
            }
        });
    }

    @Override
    public void submitSignUp(String username, String realName, int sexType, String phoneNum, int ageValue, int schoolId, String schoolName,String logo) {
        Map<String, String> maps = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject obj = new JSONObject();
        try {
            obj.put("siteId", CommonUtils.getInstance().getSiteId());
            obj.put("version", "1");
            obj.put("name", "signUpReporter");
            obj.put("username", username);
            obj.put("realName", realName);
            obj.put("phoneNum", phoneNum);
            // sexType is 1 or 2 as set in the activity; schoolId 0 pairs with a typed schoolName,
            // and a nonzero id pairs with an empty one.
            obj.put("sex", sexType);
            obj.put("age", ageValue);
            obj.put("schoolId", schoolId);
            obj.put("schoolName", schoolName);
            obj.put("logo", logo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(maps.get("url")).upString(DESedeUtil.encrypt(maps.get("codeKey"), obj.toString())).setEncrypt(true).setEncryptKey(maps.get("codeKey")).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // The exception's message becomes the toast text shown by the activity.
                presenter.onSignResult(false, e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                // The response body is ignored, and any success is reported with a fixed message.
                presenter.onSignResult(true, "申请成功！");
            }
        });
    }
}
