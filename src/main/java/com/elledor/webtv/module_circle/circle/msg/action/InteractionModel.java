/*
 * Sends two interaction requests to the circle API: flagInteract with a message id, and
 * interactList with a paging cursor. Each call makes a fresh timestamp and builds a per-request
 * key from it. It then encrypts the form-style parameters with that key and posts them to apiUrl,
 * with the timestamp in the query string. Only requestInteractions reports back, passing the list
 * or the failure to the presenter together with the caller's loadType.
 */
package com.elledor.webtv.module_circle.circle.msg.action;

import android.net.Uri;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.InteractionMessageBean;
import com.elledor.webtv.module_circle.common.CircleUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InteractionModel implements InteractionContract.InteractionModel {
    private final InteractionContract.InteractionPresenter presenter;

    InteractionModel(InteractionContract.InteractionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void flagInteract(int lastMsgId) {
        // The timestamp runs down to milliseconds and feeds both the key and the URL, so both must
        // come from this one value.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String key = "XX" + timestamp + "YYYYY";
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        String userName = CommonUtils.getInstance().getUserName();
        // URL-encodes the username so characters such as & or = cannot split the parameters.
        String postParams = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=flagInteract" +
                "&username=" + Uri.encode(userName) +
                "&msgId=" + lastMsgId;
        String encryptionParams = DESedeUtil.encrypt(key, postParams);
        // The same key is given to the client as the request's encryption key.
        EasyHttp.post(url)
                .upString(encryptionParams)
                .setEncrypt(true).setEncryptKey(key)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        ApiResult apiResult = gson.fromJson(response, ApiResult.class);
                        apiResult.getCode();
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @Override
    public void requestInteractions(int lastMsgId, int loadType) {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String key = "XX" + timestamp + "YYYYY";
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        String userName = CommonUtils.getInstance().getUserName();
        String postParams = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=interactList" +
                "&username=" + userName +
                "&lastMsgId=" + lastMsgId;
        String encryptionParams = DESedeUtil.encrypt(key, postParams);
        EasyHttp.post(url)
                .upString(encryptionParams)
                .setEncrypt(true).setEncryptKey(key)
                .execute(new SimpleCallBack<List<InteractionMessageBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any API error becomes a plain onLoadFailed, with no details passed on.
                        presenter.onLoadFailed();
                    }

                    @Override
                    public void onSuccess(List<InteractionMessageBean> messageList) {
                        presenter.onMessagesLoaded(messageList, loadType);
                    }
                });
    }
}
