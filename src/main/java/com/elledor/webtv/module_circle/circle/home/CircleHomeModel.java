/*
 * Fetches the circle's topic tag list with an encrypted POST and returns the result to the
 * presenter that created this model. getTopic builds a millisecond timestamp and a per-request key
 * from it, then encrypts the form body with that key. The same timestamp goes into the URL. The
 * callback sends tags to showTopicTags, or an error code and message to reportError.
 */
package com.elledor.webtv.module_circle.circle.home;

import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.module_circle.common.CircleUrl;
import com.elledor.webtv.module_circle.common.CircleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleHomeModel implements CircleHomeContract.CircleModel {
    private CircleHomePresenter presenter;

    public CircleHomeModel(CircleHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getTopic() {
        // The format has millisecond precision, so two calls a millisecond apart produce different
        // keys.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = dateFormat.format(new Date());
        // The time string sits inside the key, so each request is encrypted with a different key.
        String key = "Z5" + time + "I2863";
        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + time)
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=tagList"))
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<List<CircleHomeBean.TagList>>() {

                    @Override
                    public void onError(ApiException e) {
                        // Code 2 makes the presenter show the network-error state, with a message
                        // chosen from the failure's code.
                        presenter.reportError(2, CircleUtils.getInteractMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(List<CircleHomeBean.TagList> data) {
                        // Only a null list is reported as a failure. An empty but non-null list
                        // still goes to showTopicTags.
                        if (data != null) {
                            presenter.showTopicTags(data);
                        } else {
                            // Code 1 maps to the error state, not the empty state (code 0).
                            presenter.reportError(1, "暂无任何话题！");
                        }
                    }
                });

    }
}
