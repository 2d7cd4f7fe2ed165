/*
 * Fetches one page of contributions from the school API and reports back through the presenter.
 * loadList builds a JSON request holding the site id, the lastId cursor, a fixed version and a
 * list name. It encrypts that request with the key returned alongside the URL and posts it
 * asynchronously. Failures and empty pages both go to showError with different messages, so only
 * non-empty lists reach showContributions.
 */
package com.elledor.school.school.reporter.contribution.list;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolContributionBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolContributionListModel implements SchoolContributionListContract.SchoolContributionListModel {
    private SchoolContributionListPresenter presenter;

    public SchoolContributionListModel(SchoolContributionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadList(String lastId) {
        // The map supplies the endpoint under "url" and the key under "codeKey"; the same key
        // encrypts the body and is set on the request.
        Map<String,String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject object = new JSONObject();
        try {
            object.put("siteId",CommonUtils.getInstance().getSiteId());
            object.put("lastId",lastId);
            object.put("version","1");
            object.put("name","yxgjList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), object.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolContributionBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Every API failure becomes one generic message; the activity works out
                        // network errors itself.
                        presenter.showError("获取失败，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(List<SchoolContributionBean> schoolContributionBeanList) {
                        // Null and empty lists are treated alike, and the "暂无" wording lets the
                        // activity show them as no content rather than as a failure.
                        if (schoolContributionBeanList!=null&&schoolContributionBeanList.size()>0){
                            presenter.showContributions(schoolContributionBeanList);
                        }else {
                            presenter.showError("暂无任何内容！");
                        }
                    }
                });
    }
}
