/*
 * Sends one report request. It builds a query-style parameter string, encrypts it with a key
 * derived from the current timestamp and posts the bytes. The decoded reply is then mapped onto
 * the presenter's success or error callback. The same timestamp goes into both the URL and the
 * key, and the callback is given that same key to decode the response.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleComplainModel implements CircleComplainContract.ComplainModel {

    private CircleComplainPresenter mPresenter;

    public CircleComplainModel(CircleComplainPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * URL-encodes as UTF-8. String.valueOf turns null into the text "null" before encoding. Java
     * guarantees UTF-8 support, so the fallback is there only because the checked exception must
     * be handled.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    public void doComplain(String topicId, String dstUserName, String type, String summary) {
        // Gives 17 digits, from year down to milliseconds, so the key and URL change with each
        // request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String format = sdf.format(new Date());// 当前日期
        // This key both encrypts the body and decodes the reply in DeCodeGenericsCallback, so both
        // must use the same timestamp.
        String md = "<KEY_PREFIX>" + format + "<KEY_SUFFIX>";
        String url = "http://api.sample-site.example/api?timestamp=" + format;
        String userName = (String) AppContext.getApp().getConValue("userName");
        // Only summary is URL-encoded, because it carries user-typed text and commas. siteId and
        // method are fixed for every report.
        String string = "siteId=189&method=report&username=" + userName + "&objectId=" + topicId + "&type=" + type + "&content=" + encodeParam(summary) + "&dstUsername=" + dstUserName;
        OkHttpUtils.postByte().url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(md, string))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), md) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Calls cancelled, for example by the context tag, produce no error
                        // message.
                        if (!call.isCanceled()) {
                            mPresenter.complainError("网络异常，请稍后再试！");
                        }
                    }

                    @Override
                    public void onResponse(BaseBean bean, int id) {
                        // Code 200 means success; any other code is turned into a user-facing
                        // message by LoginUtils.getCircleMessage.
                        if (bean.getCode() == 200) {
                            mPresenter.complainSuccess("举报成功！");
                        } else {
                            mPresenter.complainError(LoginUtils.getCircleMessage(bean.getCode()));
                        }
                    }
                });
    }
}
