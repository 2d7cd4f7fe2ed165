/*
 * Fetches the certificate record for one username and reports the outcome to the presenter. The
 * request body is a JSON object holding a site id, a fixed version and name, and the username. It
 * is encrypted with the key that DESedeUtil.getUrlAndKey returns alongside the endpoint URL. A
 * non-null parsed bean goes to showCertificate. A null bean or any API error goes to showError
 * with a fixed message.
 */
package com.elledor.school.school.center.certificate;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolCertificateBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc   : 中心学生记者证展示模型类
 */
public class SchoolCenterCertificateModel implements SchoolCenterCertificateContract.SchoolCenterCertificateModel {
    private SchoolCenterCertificatePresenter presenter;

    public SchoolCenterCertificateModel(SchoolCenterCertificatePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void loadCertificate(String username) {
        // Both the "url" and "codeKey" entries are read from this map. The key encrypts the body
        // and is also handed to the client through setEncryptKey.
        Map map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "reporterCard");
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post((String) map.get("url"))
                .upString(DESedeUtil.encrypt((String) map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey((String) map.get("codeKey"))
                .execute(new SimpleCallBack<SchoolCertificateBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception's own detail is dropped, so the user always sees this
                        // fixed text.
                        presenter.showError("获取失败，请点击头像再试！");
                    }

                    @Override
                    public void onSuccess(SchoolCertificateBean bean) {
                        if (bean != null){
                            presenter.showCertificate(bean);
                        }else {
                            presenter.showError("暂无任何内容！");
                        }
                    }
                });
    }
}
