/*
 * Makes the clue screen's two server calls: requestToken fetches an upload token, and submitClue
 * posts the clue. Both build a JSON body with the site id, a version and a call name, then encrypt
 * it with the key paired to the API URL and post it. Both report back through the presenter given
 * to the constructor, and requestToken echoes its isSubmit flag.
 */
package com.elledor.school.school.reporter.clue;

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

public class SchoolReportClueModel implements SchoolReportClueContact.SchoolReportClueModel {
    private SchoolReportCluePresenter presenter;

    public SchoolReportClueModel(SchoolReportCluePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void submitClue(String userName, String titleText, String contentText, String address
            , String phoneNumber, double longitude, double latitude, String imagesToString) {
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject object = new JSONObject();
        try {
            object.put("siteId", CommonUtils.getInstance().getSiteId());
            // Each field maps directly from a parameter. lng and lat go out as numbers, 0.0 when
            // there is no location, and image is the comma-joined URL list or an empty string.
            object.put("version", "1");
            object.put("name", "provideClue");
            object.put("username",userName);
            object.put("title",titleText);
            object.put("address",address);
            object.put("phoneNum",phoneNumber);
            object.put("lng",longitude);
            object.put("lat",latitude);
            object.put("content",contentText);
            object.put("image",imagesToString);
        } catch (
                JSONException e) {
            // A failed put only prints the stack trace; the post still goes out with the fields
            // set so far.
            e.printStackTrace();
        }

        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), object.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception's own message is shown to the user as the failure text.
                        presenter.showSubmitResult(false,e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Any successful response counts as submitted; the returned string is not
                        // inspected.
                        presenter.showSubmitResult(true,"提交成功！");
                    }
                });
    }

    @Override
    public void requestToken(boolean isSubmit) {
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject object = new JSONObject();
        try {
            object.put("siteId", CommonUtils.getInstance().getSiteId());
            object.put("version", "1");
            object.put("name", "getToken");
        } catch (
                JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), object.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<UpTokenBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // isSubmit is echoed back so the view can tell a startup prefetch from a
                        // submit that is waiting on the token.
                        presenter.onTokenFailed(isSubmit);
                    }

                    @Override
                    public void onSuccess(UpTokenBean upTokenBean) {
                        presenter.onTokenLoaded(upTokenBean,isSubmit);
                    }
                });
    }
}
