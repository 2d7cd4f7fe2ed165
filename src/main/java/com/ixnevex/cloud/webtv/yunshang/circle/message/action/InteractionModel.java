/*
 * Fetches and acknowledges the signed-in user's interaction messages by posting an encrypted form
 * string to the society API. Each request builds a millisecond timestamp and derives a per-request
 * triple-DES key from it. It encrypts the body with that key and gives the same key to the
 * response callback, so the reply is decoded with it. Listing results go back through the
 * presenter's success or error callbacks, while clearing a tip only logs on success.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonInteractionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class InteractionModel implements InteractionContract.InteractionModel {

    /**
     * Receives every listing outcome; the model keeps no other state, so each call is independent
     * of the last.
     */
    private final InteractionContract.InteractionPresenter presenter;

    /**
     * Package-private: the presenter creates the model and passes itself in, so each model answers
     * exactly one presenter.
     */
    InteractionModel(InteractionContract.InteractionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getInteractionMessage(int msgId, final int type) {
        // This 17-digit value, running from year down to milliseconds, goes into both the key and
        // the URL, so the key changes on every request and the request carries the timestamp it
        // was built from.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String key = "KEY_PREFIX_PLACEHOLDER" + timestamp + "KEY_SUFFIX_PLACEHOLDER";
        String interaction_url = "http://societyapi.example/api?timestamp=" + timestamp;
        // If no user name is stored, string concatenation writes the text "null" into the body.
        final String username = (String) AppContext.getApp().getConValue("userName");

        // Values are joined without any escaping; the whole string is encrypted and sent as bytes
        // under a JSON media type, not as a form post.
        final String body = "siteId=189&method=interactList&username=" + username + "&lastMsgId=" + msgId;
        String body_des = DESedeUtil.encryptMode(key, body);
        OkHttpUtils
                .postByte()
                .url(interaction_url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(body_des)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonInteractionBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A canceled call, for instance one canceled through its tag, is ignored
                        // so the view is not told of an error it did not cause.
                        if (!call.isCanceled()) {
                            presenter.getMessageError();
                        }
                    }

                    @Override
                    public void onResponse(JsonInteractionBean interactionBean, int i) {
                        // Only code 200 counts as success, and the caller's type is passed back
                        // unchanged so the view can tell which request the data answers.
                        if (interactionBean.getCode() == 200) {
                            presenter.getMessageSuccess(interactionBean.getData(), type);
                        } else {
                            presenter.getMessageError();
                        }
                    }
                });
    }

    @Override
    public void clearMessageTip(int msgId) {

        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String key = "KEY_PREFIX_PLACEHOLDER" + timestamp + "KEY_SUFFIX_PLACEHOLDER";
        String Permission_Circle_url = "http://societyapi.example/api?timestamp=" + timestamp;
        final String username = (String) AppContext.getApp().getConValue("userName");
        final String body = "siteId=189&method=flagInteract&username=" + username + "&msgId=" + msgId;
        String body_des = DESedeUtil.encryptMode(key, body);
        OkHttpUtils
                .postByte()
                .url(Permission_Circle_url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(body_des)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onResponse(BaseBean Bean, int i) {
                        if (Bean.getCode() == 200) {
                            Log.i("clear_tips", "success");
                        }
                    }

                    // Errors are swallowed, so a failed clear leaves no trace.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }
                });
    }
}
