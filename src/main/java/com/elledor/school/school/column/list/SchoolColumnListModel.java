/*
 * Sends one page request for the school column list and hands the outcome to the presenter. The
 * JSON body carries the site id, a fixed version and name, the column type and lastId. It is
 * encrypted with a key looked up for the API URL and posted through EasyHttp. The reply is a
 * load-more only when lastId is not 0, so a request for the first page always counts as a refresh.
 */
package com.elledor.school.school.column.list;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolListBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolColumnListModel implements SchoolColumnListContract.SchoolColumnListModel {

    private SchoolColumnListPresenter presenter;

    public SchoolColumnListModel(SchoolColumnListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadList(int type, int lastId) {
        // The map supplies the post target under "url" and the key under "codeKey". That key
        // encrypts the body and is also set on the request as its encrypt key.
        Map<String, String> map = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject object = new JSONObject();
        try {
            object.put("siteId", CommonUtils.getInstance().getSiteId());
            object.put("version", "1");
            object.put("name","schoolList");
            object.put("type", type);
            object.put("lastId", lastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"),object.toString()))
                .setEncrypt(true).setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolListBean>>() {
                    @Override
                    public void onSuccess(List<SchoolListBean> response) {
                        // A null or empty reply becomes the empty-content message, so showList
                        // always receives at least one item, which the fragment needs to read the
                        // last id.
                        if(response != null && response.size() > 0){
                            presenter.showList(response,lastId!=0);
                        }else{
                            presenter.showMessage("暂无任何内容！",lastId!=0);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Every API error maps to one generic message, and the exception's details
                        // are not passed on.
                        presenter.showMessage("获取失败，请稍后再试！",lastId!=0);
                    }
                });
    }
}
