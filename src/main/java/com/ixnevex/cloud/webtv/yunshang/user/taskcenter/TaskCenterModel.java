/*
 * Sends the task center's two requests, loading task information and signing in, and reports the
 * outcome to the presenter. Each method builds a JSON body from the user name and a request name.
 * It encrypts the body with a key that comes with the URL from DESedeUtil.encodeMapUrl, posts the
 * bytes, and decodes the reply with that same key. A reply code of 200 counts as success. Any
 * other code is passed on with a message from LoginUtils.getScoreMessage, and transport failures
 * are reported as code 0.
 */
package com.ixnevex.cloud.webtv.yunshang.user.taskcenter;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSign;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTaskCenter;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCenterModel implements TaskCenterContract.TaskCenterModel {

    /**
     * Set once in the constructor; every network callback in this class reports to it.
     */
    private TaskCenterPresenter mPresenter;

    TaskCenterModel(TaskCenterPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getTaskCenterInfo(String name) {
        // The map supplies both the "url" and the "codeKey". The same key encrypts the request and
        // is handed to the callback to decrypt the reply, so both must come from this one map.
        Map map = DESedeUtil.encodeMapUrl("http://server.example/api");
        JSONObject object = new JSONObject();
        // If a put throws, the stack trace is printed and the request still goes out with the
        // fields added so far.
        try {
            object.put("siteId", 189);
            object.put("version", MyConfig.version);
            // "name" selects the server operation: "taskCenter" here and "signIn" in doSign. Apart
            // from that field, the two request bodies are the same.
            object.put("name", "taskCenter");
            object.put("username", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte()
                .url((String) map.get("url"))
                .content(DESedeUtil.encryptMode((String) map.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonTaskCenter>(new JsonGenericsSerializator(), (String) map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 0 is kept for transport failures; the presenter turns it into a
                        // call to the view's getNetError.
                        mPresenter.getError(0, "网络异常！");
                    }

                    @Override
                    public void onResponse(JsonTaskCenter response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.getSuccess(response.getData());
                        } else {
                            // For example, a reply with code 500 becomes getError(500, message),
                            // and the presenter passes the message to the view's getError.
                            mPresenter.getError(response.getCode(), LoginUtils.getScoreMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void doSign(String name) {
        Map map = DESedeUtil.encodeMapUrl("http://server.example/api");
        JSONObject object = new JSONObject();
        try {
            object.put("siteId", 189);
            object.put("version", MyConfig.version);
            object.put("name", "signIn");
            object.put("username", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte()
                .url((String) map.get("url"))
                .content(DESedeUtil.encryptMode((String) map.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonSign>(new JsonGenericsSerializator(), (String) map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures while signing go through getError, not doSignFailure.
                        // With code 0 the presenter sends both to getNetError, so the view sees
                        // the same result.
                        mPresenter.getError(0, "网络异常！");
                    }

                    @Override
                    public void onResponse(JsonSign response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.doSignSuccess(response.getData());
                        } else {
                            // A non-200 sign reply keeps its code, so the presenter can tell it
                            // apart from the code-0 network case.
                            mPresenter.doSignFailure(response.getCode(), LoginUtils.getScoreMessage(response.getCode()));
                        }
                    }
                });
    }
}
