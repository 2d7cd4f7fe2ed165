/*
 * Fetches the reporter home page. loadData builds a JSON request with the current site id and the
 * reportHomepage call name, encrypts it with the key paired to the API URL, and posts it. The
 * result goes back to the presenter given to the constructor: either the decoded bean or an error
 * message.
 */
package com.elledor.school.school.reporter;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolReporterHomeBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolReporterModel implements SchoolReporterContract.SchoolReporterModel {
    private SchoolReporterPresenter presenter;

    public SchoolReporterModel(SchoolReporterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadData() {
        // The map gives both the endpoint, under "url", and the key, under "codeKey". The same key
        // encrypts the request body here and is also passed to setEncryptKey for the response.
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject object = new JSONObject();
        try {
            object.put("siteId", CommonUtils.getInstance().getSiteId());
            object.put("version", "2");
            object.put("name", "reportHomepage");
        } catch (JSONException e) {
            // A failed put only prints the stack trace. The request is still sent with whatever
            // fields were set.
            e.printStackTrace();
        }

        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), object.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<SchoolReporterHomeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("获取失败，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(SchoolReporterHomeBean schoolReporterHomeBean) {
                        // A null bean is treated as "no content", not as a network error, so it
                        // shows a different message.
                        if (schoolReporterHomeBean != null) {
                            presenter.showHomeData(schoolReporterHomeBean);
                        } else {
                            presenter.showError("暂无任何内容！");
                        }
                    }
                });
    }
}
