/*
 * Submits a new scoop post and asks for a coin award. getToken fetches an upload token. The two
 * commit overloads upload either images or a video with its cover through QiniuUpload, using the
 * upToken and upTokenKey passed in, and then send the form through commitService. Posts without
 * media skip the upload and go out at once with type "0". The token and coin requests are sent as
 * DESede-encrypted bodies, and their replies are decoded with the same key by
 * DeCodeGenericsCallback. Every outcome goes back to the presenter through its success, error,
 * progress and cancel methods.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.QiniuUpload;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UpImageLoadResultListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoopAddModel implements ScoopAddContract.ScoopAddModel {

    private ScoopAddPresenter mPresenter;

    public ScoopAddModel(ScoopAddPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getToken() {
        //获取token
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String format1 = format.format(new Date());
        String key = "XX" + format1 + "XXXXX";
        String url = "http://societyapi.example/api" + "?timestamp=" + format1;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, "siteId=189&method=getUpToken"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonUpToken>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JsonUpToken response, int id) {
                        // Only code 200 reaches the presenter, with the token data; other codes
                        // produce no callback.
                        if (response.getCode() == 200) {
                            mPresenter.getTokenSuccess(response.getData());
                        }

                    }
                });
    }

    @Override
    public void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator,
                       String creatorAvatar, String audioSeconds, String phone, String address, List<String> list, int isOpen, String upToken, String upTokenKey) {

        // These fields are the same in both commit overloads. isOpen is sent as isPrivate in text
        // form, for example 1 becomes "1".
        final Map<String, String> params = new HashMap<String, String>();
        params.put("siteId", "189");
        params.put("anonymous", anonymous);
        params.put("title", title);
        params.put("content", content);
        params.put("author", author);
        params.put("plateId", plateId);
        params.put("creator", creator);
        params.put("creatorAvatar", creatorAvatar);
        params.put("audioDuration", audioSeconds);
        params.put("phone", phone);
        params.put("address", address);
        params.put("isPrivate", String.valueOf(isOpen));
        // A null or empty list sends a text-only post with type "0", ignores the type argument and
        // skips the upload.
        if (list == null || list.isEmpty()) {
            //纯文字
            params.put("type", "0");
            commitService(params);
        } else {
            params.put("type", type);
            // The upload runs asynchronously, so params is final: the callback adds imagesStr to
            // it and then submits.
            QiniuUpload.getQiniuUpload().upLoadImages(list, upToken, upTokenKey, new UpImageLoadResultListener() {
                @Override
                public void uploadPre(double percent) {

                }

                @Override
                public void uploadSuccess(List<String> result) {
                    // Joins the URLs with commas and drops the trailing comma, so ["a","b"]
                    // becomes "a,b," and then "a,b". A null result leaves imagesStr as an empty
                    // string.
                    StringBuilder sb = new StringBuilder();
                    if (result != null) {
                        for (String item : result) {
                            sb.append(item);
                            sb.append(",");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                    }

                    params.put("imagesStr", sb.toString());
                    commitService(params);
                }

                @Override
                public void uploadSingleSuccess(String url) {

                }

                @Override
                public void uplaodError() {
                    // On an upload failure commitService is never called, so nothing is posted.
                    mPresenter.commitError("网络异常，提交失败！");
                }
            });
        }
    }

    @Override
    public void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator,
                       String creatorAvatar, String audioSeconds, String phone, String address, File videoFile, String videoCoverPath, int isOpen, String upToken, String upTokenKey) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("siteId", "189");
        params.put("anonymous", anonymous);
        params.put("title", title);
        params.put("content", content);
        params.put("author", author);
        params.put("plateId", plateId);
        params.put("creator", creator);
        params.put("creatorAvatar", creatorAvatar);
        params.put("audioDuration", audioSeconds);
        params.put("phone", phone);
        params.put("address", address);
        params.put("isPrivate", String.valueOf(isOpen));
        // Without a video file the post is sent as text only with type "0", the same as the image
        // overload.
        if (videoFile == null) {
            params.put("type", "0");
            commitService(params);
        } else {
            params.put("type", type);
            // The video path and the cover path are uploaded together through the same
            // image-upload call.
            List<String> list = new ArrayList<>(1);
            list.add(videoFile.getAbsolutePath());
            list.add(videoCoverPath);
            QiniuUpload.getQiniuUpload().upLoadImages(list, upToken, upTokenKey, new UpImageLoadResultListener() {
                @Override
                public void uploadPre(double percent) {
                }

                @Override
                public void uploadSuccess(List<String> result) {
                    // Results are sorted by suffix: a URL ending in ".mp4" becomes videoUrl and
                    // anything else becomes videoCover. If several match, the last one wins.
                    for (String item : result) {
                        if (item.endsWith(".mp4")) {
                            params.put("videoUrl", item);
                        } else {
                            params.put("videoCover", item);
                        }
                    }
                    commitService(params);
                }

                @Override
                public void uploadSingleSuccess(String url) {

                }

                @Override
                public void uplaodError() {
                    mPresenter.commitError("网络异常，提交失败！");
                }
            });
        }
    }


    /**
     * Sends the finished form to the post endpoint and is the single place that reports a
     * submission's progress, success, cancellation or failure.
     */
    private void commitService(final Map<String, String> params) {
        String url = "http://livenewsapi.example/broke/add";
        // 180 * 1000 = 180000 ms, which gives connect, read and write three minutes each. The
        // request is tagged with the app context.
        OkHttpUtils.post().url(url).params(params).tag(ContextUtilts.getInstance().getmContext()).build()
                .connTimeOut(180 * 1000)
                .readTimeOut(180 * 1000)
                .writeTimeOut(180 * 1000)
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Each upload progress step is passed on to the presenter after the parent
                        // callback has handled it.
                        mPresenter.setProgress(progress);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is reported through cancelCommit rather than as a
                        // network error.
                        if (!call.isCanceled()) {
                            mPresenter.commitError("网络异常，提交失败！");
                        } else {
                            mPresenter.cancelCommit();
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Any code other than 200 counts as a failure; on success the message says
                        // the post was submitted and is awaiting review.
                        if (response.getCode() == 200) {
                            //发布成功
                            mPresenter.commitSuccess("提交成功，等待审核！");
                        } else {
                            mPresenter.commitError("出错啦，提交失败！");
                        }
                    }
                });
    }

    @Override
    public void getCoin(String name) {
        // Both the request URL and the encryption key come from this map, under the keys "url" and
        // "codeKey".
        Map urlName = DESedeUtil.encodeMapUrl("http://mps.example/api");

        JSONObject json = new JSONObject();
        // A JSONException is only printed, so the request is still sent with whatever fields were
        // already added.
        try {
            json.put("siteId", 189);
            json.put("version", MyConfig.version);
            json.put("name", "gainCoin");
            json.put("username", name);
            json.put("type", 8);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postByte()
                .url((String) urlName.get("url"))
                .content(DESedeUtil.encryptMode((String) urlName.get("codeKey"), json.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(), (String) urlName.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.getCoinFailure("网络异常！");

                    }

                    @Override
                    public void onResponse(JsonCoin jsonString, int id) {
                        if (jsonString.getCode() == 200) {
                            mPresenter.getCoinSuccess(jsonString.getData());
                        } else {
                            // A non-200 code is turned into a user message by
                            // LoginUtils.getScoreMessage.
                            mPresenter.getCoinFailure(LoginUtils.getScoreMessage(jsonString.getCode()));
                        }
                    }
                });
    }

    /**
     * Returns a random UUID string followed by ".mp3".
     */
    private String randomName() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString() + ".mp3";
    }
}
