/*
 * Sends the add-post screen's requests and reports each result to the presenter given at
 * construction. Four requests go to one circle endpoint. Each one's body is a form-style string
 * encrypted with a key built from a millisecond timestamp, the same timestamp goes into the url,
 * and the same key string is handed to the response callback. The coin request instead gets its
 * url and key from DESedeUtil.encodeMapUrl and sends encrypted JSON. Replies with code 200 go to a
 * success method on the presenter, while other codes and network errors go to a failure method.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleAdd;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleCheckType;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleTopic;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCircleModel implements AddCircleContract.AddCircleModel {
    /**
     * Every callback below reports through this presenter; the model keeps no other state.
     */
    private final AddCircleContract.AddCirclePresenter presenter;

    AddCircleModel(AddCircleContract.AddCirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getTagList() {
        // Seventeen digits, down to the millisecond, so calls made in different milliseconds get
        // different keys and urls.
        String nowDate = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // the encryption key is built around the request timestamp
        String code = "<KEY_PREFIX>" + nowDate + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + nowDate;

        // The plain request string names the site and the method; only its encrypted form is sent
        // as the body, labelled with a JSON media type.
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=189&method=tagList"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleTopic>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are silent; any other network failure reports a tag
                        // error, as does any reply code other than 200.
                        if (!call.isCanceled()) {
                            presenter.getTagError();
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleTopic response, int id) {
                        if (response.getCode() == 200) {
                            presenter.getTagSuccess(response.getData());
                        } else {
                            presenter.getTagError();
                        }
                    }
                });

    }

    @Override
    public void postData(HashMap<String, String> params) {
        String nowDate = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String code = "<KEY_PREFIX>" + nowDate + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + nowDate;
        // Joins the params as key=value pairs in HashMap iteration order, appending keys and
        // values as they are; e.g. {siteId=189, method=createTopic} may become
        // "method=createTopic&siteId=189".
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // The '&' goes before every pair but the first, so the string has no leading or
            // trailing separator.
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        // The joined string is encrypted with this call's key, just as the fixed strings are in
        // the other circle requests.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, builder.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleAdd>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.postError("网络异常，提交失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleAdd response, int id) {
                        // Code 200 returns the new topic id, 155 has its own fixed message, and
                        // any other code is turned into a message by LoginUtils.getCircleMessage.
                        if (response.getCode() == 200) {
                            presenter.postSuccess(response.getData().getTopicId());
                        } else if (response.getCode() == 155) {
                            presenter.postError("提交失败，您已被管理员限制言论！");
                        } else {
                            presenter.postError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });

    }

    @Override
    public void getUpToken(boolean b) {
        String nowDate = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String code = "<KEY_PREFIX>" + nowDate + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + nowDate;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=189&method=getUpToken"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonUpToken>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.getTokenError();
                        }
                    }

                    @Override
                    public void onResponse(JsonUpToken response, int id) {
                        // The caller's flag b is captured by the callback and returned unchanged
                        // with the token.
                        if (response.getCode() == 200) {
                            presenter.getTokenSuccess(response.getData(), b);
                        } else {
                            presenter.getTokenError();
                        }
                    }
                });
    }

    @Override
    public void getCheckType(boolean b) {
        String nowDate = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String code = "<KEY_PREFIX>" + nowDate + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + nowDate;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=189&method=siteInfo"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleCheckType>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This request has no cancel check, so any network error, cancelled or
                        // not, falls back to mode 0.
                        presenter.setCheckType(0, b);
                    }

                    @Override
                    public void onResponse(JsonCircleCheckType response, int id) {
                        // A 200 reply passes the site's mode on; any other code also falls back to
                        // 0, so both failure paths report the same value.
                        if (response.getCode() == 200) {
                            presenter.setCheckType(response.getData().getMode(), b);
                        } else {
                            presenter.setCheckType(0, b);
                        }
                    }
                });

    }

    @Override
    public void getCoin(String username) {
        // The url and key come from encodeMapUrl as the map entries "url" and "codeKey"; the same
        // key encrypts the body and is passed to the callback.
        Map<String, Object> codeUrl = DESedeUtil.encodeMapUrl("http://coin-api.example/api");
        JSONObject jsonObject = new JSONObject();
        // Builds the JSON body with name "gainCoin" and type 6; a JSONException is only printed,
        // and the request is still sent with whatever fields were added before it.
        try {
            jsonObject.put("siteId", 189);
            jsonObject.put("version", MyConfig.version);
            jsonObject.put("name", "gainCoin");
            jsonObject.put("username", username);
            jsonObject.put("type", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postByte()
                .url((String) codeUrl.get("url"))
                .content(DESedeUtil.encryptMode((String) codeUrl.get("codeKey"), jsonObject.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(), (String) codeUrl.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors, cancellation included, report a fixed message; non-200
                        // codes are mapped to a message by LoginUtils.getScoreMessage.
                        presenter.getCoinFailure("网络异常！");
                    }

                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        if (response.getCode() == 200) {
                            presenter.getCoinSuccess(response.getData());
                        } else {
                            presenter.getCoinFailure(LoginUtils.getScoreMessage(response.getCode()));
                        }
                    }
                });
    }
}
