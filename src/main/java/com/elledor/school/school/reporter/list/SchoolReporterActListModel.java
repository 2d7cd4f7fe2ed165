/*
 * Sends the list and sign-up requests to the school API and reports each outcome to the presenter.
 * Each call builds a JSON body naming the API method, encrypts it with the key returned alongside
 * the URL, posts it, and maps the callback onto a presenter method. List loads derive isLoadMore
 * from the cursor, so lastId 0 is always reported as a first page.
 */
package com.elledor.school.school.reporter.list;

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

public class SchoolReporterActListModel implements SchoolReporterActListContract.SchoolReporterActListModel {
    private SchoolReporterActListPresenter presenter;

    public SchoolReporterActListModel(SchoolReporterActListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void signUp(String username, int actId) {
        // The map supplies the endpoint under "url" and the key under "codeKey". The same key
        // encrypts the body and is set as the response key.
        Map map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);

        JSONObject object = new JSONObject();
        try {
            object.put("siteId", CommonUtils.getInstance().getSiteId());
            object.put("version", "1");
            object.put("name", "signUpActivity");
            object.put("username", username);
            object.put("actId", actId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post((String) map.get("url"))
                .upString(DESedeUtil.encrypt((String) map.get("codeKey"), object.toString()))
                .setEncrypt(true)
                .setEncryptKey((String) map.get("codeKey"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Passes the server's error message through unchanged, so the view's toast
                        // shows it as received.
                        presenter.onSignUpResult(false, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        presenter.onSignUpResult(true, "报名成功！");
                    }
                });
    }

    @Override
    public void loadList(int lastId) {
        Map map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);

        JSONObject object = new JSONObject();
        try {
            object.put("siteId", CommonUtils.getInstance().getSiteId());
            object.put("version", "1");
            object.put("name", "reportActivityList");
            object.put("lastId", lastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post((String) map.get("url"))
                .upString(DESedeUtil.encrypt((String) map.get("codeKey"), object.toString()))
                .setEncrypt(true)
                .setEncryptKey((String) map.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolReporterActBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Uses a fixed message on network or API failure. With lastId 0 this
                        // becomes a full-page error; otherwise it is a load-more toast.
                        presenter.onListError("获取失败，请稍后再试！", lastId != 0);
                    }

                    @Override
                    public void onSuccess(List<SchoolReporterActBean> list) {
                        // A null or empty page is reported as an error, not as an empty success,
                        // so onListLoaded always receives at least one item. The "暂无" text in this
                        // message is what the view checks to show its end-of-list or empty state.
                        if (list != null && list.size() > 0) {
                            presenter.onListLoaded(list, lastId != 0);
                        } else {
                            presenter.onListError("暂无任何内容！", lastId != 0);
                        }
                    }
                });
    }
}
