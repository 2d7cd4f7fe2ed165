/*
 * Fetches one page of system notices for the current site and user and reports the result to the
 * presenter. Each call builds a fresh timestamp-based key and encrypts the request fields with it
 * before posting. On success it passes the caller's action back unchanged, so the view can decide
 * whether to replace or append.
 */
package com.elledor.webtv.module_circle.circle.msg.notice;

import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleNoticeBean;
import com.elledor.webtv.module_circle.common.CircleUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 * 系统消息通知Model层实现
 *
 */
public class NoticeModel implements NoticeContract.NoticeModel {

    private final NoticeContract.NoticePresenter presenter;

    NoticeModel(NoticeContract.NoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNotices(int lastId, final int action) {
        // Formats the current time down to milliseconds as 17 digits; the same string goes into
        // the URL query and into this request's key, so the key changes with every call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String dateString = simpleDateFormat.format(new Date());
        String appKeyString = "Z5" + dateString + "I2863";
        String timestamp = "timestamp=" + dateString;
        final String url = CircleUrl.apiUrl + "?" + timestamp;
        // Request fields in form style; lastMsgId carries the paging cursor, which is 0 on
        // refresh.
        String json = "siteId=" + CommonUtils.getInstance().getSiteId()
                + "&method=systemMsg"
                + "&username=" + CommonUtils.getInstance().getUserName()
                + "&lastMsgId=" + lastId;
        json = DESedeUtil.encrypt(appKeyString, json);
        EasyHttp.post(url)
                .upString(json)
                .setEncrypt(true)
                .setEncryptKey(appKeyString)
                .execute(new SimpleCallBack<List<CircleNoticeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onLoadFailed();
                    }

                    @Override
                    public void onSuccess(List<CircleNoticeBean> data) {
                        presenter.onLoadSuccess(data, action);
                    }
                });
    }
}
