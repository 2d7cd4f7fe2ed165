/*
 * Sends the request that flags the user's system messages as read. It uses the same
 * timestamp-keyed, DESede-encrypted post as the other circle calls and gives nothing back to its
 * caller.
 */
package com.elledor.webtv.module_circle.circle.msg;

import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_circle.common.CircleUrl;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CircleMessageModel implements CircleMessageContract.CircleMessageModel {
    @Override
    public void markSystemMsgRead() {
        String currentTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // A fresh key per call from the same timestamp that goes into the URL, used to encrypt the
        // body and decrypt the reply.
        final String apiKey = "XX" + currentTime + "XXXXX";
        String url = CircleUrl.apiUrl + "?timestamp=" + currentTime;
        String username = CommonUtils.getInstance().getUserName();
        EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(apiKey, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=systemMsgFlag&username=" + username))
                .setEncrypt(true)
                .setEncryptKey(apiKey)
                .execute(new SimpleCallBack<String>() {
                    // Both outcomes are dropped, so callers get no signal whether the flag was
                    // set.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {

                    }
                });
    }
}
