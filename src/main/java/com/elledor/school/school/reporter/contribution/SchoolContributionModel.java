/*
 * Fetches one contribution from the school server. It builds a JSON body naming the site, the
 * manuscript id and the content action. It encrypts that body with the key paired with the base
 * URL and posts it. Each outcome reaches the presenter through one callback, with a fixed message
 * on failure.
 */
package com.elledor.school.school.reporter.contribution;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolContributionBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolContributionModel implements SchoolContributionContract.SchoolContributionModel {
    private SchoolContributionPresenter presenter;

    public SchoolContributionModel(SchoolContributionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestData(int id) {
        // The parsed map must hold "url" and "codeKey". The same key both encrypts the body and is
        // passed to the request for the encrypted response.
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("manuId", id);
            jsonObject.put("name", "manuscriptContent");
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with the fields added so
            // far.
            e.printStackTrace();
        }

        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<SchoolContributionBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The ApiException detail is dropped, so the view always gets the same
                        // retry text.
                        presenter.onError("获取失败，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(SchoolContributionBean contributionBean) {
                        // A successful response with no bean is reported as empty. That text
                        // contains 暂无, which showError uses to choose the empty-content image.
                        if (contributionBean != null) {
                            presenter.onDetailLoaded(contributionBean);
                        } else {
                            presenter.onError("暂无任何内容！");
                        }
                    }
                });
    }
}
