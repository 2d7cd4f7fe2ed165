/*
 * Sends the encrypted requests for the circle moment feed and for posting comments, then turns
 * each reply into a call on CircleMomentPresenter. Each request takes the current time to the
 * millisecond, builds a per-request key from it, encrypts a form-style query string with that key
 * and posts it as the body. The same key is also given to the response callback. getContent treats
 * a lastTopicId of "0" as the first page and picks different presenter flags for first and later
 * pages. The presenter passed to the constructor is the only state the model keeps.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleMomentModel implements CircleMomentContract.CircleMomentModel {

    /**
     * Set once by the constructor; every network callback below reports through it.
     */
    private CircleMomentPresenter mPresenter;

    public CircleMomentModel(CircleMomentPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * URL-encodes a value as UTF-8 so characters such as & or = in user text cannot split the
     * query string. A null value stays null, and concatenation then writes it as the text "null".
     * The checked exception cannot occur because every Java platform must support UTF-8, so it is
     * rethrown unchecked.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void getContent(String userName, final String lastTopicId) {
        // A 17-digit stamp from year down to milliseconds. It goes into the URL and into the key,
        // so two requests made in the same millisecond share one key.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // The per-request key is the stamp between a fixed prefix and suffix. It is final because
        // the anonymous callback below captures it.
        final String key = "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>";
        String url = "http://api.host.example/api?timestamp=" + timestamp;

        // The name sent comes from the app context under "userName" and replaces whatever the
        // caller passed in.
        userName = (String) AppContext.getApp().getConValue("userName");
        // Values are joined without encoding; String.format writes a null userName or lastTopicId
        // as the text "null".
        String content = String.format("siteId=189&method=homePage&username=%s&lastTopicId=%s", userName, lastTopicId);
        // The plain query string is replaced by its encrypted form, which becomes the raw POST
        // body.
        content = DESedeUtil.encryptMode(key, content);

        // Posted as raw bytes labelled as JSON. Unlike sendComment, this request carries no tag.
        OkHttpUtils.postByte()
                .url(url)
                .content(content)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), key) {

                    // A lastTopicId of "0" marks the first page. A failure there is sent as flag
                    // 0, which the presenter routes to setNetError; later pages use flag 1, which
                    // goes to showMessage.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if ("0".equals(lastTopicId)) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        } else {
                            mPresenter.setError(1, "网络异常，获取失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleHome jsonCircleHome, int i) {
                        // Only code 200 counts as success. Any other code is turned into text by
                        // LoginUtils.getCircleMessage and sent as flag 4 on the first page or flag
                        // 5 on later ones.
                        if (jsonCircleHome.getCode() == 200) {
                            // A null or empty list is never passed to setContent. The first page
                            // then reports flag 2 with an empty-feed message, and a later page
                            // reports flag 3 with "no more".
                            if (jsonCircleHome.getData() != null && jsonCircleHome.getData().size() > 0) {
                                // The second setContent argument is false for the first page and
                                // true otherwise. For example, lastTopicId "0" gives false and
                                // "1234" gives true.
                                if ("0".equals(lastTopicId)) {
                                    mPresenter.setContent(jsonCircleHome.getData(), false);
                                } else {
                                    mPresenter.setContent(jsonCircleHome.getData(), true);
                                }
                            } else {
                                if ("0".equals(lastTopicId)) {
                                    mPresenter.setError(2, "暂无任何内容！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else {
                            if ("0".equals(lastTopicId)) {
                                mPresenter.setError(4, LoginUtils.getCircleMessage(jsonCircleHome.getCode()));
                            } else {
                                mPresenter.setError(5, LoginUtils.getCircleMessage(jsonCircleHome.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Posts a comment on a topic; a non-empty dstUsername makes it a reply to that user. The
     * outcome goes to commentSuccess or commentError.
     */
    @Override
    public void sendComment(String topic, final String content, final String dstUsername) {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        final String key = "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>";
        String urlStr = "http://api.host.example/api?timestamp=" + timestamp;

        String userName = (String) AppContext.getApp().getConValue("userName");

        // content goes through encodeParam because it is free text typed by the user. topic and
        // dstUsername are appended as they are.
        String data = "siteId=189&method=createPost&username=" + userName + "&topicId=" + topic + "&content=" + encodeParam(content) + "&reply=" + dstUsername;
        data = DESedeUtil.encryptMode(key, data);

        // Tagging the request with the shared context from ContextUtilts lets OkHttpUtils cancel
        // it together with other requests under that tag.
        OkHttpUtils.postByte()
                .url(urlStr)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(data)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleComment>(new JsonGenericsSerializator(), key) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Every transport failure reports the same fixed network-error text.
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleComment jsonCircleComment, int i) {
                        if (jsonCircleComment.getCode() == 200) {
                            // Flag 1 marks a reply (dstUsername non-empty) and flag 0 a plain
                            // comment. Both carry the new postId from the response data.
                            if (StringUtils.isNotEmpty(dstUsername)) {
                                mPresenter.commentSuccess(jsonCircleComment.getData().getPostId(),"评论成功！", 1);
                            } else {
                                mPresenter.commentSuccess(jsonCircleComment.getData().getPostId(),"评论成功！", 0);
                            }
                        } else if (jsonCircleComment.getCode() == 155) {
                            // Code 155 gets its own fixed text saying an administrator has
                            // restricted the user, instead of the generic LoginUtils text.
                            mPresenter.commentError("您已经被管理员限制言论！");
                        } else {
                            mPresenter.commentError(LoginUtils.getCircleMessage(jsonCircleComment.getCode()));
                        }
                    }
                });
    }
}
