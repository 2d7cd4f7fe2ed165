/*
 * Fetches one page of vlog themes from the school API and reports the result to the presenter. It
 * builds a JSON request naming the tagList call and the last seen theme id, sends it encrypted
 * through EasyHttp, and sorts the reply: a non-empty list goes to showThemes, while a null or
 * empty list and any API error go to showError. In every callback, lastId 0 marks a first-page
 * load and any other value a load-more.
 */
package com.elledor.school.school.vlog.theme;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolVlogThemeListModel implements SchoolVlogThemeListContract.SchoolVlogThemeListModel {
    private SchoolVlogThemeListPresenter presenter;

    public SchoolVlogThemeListModel(SchoolVlogThemeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadThemes(int lastId) {
        // The returned map supplies both the endpoint under "url" and the key under "codeKey" used
        // for the body.
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "tagList");
            jsonObject.put("lastId", lastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the request body is encrypted with the url's code key
        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolThemeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // lastId is captured from the call, so lastId 0 gives isLoadMore false and
                        // lastId 57 gives true.
                        presenter.showError(e.getMessage(), lastId == 0 ? false : true);
                    }

                    @Override
                    public void onSuccess(List<SchoolThemeBean> themes) {
                        if (themes != null && themes.size() > 0) {
                            presenter.showThemes(themes, lastId == 0 ? false : true);
                        } else {
                            // This message contains 暂无, which the activity checks to show its
                            // empty-content state instead of a generic error.
                            presenter.showError("暂无任何内容！", lastId == 0 ? false : true);
                        }
                    }
                });
    }
}
