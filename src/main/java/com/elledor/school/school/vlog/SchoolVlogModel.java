/*
 * Builds and sends the two encrypted list requests behind the vlog screen, one for the vlog home
 * page and one for the theme list, and hands each result back to the presenter that created this
 * model. Each request reads a URL and key from DESedeUtil.getUrlAndKey, packs its parameters into
 * a JSON object, passes the text through DESedeUtil.encrypt with the "codeKey", and posts it with
 * EasyHttp. Results arrive later through SimpleCallBack, so the presenter must be ready to update
 * its view whenever a callback fires.
 */
package com.elledor.school.school.vlog;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolVlogModel implements SchoolVlogContract.SchoolVlogModel {
    private SchoolVlogPresenter presenter;

    public SchoolVlogModel(SchoolVlogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadVlogs(final int lastId, int lastBoost) {
        // The map is read by the keys "url" and "codeKey"; the same key both encrypts the request
        // body and is set as the response's encrypt key.
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "vlogHomePage");
            // lastId and lastBoost form the paging cursor sent to the server, and lastId 0 asks
            // for the first page.
            jsonObject.put("lastId", lastId);
            jsonObject.put("lastBoost", lastBoost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upJson(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolVlogBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // lastId decides the mode reported back: 0 means a first load (false), and
                        // any other value, say 42, means load-more (true), so the view knows
                        // whether to replace or append.
                        presenter.showLoadError(e.getMessage(), lastId != 0 ? true : false);
                    }

                    @Override
                    public void onSuccess(List<SchoolVlogBean> schoolVlogBeans) {
                        if (null != schoolVlogBeans && schoolVlogBeans.size() > 0) {
                            presenter.showVlogs(schoolVlogBeans, lastId != 0 ? true : false);
                        } else {
                            // A null or empty page is reported as an error with the text "暂无任何内容！"
                            // rather than as an empty success, with the same first-load or
                            // load-more flag.
                            presenter.showLoadError("暂无任何内容！", lastId != 0 ? true : false);
                        }
                    }
                });
    }

    /**
     * Requests the "tagList" themes from lastId 0; it does not touch vlog paging state.
     */
    @Override
    public void loadThemes() {
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "tagList");
            jsonObject.put("lastId", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upJson(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolThemeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failure and an empty result are both passed on as null, so no error text
                        // reaches the presenter or view for themes.
                        presenter.showThemes(null);
                    }

                    @Override
                    public void onSuccess(List<SchoolThemeBean> schoolThemeBeans) {
                        if (null != schoolThemeBeans && schoolThemeBeans.size() > 0) {
                            presenter.showThemes(schoolThemeBeans);
                        } else {
                            presenter.showThemes(null);
                        }
                    }
                });
    }
}
