/*
 * Posts one report about a topic or comment to the circle API and tells the presenter whether it
 * succeeded. It uses the same time-based envelope as the other circle calls: a single timestamp
 * forms the URL query and also the key that encrypts the body. The result comes back on a
 * callback, never as a return value.
 */
package com.elledor.webtv.module_circle.circle.complain;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_circle.common.CircleUrl;
import com.elledor.webtv.module_circle.common.CircleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CircleComplainModel implements CircleComplainContract.ComplainModel {

    private CircleComplainPresenter presenter;

    public CircleComplainModel(CircleComplainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void submitReport(String topicId, String callName, String type, String content) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = simpleDateFormat.format(new Date());
        String param = "Z5" + date + "I2863";
        String timestamp = "?timestamp=" + date;
        String timestampUrl = CircleUrl.apiUrl + timestamp;
        String username = CommonUtils.getInstance().getUserName();

        // Every value except siteId is URL-encoded, so free text such as "a&b c" in content
        // travels as "a%26b+c" and cannot break the parameter list. A null argument is sent as the
        // text "null".
        EasyHttp.post(timestampUrl)
                .upString(DESedeUtil.encrypt(param,"siteId=" + CommonUtils.getInstance().getSiteId() + "&method=report&username=" + encodeValue(username) + "&objectId=" + encodeValue(topicId) + "&type=" + encodeValue(type) + "&content=" + encodeValue(content)+"&dstUsername="+encodeValue(callName)))
                .setEncrypt(true)
                .setEncryptKey(param)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showComplainError("网络异常，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Code 200 counts as success and leads the activity to close. Any other
                        // code is mapped to a message by CircleUtils, and the screen stays open.
                        ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            presenter.showComplainSuccess("举报成功！");
                        } else {
                            presenter.showComplainError(CircleUtils.getInteractMessage(apiResult.getCode()));
                        }
                    }
                });
    }

    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
