/*
 * Submits a new post for the given street id and fetches an upload token, each as an encrypted
 * POST. publish gathers the post fields and the current user's name, nickname and avatar into a
 * form-style string. It encrypts that string with a key built from a fresh timestamp, then reports
 * success or an error message to the presenter. requestUpToken uses the same timestamp-key scheme
 * for a fixed token query. It hands the token, or a failure, back to the presenter together with
 * the fromPublish flag it was given.
 */
package com.elledor.webtv.module_news.news.union.town.addmeeting;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AddMeetingModel implements AddMeetingContract.AddMeetingModel {
    private AddMeetingPresenter presenter;

    public AddMeetingModel(AddMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void publish(String streetId, String content, String type, String images) {
        String nickName = CommonUtils.getInstance().getNickName();
        String avatar = CommonUtils.getInstance().getHeadicon();
        Map<String,String> params = new HashMap<>();
        params.put("streetId",streetId);
        params.put("content",content);
        params.put("type",type);
        params.put("userName",CommonUtils.getInstance().getUserName());
        params.put("nickName",nickName);
        params.put("userAvatar",avatar);
        // Only type "2" carries images; any other type leaves the images key out of the body, so
        // the images argument is ignored then.
        if ("2".equals(type)){//如果是图片
            params.put("images",images);
        }
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp= dateFormat.format(new Date());
        // The key is the 17-digit timestamp (year to milliseconds) between fixed text, 24
        // characters in all. The same timestamp goes into the URL query, so key and URL come from
        // one clock reading.
        String key = "Z5" + timestamp + "I2863";
        String url = NewsUrl.addEncryptUrl + "?timestamp=" + timestamp;
        StringBuffer requestData = new StringBuffer();
        // Joins entries as key=value& pairs: {content=hi, type=1} becomes "content=hi&type=1&".
        // HashMap gives no fixed order, values are not URL-encoded, and a null value is written as
        // the text "null".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestData.append(entry.getKey());
            requestData.append("=");
            requestData.append(entry.getValue());
            requestData.append("&");
        }
        String body = requestData.toString();
        // The map always holds at least six entries, so the string is never empty when the
        // trailing "&" is cut.
        body = body.substring(0, body.length() - 1);
        // 加密
        body = DESedeUtil.encrypt(key, body);

        PostRequest postRequest = EasyHttp.post(url);
        postRequest.upString(body)
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("网络异常，提交失败！");
                    }

                    @Override
                    public void onSuccess(String json) {
                        Gson gson = new Gson();
                        ApiResult apiResult = gson.fromJson(json, ApiResult.class);
                        // Only code 200 in the parsed reply counts as success; any other code
                        // shows the parse-failure message even though the HTTP call itself
                        // succeeded.
                        if (apiResult.getCode() == 200){
                            presenter.showSuccess("提交成功！");
                        } else {
                            presenter.showError("解析异常，提交失败！");
                        }
                    }
                });

    }

    @Override
    public void requestUpToken(final boolean fromPublish) {
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp= dateFormat.format(new Date());
        String key = "Z5" + timestamp + "I2863";
        String url = NewsUrl.secondaryBaseUrl + "?timestamp=" + timestamp;
        StringBuffer buffer = new StringBuffer();
        buffer.append("siteId=").append(CommonUtils.getInstance().getSiteId());
        buffer.append("&method=getUpToken");
        buffer.append("&type=3");
        String body = buffer.toString();
        body= DESedeUtil.encrypt(key, body);
        PostRequest postRequest = EasyHttp.post(url);
        postRequest.upString(body)
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<UpTokenBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // fromPublish comes back unchanged so the caller can tell whether this
                        // token request was started while publishing.
                        presenter.showUploadFailure(fromPublish);
                    }

                    @Override
                    public void onSuccess(UpTokenBean upTokenBean) {
                        presenter.onTokenLoaded(upTokenBean,fromPublish);
                    }
                });
    }
}
