package com.elledor.school.school.reporter.detail;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the two API requests, detail lookup and sign-up. Each builds a JSON body with the site id,
 * version "1", a request name, the username and the activity id, then encrypts it and posts it.
 * The two differ only in the request name and the id key ("reportActId" versus "actId"). Each
 * turns the HTTP outcome into one presenter callback.
 */
public class SchoolReporterActDetailModel implements SchoolReporterActDetailContract.SchoolReporterActDetailModel {
    private SchoolReporterActDetailPresenter presenter;

    public SchoolReporterActDetailModel(SchoolReporterActDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadDetail(String user, int actId) {
        // The returned map supplies the "url" and "codeKey" entries that both the post target and
        // the encryption below depend on.
        Map<String, String> params = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "reportActivityDetail");
            jsonObject.put("username", user);
            jsonObject.put("reportActId", actId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String source = jsonObject.toString();
        // The same codeKey encrypts the body and is also passed to the request's encryption
        // settings.
        EasyHttp.post(params.get("url"))
                .upString(DESedeUtil.encrypt(params.get("codeKey"), source))
                .setEncrypt(true).setEncryptKey(params.get("codeKey"))
                .execute(new SimpleCallBack<SchoolReporterActBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception is discarded, so the user always sees the same generic
                        // failure text.
                        presenter.showError("获取失败，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(SchoolReporterActBean reporterActBean) {
                        if (reporterActBean != null) {
                            presenter.showDetail(reporterActBean);
                        } else {
                            // A null body counts as empty, and its text contains "暂无", which
                            // showError turns into the empty-content image.
                            presenter.showError("暂无任何内容！");
                        }
                    }
                });
    }

    @Override
    public void signUp(String user, int actId) {
        Map<String, String> params = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "signUpActivity");
            jsonObject.put("username", user);
            jsonObject.put("actId", actId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String source = jsonObject.toString();
        EasyHttp.post(params.get("url"))
                .upString(DESedeUtil.encrypt(params.get("codeKey"), source))
                .setEncrypt(true).setEncryptKey(params.get("codeKey"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception's own message becomes the toast text. On success the
                        // response string is ignored, and any successful reply counts as signed
                        // up.
                        presenter.showSignResult(false, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        presenter.showSignResult(true, "报名成功！");
                    }
                });
    }
}
