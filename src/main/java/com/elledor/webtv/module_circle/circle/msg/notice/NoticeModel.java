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
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String dateString = simpleDateFormat.format(new Date());
        String appKeyString = "Z5" + dateString + "I2863";
        String timestamp = "timestamp=" + dateString;
        final String url = CircleUrl.apiUrl + "?" + timestamp;
        String json = "siteId=" + CommonUtils.C().o0()
                + "&method=systemMsg"
                + "&username=" + CommonUtils.C().z0()
                + "&lastMsgId=" + lastId;
        json = DESedeUtil.e(appKeyString, json);
        EasyHttp.J(url)
                .d0(json)
                .A(true)
                .r(appKeyString)
                .o0(new SimpleCallBack<List<CircleNoticeBean>>() {
                    @Override
                    public void d(ApiException e) {
                        presenter.onLoadFailed();
                    }

                    @Override
                    public void f(List<CircleNoticeBean> data) {
                        presenter.onLoadSuccess(data, action);
                    }
                });
    }
}
