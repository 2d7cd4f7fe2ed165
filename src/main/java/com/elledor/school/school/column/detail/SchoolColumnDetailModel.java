/*
 * Builds a schoolDetail request for one school id, sends it as an encrypted POST and reports the
 * outcome to the presenter given at construction. The endpoint and the key come from one lookup. A
 * non-null response goes to showDetail, and a null response or any ApiException goes to showError
 * with a fixed message.
 */
package com.elledor.school.school.column.detail;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolDetailBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolColumnDetailModel implements SchoolColumnDetailContract.SchoolColumnDetailModel {
    private SchoolColumnDetailPresenter presenter;

    public SchoolColumnDetailModel(SchoolColumnDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadDetail(int id) {
        // Both the target url and the codeKey are read from this one map, and the same codeKey is
        // used to encrypt the body and as the request's encrypt key.
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is only printed and the request is still sent with
        // whatever fields were added before it.
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "schoolDetail");
            jsonObject.put("schoolId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<SchoolDetailBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("获取出错，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(SchoolDetailBean schoolDetailBean) {
                        // A successful call can still deliver no bean, and that case is shown as
                        // empty content rather than as a detail.
                        if (schoolDetailBean != null) {
                            presenter.showDetail(schoolDetailBean);
                        } else {
                            presenter.showError("暂无任何内容！");
                        }
                    }
                });
    }
}
