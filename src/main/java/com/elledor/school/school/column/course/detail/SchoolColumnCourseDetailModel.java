/*
 * Fetches one album's details from the school API. It builds a JSON request holding the site id,
 * version, request name and album id, then encrypts it with the key that DESedeUtil returns for
 * the API URL. It posts the request and turns the callback into presenter calls: transport or API
 * errors become one generic message, and a null body becomes an empty-content message.
 */
package com.elledor.school.school.column.course.detail;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolCourseDetailBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolColumnCourseDetailModel implements SchoolColumnCourseDetailContract.SchoolColumnCourseDetailModel {

    private SchoolColumnCourseDetailPresenter presenter;

    public SchoolColumnCourseDetailModel(SchoolColumnCourseDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadDetail(int id) {
        // The map supplies the "url" and "codeKey" entries used for the post below.
        Map<String, String> urlMap = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "albumDetail");
            jsonObject.put("albumId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is encrypted with the code key, which is also used to decode the response
        EasyHttp.post(urlMap.get("url")).upString(DESedeUtil.encrypt(urlMap.get("codeKey"), jsonObject.toString())).setEncrypt(true).setEncryptKey(urlMap.get("codeKey")).execute(new SimpleCallBack<SchoolCourseDetailBean>() {
            @Override
            public void onError(ApiException e) {
                // The ApiException's details are dropped; the view always gets this one fixed
                // message.
                presenter.showError("获取出错，请稍后再试！");
            }

            @Override
            public void onSuccess(SchoolCourseDetailBean data) {
                // A successful response with no data counts as empty content. Its text contains
                // "暂无", which the view checks to pick the empty-content image.
                if (data != null) {
                    presenter.showCourseDetail(data);
                } else {
                    presenter.showError("暂无任何内容！");
                }
            }
        });
    }
}
