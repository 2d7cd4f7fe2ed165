/*
 * Performs the teletext detail screen's network requests and reports each outcome to the presenter
 * given at construction. Each method starts one asynchronous OkHttpUtils call and returns at once.
 * Results arrive in the callback, which turns server codes into the presenter's success or error
 * calls. The detail, like, click and reminder requests are GETs with query parameters. The coin
 * request instead posts a JSON body encrypted with a key obtained alongside its URL, and decodes
 * the reply with that same key.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleText;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class TeleTextModel implements TeleTextContract.TeleTextModel {

    /**
     * Receives every reported result; it is the only path by which results leave this class.
     */
    private TeleTextPresenter mPresenter;
    public TeleTextModel(TeleTextPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getDetail(String sceneId) {
        // Read from the app's stored values on each call, so a change of user is picked up by the
        // next request.
        String userName = (String) AppContext.getApp().getConValue("userName");
        // The request is tagged with the context held by ContextUtilts, so it can be cancelled by
        // that tag. A cancelled call makes no error report.
        OkHttpUtils.get().url("http://livenewsapi.example/scene/detail").addParams("userName", userName).addParams("sceneId", sceneId).tag(ContextUtilts.getInstance().getmContext()).build().execute(new GenericsCallback<JsonTeleText>(new JsonGenericsSerializator()) {
            @Override
            public void onError(final Call call, final Exception e, final int id) {
                if(!call.isCanceled()) {
                    mPresenter.setError(0,"网络异常，加载失败！");
                }
            }
            @Override
            public void onResponse(JsonTeleText response, int id) {
                // Server code 200 delivers the data, and 202 is reported as empty (type 2). Any
                // other code is reported as a parse error (type 1); network failures use type 0.
                if(response.getCode() == 200) {
                    mPresenter.setDetail(response.getData());
                } else if (response.getCode() == 202){
                    mPresenter.setError(2,"暂无任何内容！");
                } else {
                    mPresenter.setError(1,"解析出错，加载失败！");
                }
            }
        });
    }

    @Override
    public void getPraise(String sceneId) {
        // Unlike the detail request, this one sends only the scene id and no user name.
        OkHttpUtils.get().url("http://livenewsapi.example/scene/like").addParams("sceneId", sceneId).tag(ContextUtilts.getInstance().getmContext()).build().execute(new StringCallback() {
            @Override
            public void onError(final Call call, final Exception e, final int id) {
                if(!call.isCanceled()) {
                    mPresenter.praiseError("网络异常，点赞失败！");
                }
            }
            @Override
            public void onResponse(String response, int id) {
                // A body containing "200" goes on to parsing, and its "code" field must be 200. A
                // body that does not parse, or has no integer "data", is reported as praiseError.
                if (response.contains("200")) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getInt("code") != 200) {
                            mPresenter.praiseError("解析出错，点赞失败！");
                            return;
                        }
                        // The new count arrives as an integer in data and is passed on as a
                        // string; for example, data 15 becomes "15".
                        mPresenter.praiseSuccess(object.getInt("data") + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mPresenter.praiseError("数据获取出错，点赞失败！");
                    }
                } else {
                    mPresenter.praiseError("解析出错，点赞失败！");
                }
            }
        });

    }

    @Override
    public void addClick(String sceneId) {
        // Counts a view of the scene. The outcome is only logged on code 200 and never reaches the
        // presenter, so failures stay silent.
        OkHttpUtils.get().url("http://livenewsapi.example/scene/click").addParams("sceneId", sceneId).tag(ContextUtilts.getInstance().getmContext()).build().execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
            @Override
            public void onError(final Call call, final Exception e, final int id) {
                call.isCanceled();
            }
            @Override
            public void onResponse(JsonString response, int id) {
                if(response.getCode() == 200) {
                    Log.i("success", "图文点击量成功！");
                }
            }
        });
    }

    @Override
    public void dofollow(String sceneId) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        // Turns on the start reminder for this user and scene. Any code other than 200 is reported
        // as a parse error.
        OkHttpUtils.get().url("http://livenewsapi.example/attention/remind").addParams("userName", userName).addParams("sceneId", sceneId).tag(ContextUtilts.getInstance().getmContext()).build().execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    mPresenter.followError("网络异常，开启失败！");
                }
            }

            @Override
            public void onResponse(JsonString response, int id) {
                if (response.getCode() == 200) {
                    // sceneId is read from the method parameter, which the callback can capture
                    // because it is effectively final.
                    mPresenter.followSuccess("已开启开播提醒！",sceneId);
                } else {
                    mPresenter.followError("解析出错，开启失败！");
                }
            }
        });

    }

    @Override
    public void unfollow(String sceneId) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        // Mirrors dofollow against the cancel endpoint, with the same code handling.
        OkHttpUtils.get().url("http://livenewsapi.example/attention/cancelRemind").addParams("userName", userName).addParams("sceneId", sceneId).tag(ContextUtilts.getInstance().getmContext()).build().execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    mPresenter.unfollowError("网络异常，关闭失败！");
                }
            }

            @Override
            public void onResponse(JsonString response, int id) {
                if (response.getCode() == 200) {
                    mPresenter.unfollowSuccess("已关闭开播提醒！",sceneId);
                } else {
                    mPresenter.unfollowError("解析出错，关闭失败！");
                }
            }
        });
    }

    @Override
    public void getCoin(String username) {
        // The returned map supplies the request URL under url and the key under codeKey. That key
        // encrypts the body and decrypts the reply, and both lookups below rely on these two
        // entries.
        Map<String, String> map = DESedeUtil.encodeMapUrl("http://mps.example/api");
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("siteId", 189);
            jsonBody.put("version", MyConfig.version);
            jsonBody.put("name", "gainCoin");
            jsonBody.put("username", username);
            jsonBody.put("type", 3);
        } catch (JSONException e) {
            // If building the body fails, the request is still sent with whatever fields were
            // already set.
            e.printStackTrace();
        }
        // The JSON text is encrypted and sent as raw bytes. The callback decrypts the reply with
        // the same codeKey before parsing it into JsonCoin.
        OkHttpUtils.postByte().url(map.get("url")).
                content(DESedeUtil.encryptMode(map.get("codeKey"),jsonBody.toString())).
                mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(),map.get("codeKey")) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the other requests, this one sets no tag and reports every error,
                // cancelled or not.
                mPresenter.getCoinFailure("网络异常！");
            }

            @Override
            public void onResponse(JsonCoin response, int id) {
                if (response.getCode() == 200) {
                    mPresenter.getCoinSuccess(response.getData());
                } else {
                    // Non-200 codes are turned into a message by LoginUtils.getScoreMessage rather
                    // than a fixed text.
                    mPresenter.getCoinFailure(LoginUtils.getScoreMessage(response.getCode()));
                }
            }
        });
    }
}
