/*
 * Runs the news-detail screen's network requests through OkHttpUtils and hands each outcome to the
 * presenter as a message or a parsed bean. The detail, comment list, comment post and click count
 * requests are plain GET or form POST calls tagged with the app context. Their error callbacks
 * return without a report when the call was cancelled. The comment list uses the page string "1"
 * to tell a first load from load-more, and reports the two through different presenter calls. The
 * coin request instead encrypts a JSON body with a key from DESedeUtil and decodes the reply with
 * that same key.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchSmall;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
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

public class CatchNewsModel implements CatchNewsContract.CatchNewsModel {
    /**
     * Set once by the constructor; every callback below reports its outcome to this presenter.
     */
    private CatchNewsPresenter mPresenter;

    public CatchNewsModel(CatchNewsPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDetail(final String newsId) {
        // The presenter receives one of three error types here. A failed request gives 0, code 202
        // gives 2 (nothing to show), and any other code except 200 gives 1. Only code 200 delivers
        // the data.
        OkHttpUtils
                .get()
                .url("http://config.portal.example/App_Config/news/recNewsDetail")
                .addParams("newsId",newsId)
                .addParams("tagName",ChannelConfig.SITE_NAME)
                .addParams("siteId","189")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonCatchSmall>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call ends here with no report, so cancelling the
                        // context-tagged requests leaves the screen unchanged.
                        if (call.isCanceled()) {
                            return;
                        }
                        mPresenter.setError(0,"网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCatchSmall response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2,"暂无任何内容！");
                        } else {
                            mPresenter.setError(1,"解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getComment(final String page,String number,String newsId) {
        OkHttpUtils
                .get()
                .url("http://comments.portal.example/NewsControl/comment/list")
                .addParams("siteId","189")
                .addParams("page",page)
                .addParams("number",number)
                .addParams("newsId",newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonCatchComment>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                            return;
                        }
                        if ("1".equals(page)) {//第一页时
                            mPresenter.setCommentError("网络异常，加载失败！");
                        } else {//加载更多
                            mPresenter.setCommentMessage("网络异常，请稍后再试！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCatchComment response, int id) {
                        if (response.getCode() == 200) {
                            // A 200 reply with a null or empty list is handled the same as code
                            // 202.
                            if (response.getData() != null && response.getData().size() > 0) {
                                if ("1".equals(page)) {//第一页时
                                    mPresenter.setComment(response.getData(),false);
                                } else {//加载更多
                                    mPresenter.setComment(response.getData(),true);
                                }
                            } else {
                                if ("1".equals(page)) {//第一页时
                                    mPresenter.setCommentEmpty("暂无任何评论！");
                                } else {//加载更多
                                    mPresenter.setLog("no more");
                                }
                            }
                        } else if (response.getCode() == 202) {
                            if ("1".equals(page)) {//第一页时
                                mPresenter.setCommentEmpty("暂无任何评论！");
                            } else {//加载更多
                                mPresenter.setLog("no more");
                            }
                        } else {
                            if ("1".equals(page)) {//第一页时
                                mPresenter.setCommentError("解析出错，加载失败！");
                            } else {//加载更多
                                mPresenter.setCommentMessage("解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    @Override
    public void sendComment(String newId, String content, String userName, String nickName, String userAvatar) {
        OkHttpUtils.post()
                .url("http://comments.portal.example/NewsControl/comment/addCom")
                .addParams("siteId", "189")
                .addParams("newId", newId)
                .addParams("content",content)
                .addParams("userName",userName)
                .addParams("nickName",nickName)
                .addParams("userAvatar",userAvatar)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                            return;
                        }
                        mPresenter.sendError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Only code 200 counts as posted. Any other code, 202 included, reaches
                        // the presenter as sendError with one fixed message.
                        if (response.getCode() == 200) {
                            mPresenter.sendSuccess("评论成功！");
                        } else {
                            mPresenter.sendError("解析出错，评论失败！");
                        }
                    }
                });
    }

    @Override
    public void count(String newsId) {
        // Sends a click for the news item. Neither callback passes the outcome on, so the
        // presenter is never told whether it succeeded.
        OkHttpUtils
                .get()
                .url("http://comments.portal.example/NewsControl/recommendNews/onClick")
                .addParams("siteId","189")
                .addParams("newsId",newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                            return;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    @Override
    public void getCoin(String userName) {
        // The returned map supplies both the request URL and the codeKey. That key encrypts this
        // body and also decodes the reply below.
        Map<String,String> map = DESedeUtil.encodeMapUrl("http://coins.portal.example/api");
        JSONObject object = new JSONObject();
        try {
            // siteId is a number in this JSON body, while the other requests send it as a string
            // parameter.
            object.put("siteId",189);
            object.put("version", MyConfig.version);
            object.put("name","readNews");
            object.put("username",userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The encrypted JSON goes out as raw bytes with a JSON media type. Unlike the other
        // requests, this one carries no context tag.
        OkHttpUtils
                .postByte()
                .url(map.get("url"))
                .content(DESedeUtil.encryptMode(map.get("codeKey"),object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()

                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(),map.get("codeKey")) {
                    // This handler has no cancelled-call check, so any failure, a cancellation
                    // included, reaches the presenter as getCoinFailure.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.getCoinFailure("网络异常！");
                    }
                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.getCoinSuccess(response.getData());
                        } else {
                            // For any non-200 code, LoginUtils.getScoreMessage is given the raw
                            // code and returns the user message.
                            mPresenter.getCoinFailure(LoginUtils.getScoreMessage(response.getCode()));
                        }
                    }
                });
    }
}
