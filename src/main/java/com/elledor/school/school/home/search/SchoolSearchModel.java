/*
 * Builds and sends the search request for one keyword and reports the outcome back to the
 * presenter given in the constructor. search returns at once; the decoded SchoolSearchBean or the
 * error message arrives later in the SimpleCallBack.
 */
package com.elledor.school.school.home.search;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolSearchBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolSearchModel implements SchoolSearchContract.SchoolSearchModel {

    private SchoolSearchPresenter presenter;

    public SchoolSearchModel(SchoolSearchPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 查询搜索结果
     */
    @Override
    public void search(String keyword) {
        // 获取请求地址和加密key
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        // 生成参数
        JSONObject param = new JSONObject();
        // The body names the search action with version 1, the site id and the keyword. A
        // JSONException is only printed, and the request still goes out with the fields put so
        // far.
        try {
            param.put("siteId", CommonUtils.getInstance().getSiteId());
            param.put("version", "1");
            param.put("name", "search");
            param.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL and codeKey come from the same map. The JSON is encrypted with codeKey, and the
        // request is marked encrypted with that same key.
        PostRequest request = EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), param.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"));
        request.execute(new SimpleCallBack<SchoolSearchBean>() {
            @Override
            public void onError(ApiException e) {
                presenter.showError(e.getMessage());
            }

            @Override
            public void onSuccess(SchoolSearchBean result) {
                presenter.showResult(result);
            }
        });
    }
}
