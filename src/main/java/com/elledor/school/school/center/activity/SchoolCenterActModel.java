/*
 * Fetches one page of the user's reporter activities and reports the outcome to the presenter. The
 * request body is a JSON command encrypted with a key from DESedeUtil.getUrlAndKey and posted to
 * the URL from the same map. The callback turns lastId into the isFooter flag.
 */
package com.elledor.school.school.center.activity;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolCenterActModel implements SchoolCenterActContract.SchoolCenterActModel {
    private SchoolCenterActPresenter presenter;

    public SchoolCenterActModel(SchoolCenterActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadPage(String username, final int lastId) {
        // The map supplies the endpoint under "url" and the key under "codeKey", and both are cast
        // to String.
        Map map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject json = new JSONObject();
        try {
            json.put("siteId", CommonUtils.getInstance().getSiteId());
            json.put("version", "1");
            json.put("name", "userReportActList");// 方法名 userReportActList
            json.put("lastId", lastId);
            json.put("username", username);
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were set.
            e.printStackTrace();
        }

        EasyHttp.post((String) map.get("url"))
                .upString(DESedeUtil.encrypt((String) map.get("codeKey"), json.toString()))
                .setEncrypt(true)
                .setEncryptKey((String) map.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolReporterActBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // lastId 0 means the first page, so an error there becomes a full-page
                        // error and a later one a footer toast.
                        presenter.showError(e.getMessage(), lastId != 0);

                    }

                    @Override
                    public void onSuccess(List<SchoolReporterActBean> datas) {
                        // A null or empty list becomes an error whose text contains 暂无, which the
                        // fragment shows as an empty state or a no-more toast; only non-empty
                        // lists reach showList.
                        if (datas == null || datas.size() <= 0) {
                            presenter.showError("暂无任何内容！", lastId != 0);
                        } else {
                            presenter.showList(datas, lastId != 0);
                        }
                    }
                });
    }
}
