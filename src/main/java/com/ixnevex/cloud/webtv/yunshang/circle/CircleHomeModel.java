/*
 * Requests the circle topic list over HTTP and hands the result to the presenter. A fresh
 * timestamp is part of both the URL and the key material, and the method string is encrypted with
 * that key into the request body. Each reply becomes one presenter call: success, or topicError
 * with code 0, 1 or 2.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleTopic;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleHomeModel implements CircleHomeContract.CircleModel {
    private CircleHomePresenter mPresenter;

    public CircleHomeModel(CircleHomePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getTopic() {
        // The pattern gives a 17-digit timestamp: year, month, day, hour, minute, second and
        // milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        String timestamp = sdf.format(date);
        String keyPrefix = "<KEY_PREFIX>";
        String keySuffix = "<KEY_SUFFIX>";
        // The key is built from the same timestamp that goes into the query, so both must come
        // from this one Date.
        String base = keyPrefix + timestamp + keySuffix;
        String url = "http://societyapi.example/api?timestamp=" + timestamp;
        String method = "siteId=189&" + "method=tagList";
        // The method and site parameters are encrypted with base, and the result becomes the body
        // of the POST.
        String key = DESedeUtil.encryptMode(base, method);

        OkHttpUtils.postByte()
                .url(url)
                .content(key)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleTopic>(new JsonGenericsSerializator(), base) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure maps to code 0, which the presenter shows as a
                        // network error.
                        mPresenter.topicError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleTopic response, int id) {
                        int code = response.getCode();
                        if (code == 200) {
                            if (null != response.getData()) {
                                // A 200 reply with data counts as success even if the list is
                                // empty; the fragment then shows its empty view.
                                mPresenter.topicSuccess(response.getData());
                            } else {
                                mPresenter.topicError(1, "暂无任何话题！");
                            }
                        } else {
                            // Any code other than 200 maps to 2, with the message from LoginUtils
                            // for that code.
                            mPresenter.topicError(2, LoginUtils.getCircleMessage(code));
                        }
                    }
                });
    }
}
