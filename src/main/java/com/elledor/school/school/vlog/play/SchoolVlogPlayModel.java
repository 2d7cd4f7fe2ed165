/*
 * Sends the vlog play screen's network requests and hands every result to the presenter it was
 * built with. Each request builds a JSON object with siteId, version "1", a "name" that selects
 * the server operation, and that operation's parameters. The JSON is encrypted with the key from
 * DESedeUtil.getUrlAndKey, posted to the returned URL, and the typed response is passed on.
 * Success and failure always end in a presenter callback, except when a share fails. Nothing is
 * retried.
 */
package com.elledor.school.school.vlog.play;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogThemeDetailBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolVlogPlayModel implements SchoolVlogPlayContract.SchoolVlogPlayModel{
    /**
     * This presenter is set once in the constructor and receives every result.
     */
    private SchoolVlogPlayPresenter presenter;
    public  SchoolVlogPlayModel(SchoolVlogPlayPresenter presenter){
        this.presenter=presenter;
    }

    //    分享一次vlog
    @Override
    public void shareVlog(int vlogId) {
        // The map supplies the "url" to post to and the "codeKey" used to encrypt the body; it is
        // fetched again on each call.
        Map<String, String> urlMap = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged, and the request is still sent with the fields added
        // before it.
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "vlogShare");
            jsonObject.put("vlogId", vlogId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The body is the encrypted JSON string, and setEncrypt with the same codeKey lets the
        // client handle the encrypted exchange.
        EasyHttp.post(urlMap.get("url"))
                .upString(DESedeUtil.encrypt(urlMap.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(urlMap.get("codeKey"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                       // The view raises the share count of the selected entry by one.
                       presenter.onShareSuccess();
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @Override
    public void loadVlogDetail(int id, String username) {

        Map<String, String> urlMap = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "vlogDetail");
            jsonObject.put("vlogId", id);
            jsonObject.put("username", username);
        }catch (JSONException e){
            e.printStackTrace();
        }
        EasyHttp.post(urlMap.get("url"))
                .upString(DESedeUtil.encrypt(urlMap.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(urlMap.get("codeKey"))
                .execute(new SimpleCallBack<SchoolVlogBean>() {
                    @Override
                    public void onSuccess(SchoolVlogBean vlog) {
                        // A null body is treated like a network error, and both go through
                        // showDetailError.
                        if (vlog != null ){
                            presenter.showVlogDetail(vlog);
                        }else {
                            presenter.showDetailError("");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.showDetailError("");
                    }
                });
    }

    @Override
    public void likeVlog(int vlogId, String username) {
        Map<String, String> urlMap = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "likeVlog");
            jsonObject.put("vlogId", vlogId);
            jsonObject.put("username", username);
        }catch (JSONException e){
            e.printStackTrace();
        }
        EasyHttp.post(urlMap.get("url"))
                .upString(DESedeUtil.encrypt(urlMap.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(urlMap.get("codeKey"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The response body is ignored; success alone reports the liked state,
                        // which adds one to the count.
                        presenter.showLikeState(true, "");
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.showLikeError("");

                    }
                });
    }

    @Override
    public void cancelLikeVlog(int vlogId, String username) {
        Map<String, String> urlMap = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "cancleLikeVlog");
            jsonObject.put("vlogId", vlogId);
            jsonObject.put("username", username);
        }catch (JSONException e){
            e.printStackTrace();
        }
        EasyHttp.post(urlMap.get("url"))
                .upString(DESedeUtil.encrypt(urlMap.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(urlMap.get("codeKey"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Success reports the unliked state, which takes one from the count.
                        presenter.showLikeState(false, "");
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.showLikeError("");
                    }
                });
    }

    @Override
    public void loadVlogList(int tagId, int lastId, int lastBoost) {
        Map<String, String> urlMap = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            // The cursor fields are sent for both the home feed and tag feeds.
            jsonObject.put("lastId",lastId);
            jsonObject.put("lastBoost",lastBoost);
            // A tagId of 0 selects the home feed operation; any other value selects the tag
            // operation and adds tagId.
            if (tagId == 0 ){
                jsonObject.put("name", "vlogHomePage");
            }else {
                jsonObject.put("name", "tagHomePage");
                jsonObject.put("tagId", tagId);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The response shape depends on the branch: the home feed returns a list directly, and a
        // tag returns a theme detail that wraps the list.
        if (tagId == 0){ //首页vlog传参
            EasyHttp.post(urlMap.get("url"))
                    .upString(DESedeUtil.encrypt(urlMap.get("codeKey"), jsonObject.toString()))
                    .setEncrypt(true)
                    .setEncryptKey(urlMap.get("codeKey"))
                    .execute(new SimpleCallBack<List<SchoolVlogBean>>() {
                        @Override
                        public void onSuccess(List<SchoolVlogBean> sVlogs) {
                            // A null or empty page reports the "no more content" message, which
                            // stops the load-more footer.
                            if (sVlogs != null && sVlogs.size()>0){
                                presenter.appendVlogs(sVlogs);
                            }else {
                                presenter.showLoadError("暂无更多内容！");
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            presenter.showLoadError("");
                        }
                    });
        }else { //标签vlog传参
            EasyHttp.post(urlMap.get("url"))
                    .upString(DESedeUtil.encrypt(urlMap.get("codeKey"), jsonObject.toString()))
                    .setEncrypt(true)
                    .setEncryptKey(urlMap.get("codeKey"))
                    .execute(new SimpleCallBack<SchoolVlogThemeDetailBean>() {
                        @Override
                        public void onSuccess(SchoolVlogThemeDetailBean vlogThemeBean) {

                            if (vlogThemeBean != null) {
                                // A theme is built from the detail's image, name, info and id, and
                                // is set as the tag of every vlog in the page.
                                SchoolThemeBean bean = new SchoolThemeBean(vlogThemeBean.getImgUrl(),vlogThemeBean.getName(),vlogThemeBean.getInfo(),vlogThemeBean.getId());
                                if (vlogThemeBean.getVlogList() != null && vlogThemeBean.getVlogList().size() > 0) {
                                    for (int i = 0; i < vlogThemeBean.getVlogList().size(); i++) {
                                        vlogThemeBean.getVlogList().get(i).setTag(bean);
                                    }
                                    presenter.appendVlogs(vlogThemeBean.getVlogList());
                                }else {
                                    presenter.showLoadError("暂无更多内容！");
                                }
                            }else {
                                // A missing theme detail is reported the same way as an empty
                                // page.
                                presenter.showLoadError("暂无更多内容！");
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            presenter.showLoadError("");
                        }
                    });
        }
    }
}
