/*
 * Sends the user center's two requests, user home and reporter card, and reports each result back
 * through the presenter only. Each request builds a JSON body with siteId, version, a request name
 * and the username. The body is encrypted with a key obtained together with the URL and then
 * posted. The two requests differ in their request name, their response type and how failures
 * reach the screen.
 */
package com.elledor.school.school.center;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolCenterBean;
import com.elledor.webtv.commonlib.entity.school.SchoolCertificateBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolCenterModel implements SchoolCenterContract.SchoolCenterModel {
    private SchoolCenterPresenter presenter;

    public SchoolCenterModel(SchoolCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestUserHome(String username) {
        // The returned map must hold String values under "url" and "codeKey": the URL is the post
        // target and the key encrypts the body.
        Map map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);

        JSONObject object = new JSONObject();
        try {
            object.put("siteId", CommonUtils.getInstance().getSiteId());
            object.put("version", "1");
            object.put("name", "userHomePage");
            object.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the encrypted JSON text, and the same codeKey is also passed to
        // setEncryptKey with encryption turned on.
        EasyHttp.post((String) map.get("url"))
                .upString(DESedeUtil.encrypt((String) map.get("codeKey"), object.toString()))
                .setEncrypt(true)
                .setEncryptKey((String) map.get("codeKey"))
                .execute(new SimpleCallBack<SchoolCenterBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showLoadError(e.getMessage());
                    }

                    // A null body counts as a failure. It goes to showLoadError with a fixed
                    // no-content message, which also resets the view's retry state.
                    @Override
                    public void onSuccess(SchoolCenterBean centerBean) {
                        if (centerBean != null) {
                            presenter.showCenterInfo(centerBean);
                        } else {
                            presenter.showLoadError("暂无任何内容！");
                        }
                    }
                });
    }

    @Override
    public void requestReporterCard(String username) {
        // Same URL, key and body layout as requestUserHome; only the request name "reporterCard"
        // and the response type differ.
        Map map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);

        JSONObject object = new JSONObject();
        try {
            object.put("siteId", CommonUtils.getInstance().getSiteId());
            object.put("version", "1");
            object.put("name", "reporterCard");
            object.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post((String) map.get("url"))
                .upString(DESedeUtil.encrypt((String) map.get("codeKey"), object.toString()))
                .setEncrypt(true)
                .setEncryptKey((String) map.get("codeKey"))
                .execute(new SimpleCallBack<SchoolCertificateBean>() {
                    // Failures here only show a toast, so the profile header and userBean stay as
                    // they were.
                    @Override
                    public void onError(ApiException e) {
                        presenter.showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(SchoolCertificateBean wrap) {
                        if (wrap != null) {
                            presenter.showCertificate(wrap);
                        } else {
                            presenter.showToast("暂无任何内容！");
                        }
                    }
                });
    }

}
