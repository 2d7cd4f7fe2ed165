/*
 * Fetches the question activity's home info: it builds a small JSON request, encrypts it with the
 * key returned alongside the request address, and posts it with the client given that same key.
 * The decoded QuestionHomeBean goes to the presenter's showHomeInfo, and failures go to showError.
 */
package com.elledor.question.question;

import com.elledor.question.common.QuestionUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.question.QuestionHomeBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionHomeModel implements QuestionHomeContract.QuestionHomeModel{
    private QuestionHomePresenter presenter;

    QuestionHomeModel(QuestionHomePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void getData() {
        // the request address and its "codeKey" come from the configured question url
        Map<String,String> eRsa = DESedeUtil.getUrlAndKey(QuestionUrl.url);
        // Only siteId varies; version "1" and name "activityInfo" are fixed. A JSONException is
        // only printed, so the body is still sent with whichever fields were added.
        JSONObject object = new JSONObject();
        try {
            object.put("siteId",CommonUtils.getInstance().getSiteId());
            object.put("version","1");
            object.put("name","activityInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same codeKey encrypts the body here and is also handed to the client through
        // setEncrypt and setEncryptKey.
        EasyHttp.post(eRsa.get("url"))
                .upJson(DESedeUtil.encrypt(eRsa.get("codeKey"),object.toString()))
                .setEncrypt(true)
                .setEncryptKey(eRsa.get("codeKey"))
                .execute(new SimpleCallBack<QuestionHomeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 200 reaching onError becomes a fixed "no activity" message, which
                        // the activity's showError recognises by its "暂无" text.
                        if(e.getCode()==200) {
                            presenter.showError("暂无任何活动！");
                        }else{
                            presenter.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(QuestionHomeBean bean) {
                        presenter.showHomeInfo(bean);
                    }
                });
    }

}
