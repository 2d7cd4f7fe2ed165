/*
 * Makes the three school API calls behind the upload screen: publishing a vlog record, listing all
 * theme tags, and fetching an upload token. Each builds a JSON body with siteId, version and a
 * name field that selects the operation. It posts that body through EasyHttp, encrypted with the
 * codeKey from DESedeUtil.getUrlAndKey. Results go back only through the presenter passed to the
 * constructor. The calls are asynchronous and share nothing but that presenter.
 */
package com.elledor.school.school.vlog.upload;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolVlogUploadModel implements SchoolVlogUploadContract.SchoolVlogUploadModel {
    private SchoolVlogUploadPresenter presenter;

    public SchoolVlogUploadModel(SchoolVlogUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void uploadVlog(String info, String videoUrl, String logo, String userAccount, int tagId) {
        // No input is checked here; the activity makes sure the summary and a tag are present
        // before calling.
        Map<String,String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "uploadVlog");
            jsonObject.put("username", userAccount);
            jsonObject.put("videoUrl", videoUrl);
            jsonObject.put("info", info);
            jsonObject.put("logo", logo);
            jsonObject.put("tagId", tagId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("发布失败，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        presenter.onPublishSuccess("发布成功,等待审核！");
                    }
                });
    }

    @Override
    public void loadTags() {
        Map<String,String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId",CommonUtils.getInstance().getSiteId());
            jsonObject.put("version","1");
            // Only siteId, version and name are sent, so the request carries no paging parameters.
            jsonObject.put("name","tagListAll");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"),jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolThemeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // An error is reported as a null list, which showThemes takes as nothing
                        // to show.
                        presenter.showThemes(null);
                    }

                    @Override
                    public void onSuccess(List<SchoolThemeBean> bean) {
                        presenter.showThemes(bean);
                    }
                });
    }

    @Override
    public void requestUploadToken(final boolean isSubmit) {
        Map<String,String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId",CommonUtils.getInstance().getSiteId());
            jsonObject.put("version","1");
            jsonObject.put("name","getToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"),jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<UpTokenBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The ApiException is dropped; only the isSubmit flag reaches the view.
                        presenter.onUploadFailed(isSubmit);
                    }
                    @Override
                    public void onSuccess(UpTokenBean upToken) {
                        presenter.onTokenResult(upToken,isSubmit);
                    }
                });
    }
}
