/*
 * Makes the three network calls of the tag detail screen: one page of topics under a tag, the
 * tag's own info, and posting a comment. Each call builds the same per-request key from the nonce,
 * a millisecond timestamp and the app secret, then encrypts form-style parameters with it. It
 * posts them to a URL carrying that timestamp and decodes the reply with the same key. Results go
 * to TopicDetailPresenter, which turns the numeric error codes and the load-more flag into view
 * calls.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleTag;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class TopicDetailModel implements TopicDetailContract.TopicDetailModel {

    private TopicDetailPresenter mPresenter;

    public TopicDetailModel(TopicDetailPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Encodes in UTF-8. A null value stays null, and if encoding fails the raw value is returned.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public void getDatas(String id, final String lastContentId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String signatureNonce = "Z5";
        String appSecret = "APP_SECRET";
        String urls = "http://circle-api.example/api?";
        String timestamp = "timestamp=" + time;
        String key = signatureNonce + time + appSecret;
        String url = urls + timestamp;
        String username = (String) AppContext.getApp().getConValue("userName");

        //初始化参数
        String content = "siteId=" + 189 + "&method=tagPage" + "&username=" + username + "&lastTopicId=" + lastContentId + "&tagId=" + id;
        String param = DESedeUtil.encryptMode(key, content);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(param)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure maps to code 0 on the first page, which the presenter
                        // turns into a full network-error state. On load-more it maps to code 1,
                        // which only shows a message.
                        if ("0".equals(lastContentId)) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        } else {
                            mPresenter.setError(1, "网络异常，获取失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        if (response.getCode() == 200) {
                            List<CircleHomeBean> bean = response.getData();
                            // Traced outcomes: a first page, with items or empty, gives
                            // setDatas(data, false). A later page with items gives setDatas(data,
                            // true), and an empty later page gives error 3. A non-200 code gives
                            // error 4 on the first page and 5 otherwise, with its text from
                            // LoginUtils.getCircleMessage.
                            if (bean != null && bean.size() > 0) {
                                if ("0".equals(lastContentId)) {
                                    mPresenter.setDatas(response.getData(), false);
                                } else {
                                    mPresenter.setDatas(response.getData(), true);
                                }
                            } else {
                                if ("0".equals(lastContentId)) {
                                    // An empty first page is passed on as data, not as an error,
                                    // so the view decides how to show a tag with no topics.
                                    mPresenter.setDatas(response.getData(), false);
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else {
                            if ("0".equals(lastContentId)) {
                                mPresenter.setError(4, LoginUtils.getCircleMessage(response.getCode()));
                            } else {
                                mPresenter.setError(5, LoginUtils.getCircleMessage(response.getCode()));
                            }
                        }
                    }
                });
    }

    @Override
    public void getBaseInfo(String tagId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String signatureNonce = "Z5";
        String appSecret = "APP_SECRET";
        String urls = "http://circle-api.example/api?";
        String timestamp = "timestamp=" + time;
        String key = signatureNonce + time + appSecret;
        String url = urls + timestamp;

        //初始化参数
        String content = "siteId=" + 189 + "&method=tagInfo" + "&tagId=" + tagId;
        // Unlike the list and comment calls, this request carries no username, only the tag id.
        String param = DESedeUtil.encryptMode(key, content);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(param)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleTag>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both failure paths end in setBaseError: a network failure gives a fixed
                        // message, and a server code gives its mapped text.
                        mPresenter.setBaseError("网络异常，信息获取失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleTag response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setBase(response.getData());
                        } else {
                            mPresenter.setBaseError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void sendComment(String topicId, String content, final String dstUsername) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String signatureNonce = "Z5";
        String appSecret = "APP_SECRET";
        String urls = "http://circle-api.example/api?";
        String timestamp = "timestamp=" + time;
        String key = signatureNonce + time + appSecret;
        String url = urls + timestamp;
        String username = (String) AppContext.getApp().getConValue("userName");

        //初始化参数
        String parm = "siteId=" + 189 + "&method=createPost" + "&username=" + username + "&topicId=" + topicId
                + "&content=" + encodeParam(content) + "&reply=" + dstUsername;
        // The comment text goes through encodeParam because it is free user input that may contain
        // & or =, which would otherwise split the form string. The other values are inserted as
        // they are.
        String param = DESedeUtil.encryptMode(key, parm);
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(param)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleComment>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleComment response, int id) {
                        if (response.getCode() == 200) {
                            // A non-empty dstUsername marks the comment as a reply and is reported
                            // as replyType 1; a plain comment gives 0. The new post id from the
                            // response is passed along in both cases.
                            if (StringUtils.isNotEmpty(dstUsername)) {
                                mPresenter.commentSuccess(response.getData().getPostId(), "评论成功！", 1);
                            } else {
                                mPresenter.commentSuccess(response.getData().getPostId(), "评论成功！", 0);
                            }
                        } else {
                            // Any code other than 200 is shown through commentError with the text
                            // that LoginUtils maps for it.
                            mPresenter.commentError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
