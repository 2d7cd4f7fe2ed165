/*
 * Fetches one page of vlogs for a theme from the school API and hands the result back to the
 * presenter that created it. loadVlogs builds a JSON request and posts it encrypted through
 * EasyHttp. On success it gives each vlog in the reply's list a SchoolThemeBean built from the
 * reply's own header fields, then calls showThemeDetail. A null reply or a network error goes to
 * showLoadError instead. Both paths pass lastId != 0 as the load-more flag, so a call with lastId
 * 0 is treated as the first page.
 */
package com.elledor.school.school.vlog.theme.detail;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogThemeDetailBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolVlogThemeDetailModel implements SchoolVlogThemeDetailContract.SchoolVlogThemeDetailModel {
    private SchoolVlogThemeDetailPresenter presenter;

    public SchoolVlogThemeDetailModel(SchoolVlogThemeDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadVlogs(final int themeId, int lastBoost, final int lastId) {
        // The map supplies the endpoint under key url and the key under codeKey. The same codeKey
        // encrypts the request body and is given to setEncryptKey for the response.
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", "1");
            jsonObject.put("name", "tagHomePage");
            jsonObject.put("tagId", themeId);
            jsonObject.put("lastId", lastId);
            jsonObject.put("lastBoost", lastBoost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<SchoolVlogThemeDetailBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showLoadError("获取失败，请稍后再试！", lastId != 0);
                    }

                    @Override
                    public void onSuccess(SchoolVlogThemeDetailBean bean) {
                        if (bean != null) {

                            // One instance is built from the reply's image, name, info and id, and
                            // the same object is attached to every vlog in the list.
                            SchoolThemeBean tagBean = new SchoolThemeBean(bean.getImgUrl(), bean.getName(), bean.getInfo(), bean.getId());
                            if (bean.getVlogList() != null && bean.getVlogList().size() > 0) {
                                for (int i = 0; i < bean.getVlogList().size(); i++) {
                                    bean.getVlogList().get(i).setTag(tagBean);
                                }
                            }

                            presenter.showThemeDetail(bean, lastId != 0);
                        } else {
                            presenter.showLoadError("暂无任何内容！", lastId != 0);
                        }
                    }
                });
    }
}
