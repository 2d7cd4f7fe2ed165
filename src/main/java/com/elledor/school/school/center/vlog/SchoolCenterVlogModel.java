/*
 * Fetches the two lists behind the vlog screen from the school API: a user's themes, and a page of
 * vlogs for one theme. Each outcome goes back to the presenter this model was built with. Both
 * requests take the same path. They build a JSON body whose "name" field picks the API operation
 * and encrypt it with the key DESedeUtil returns alongside the URL. They then post it with
 * response decryption enabled under that same key and route the callback to a presenter method. An
 * empty or null list is reported the same way as a failure.
 */
package com.elledor.school.school.center.vlog;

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

public class SchoolCenterVlogModel implements SchoolCenterVlogContract.SchoolCenterVlogModel {
    /**
     * Receives every result; the presenter constructs this model with itself, so the two objects
     * reference each other.
     */
    private SchoolCenterVlogPresenter presenter;

    public SchoolCenterVlogModel(SchoolCenterVlogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadThemes(final String username) {
        // The returned map supplies both the request URL under "url" and the key under "codeKey",
        // which encrypts the body and decrypts the reply.
        Map map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is only printed and the request is still sent with
        // whatever fields were added before it.
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "userTagList");
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post((String) map.get("url"))
                .upString(DESedeUtil.encrypt((String) map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey((String) map.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolThemeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                    // Theme failures go to reloadVlogs rather than showError, so the view receives
                    // the error message through its reload path.
                    presenter.reloadVlogs(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<SchoolThemeBean> t) {
                        if (t != null && t.size() > 0){
                            presenter.showThemes(t);
                        }else{
                            // A null or empty theme list is handled like an error with a fixed
                            // message, so showThemes only ever receives a non-empty list.
                            presenter.reloadVlogs("暂无任何内容！");
                        }
                    }
                });
    }

    @Override
    public void loadVlogs(final String username, int themeId, final int lastId) {
        Map map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "userVlogList");
            // lastId is both sent as the paging cursor and used below, through lastId != 0, to
            // tell the view whether this is a load-more.
            jsonObject.put("lastId", lastId);
            jsonObject.put("username", username);
            // The theme id is sent under the key "tagId".
            jsonObject.put("tagId", themeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post((String) map.get("url"))
                .upString(DESedeUtil.encrypt((String) map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey((String) map.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolVlogBean>>() {

                    @Override
                    public void onError(ApiException e) {
                    // The load-more flag is derived from lastId, e.g. lastId 0 gives false
                    // (first page) and lastId 37 gives true.
                    presenter.showError(e.getMessage(),lastId != 0);
                    }

                    @Override
                    public void onSuccess(List<SchoolVlogBean> t) {
                        if (t != null && t.size() > 0) {
                            presenter.showVlogs(t,lastId != 0);
                        }else{
                            // An empty page goes to showError with the same flag, e.g. lastId 37
                            // and an empty reply give showError with the fixed message and true.
                            presenter.showError("暂无任何内容！",lastId != 0);
                        }
                    }
                });
    }
}
