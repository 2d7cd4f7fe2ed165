/*
 * Requests one page of system notices and reports the result to the presenter. Each call builds a
 * key from the nonce, the current time and the app secret, then encrypts the form-style parameters
 * with it. It posts them to a URL whose timestamp is that same time string, and it gives the
 * callback the same key to decode the reply. The type argument is passed back untouched, so the
 * view knows whether to replace or append.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleNoticeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleNotice;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class NoticeModel implements NoticeContract.NoticeModel {
    private final NoticeContract.NoticePresenter presenter;

    NoticeModel(NoticeContract.NoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getNoticeData(int lastId, final int type) {
        // 17-digit timestamp: four digits for the year, two each for month, day, hour, minute and
        // second, and three for milliseconds. It appears both in the URL and inside the key, so
        // both must come from this one value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String signatureNonce = "Z5";
        String appSecret = "APP_SECRET";
        String urls = "http://circle-api.example/api?";
        String timestamp = "timestamp=" + time;
        String key = signatureNonce + time + appSecret;
        String url = urls + timestamp;
        String username = (String) AppContext.getApp().getConValue("userName");
        String lastMsgId = lastId + "";
        //初始化参数
        String lastContent = "siteId=" + 189 + "&method=systemMsg" + "&username=" + username + "&lastMsgId=" + lastMsgId;
        //传入需要加密的数据
        String param = DESedeUtil.encryptMode(key, lastContent);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(param)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleNotice>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is not reported, so the view shows no error for a
                        // request that was cancelled.
                        if (!call.isCanceled()) {
                            presenter.getMessageError();
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleNotice response, int id) {
                        // Only code 200 counts as success. Any other code is reported the same way
                        // as a network failure.
                        if (response.getCode() == 200) {
                            presenter.getMessageSuccess((List<CircleNoticeBean>) response.getData(), type);
                        } else {
                            presenter.getMessageError();
                        }
                    }
                });
    }

}
