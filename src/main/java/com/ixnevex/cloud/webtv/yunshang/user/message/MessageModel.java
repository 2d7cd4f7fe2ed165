/*
 * Sends the message-history and domark requests and reports history results to MessagePresenter.
 * Each request builds a JSON body and encodes it with DESedeUtil.encryptMode, using the codeKey
 * from encodeMapUrl. It posts the bytes to that map's url and decodes the reply with a
 * DeCodeGenericsCallback given the same key. Only getMessage reports back; domark just logs.
 */
package com.ixnevex.cloud.webtv.yunshang.user.message;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMessage;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel implements MessageContract.MessageModel {

    /**
     * Receives every getMessage outcome; domark never calls it.
     */
    private MessagePresenter mPresenter;

    MessageModel(MessagePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getMessage(String username, String lastDate) {
        // The returned map supplies both the post url and the codeKey. The same key encodes the
        // body and decodes the reply.
        Map<String, String> map = DESedeUtil.encodeMapUrl("http://msg.example/api");
        JSONObject body = new JSONObject();
        // A failing put is only logged, and the request is still sent with whatever fields were
        // added.
        try {
            body.put("siteId", 189);
            body.put("version", MyConfig.version);
            body.put("name", "msgHistory");
            body.put("username", username);
            body.put("lastDate", lastDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postByte()
                .url(map.get("url"))
                .content(DESedeUtil.encryptMode(map.get("codeKey"), body.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonMessage>(new JsonGenericsSerializator(), map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 0 marks a transport failure, and the presenter sends it to
                        // netWorkError instead of getMessageError.
                        mPresenter.getMessageError(0, "网络异常！");
                    }

                    @Override
                    public void onResponse(JsonMessage response, int id) {
                        // Code 200 passes the data list through. Any other code is sent along with
                        // the text LoginUtils.getScoreMessage gives for it, so a server code of 0
                        // would also reach the presenter as a network error.
                        if (response.getCode() == 200)
                            mPresenter.getMessageSuccess(response.getData());
                        else
                            mPresenter.getMessageError(response.getCode(), LoginUtils.getScoreMessage(response.getCode()));
                    }
                });
    }

    @Override
    public void domark(String username) {
        Map<String, String> map = DESedeUtil.encodeMapUrl("http://msg.example/api");
        JSONObject body = new JSONObject();
        try {
            body.put("siteId", 189);
            body.put("version", MyConfig.version);
            body.put("name", "flagMsg");
            body.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postByte()
                .url(map.get("url"))
                .content(DESedeUtil.encryptMode(map.get("codeKey"), body.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean<String>>(new JsonGenericsSerializator(), map.get("codeKey")) {
                    // Both outcomes are only logged, and nothing reaches the presenter or the
                    // screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("flagMsg", "error_network");
                    }

                    @Override
                    public void onResponse(BaseBean<String> response, int id) {
                        Log.i("flagMsg", "success");
                    }
                });

    }
}
