/*
 * Builds and sends the HTTP requests behind a news article screen: the article body, its comments,
 * banner ads, a view-count hit, collecting and uncollecting, liking and unliking, posting a
 * comment and claiming a reading reward. Each method returns at once, and the request runs through
 * OkHttpUtils. Its callback reports the outcome to the presenter, which is the only state the
 * class holds. Every request except the reward call is tagged with the context held by
 * ContextUtilts, and most error handlers skip cancelled calls. The user name, the endpoint for
 * collect, like and comment calls, and the head icon are read from AppContext config values each
 * time a call is made.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNormalNews;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalNewsModel implements NormalNewsContract.NormalModel {

    /**
     * Receives every result and error; it is set once in the constructor, so every callback
     * reports to the presenter that created this model.
     */
    private NormalNewsPresenter mPresenter;
    public NormalNewsModel(NormalNewsPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Fetches the article and sends the stored user name with it. A transport failure reports
     * error type 0 and a non-200 code reports type 1; the presenter shows the first as an error
     * and the second as an empty page.
     */
    @Override
    public void getDetail(String newsId) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .get()
                .url( "http://conf.newsportal.example/App_Config/news/commonNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userName", userName)
                .addParams("siteId", "189")
                .addParams( "newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNormalNews>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are not reported, so only real failures reach the
                        // presenter.
                        if(!call.isCanceled()) {
                            mPresenter.detailError(0,"网络异常，加载出错！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNormalNews response, int id) {
                        // Only code 200 counts as success; any other code is treated as no
                        // content, whatever data came with it.
                        if(response.getCode()==200){
                            mPresenter.setDetail(response.getData());
                        }else{
                            mPresenter.detailError(1,"暂无任何数据！");
                        }
                    }
                });

    }

    /**
     * Calls the same endpoint as getDetail but without the user name, and passes on only the
     * comment list taken from the returned data.
     */
    @Override
    public void getComment(String newsId) {
        OkHttpUtils
                .get()
                .url("http://conf.newsportal.example/App_Config/news/commonNews")
                .addParams("tagName",ChannelConfig.SITE_NAME)
                .addParams("siteId", "189")
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNormalNews>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()) {
                            mPresenter.commentError(0,"网络异常，获取评论失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNormalNews response , int id) {
                        if(response.getCode() == 200){
                            mPresenter.commentSuccess(response.getData().getArticleComment() );
                        }else{
                            mPresenter.commentError(1,"暂无任何评论！");
                        }
                    }

                });
    }

    /**
     * Loads the banner ads for one catalog. Transport failures and non-200 codes both end in
     * advError with no message, so the view cannot tell them apart.
     */
    @Override
    public void getAdv(String catalogId) {
        OkHttpUtils
                .get()
                .url("http://conf.newsportal.example/App_Config/adv/getBanerAdv")
                .addParams("siteId", "189")
                .addParams("catalogId", catalogId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            mPresenter.advError();
                        }
                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        if(response.getCode() == 200){
                            mPresenter.setAdv(response.getData());
                        }else{
                            mPresenter.advError();
                        }
                    }
                });
    }

    /**
     * Records a view of the article. The outcome never reaches the presenter: a non-null body is
     * only logged and errors are dropped.
     */
    @Override
    public void count(String newsId) {
        OkHttpUtils
                .get()
                .url( "http://conf.newsportal.example/App_Config/news/NewsCount")
                .addParams("newsId", newsId)
                .addParams("tagName",  ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(189))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if(!call.isCanceled()) {

                        }
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        if(s!=null){
                            Log.i("success_count","点击数统计成功！");
                        }
                    }
                });
    }

    /**
     * Adds the article to the stored user's collection through the configured endpoint, with the
     * action chosen by the method parameter. Success is decided by the body text, not by a status
     * code.
     */
    @Override
    public void collect(String articleId) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "collectArticle")
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(189))
                .addParams("articleID", articleId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A real failure logs the message, or a placeholder string when it is
                        // null, and reports collectError. A cancelled call instead triggers the
                        // presenter's cancelCollect().
                        if(!call.isCanceled()){
                            Log.i("@@收藏出错",e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.collectError("网络异常，请稍后重试！");
                        }else{
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("@@收藏",s);
                        // Any body containing SUCCESS anywhere counts as done; every other body is
                        // reported as a failure.
                        if(s.contains("SUCCESS")){
                            mPresenter.collectSuccess("成功收藏");
                        }else{
                            mPresenter.collectError("收藏失败，请稍后重试！");
                        }
                    }
                });
    }

    /**
     * Mirrors collect with the deleteCollectArticle method and the same parameters, and reports to
     * the cancel-collect callbacks. A cancelled call here also ends in the presenter's
     * cancelCollect().
     */
    @Override
    public void cancelCollect(String articleId) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(189))
                .addParams("articleID", articleId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if(!call.isCanceled()) {
                            Log.i("@@取消收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.cancelCollectError("网络异常，请稍后重试!");
                        }else{
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("@@取消收藏", s);
                        if(s.contains("SUCCESS")){
                            mPresenter.cancelCollectSuccess();
                        }else{
                            mPresenter.cancelCollectError("取消失败，请稍后重试！");
                        }
                    }
                });
    }

    /**
     * Sends a like for the article by ID only, with no user name or site id.
     */
    @Override
    public void like(String articleId) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils
                .get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "getGoodViewCount")
                .addParams("ID", articleId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if(!call.isCanceled()){
                            mPresenter.likeError("出错了,请稍后重试！");
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Success means the body contains the character 0 anywhere: a body of "0"
                        // or "10" is a success, while "1" or an empty body is not.
                        if(s.contains("0")){
                            mPresenter.likeSuccess();
                        }else{
                            mPresenter.likeError("出错了,请稍后重试！");
                        }
                    }
                });
    }

    /**
     * Mirrors like with the getCancelGoodViewCount method and the same success test on the body.
     */
    @Override
    public void cancelLike(String articleId) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils
                .get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "getCancelGoodViewCount")
                .addParams("ID", articleId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if(!call.isCanceled()){
                            mPresenter.cancelLikeError("出错了,请稍后重试！");
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if(s.contains("0")){
                            mPresenter.cancelLikeSuccess();
                        }else{
                            mPresenter.cancelLikeError("出错了,请稍后重试！");
                        }
                    }
                });
    }

    /**
     * Posts the comment as form parameters. The head icon is read from config at call time, and
     * the ip field is a fixed loopback value.
     */
    @Override
    public void sendComment(String Title, String catalogId, String catalogType, String articleId, String commentUser, String content) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String headicon = (String) AppContext.getApp().getConValue("headicon");
        OkHttpUtils
                .post()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(189))
                // the comment text is sent as the title as well
                .addParams("Title", content)
                .addParams("catalogId", catalogId)
                .addParams("catalogType", catalogType)
                .addParams("articleId", articleId)
                .addParams("commentUser", commentUser)
                .addParams("content", content)
                .addParams("ip","127.0.0.1")
                .addParams("logo", headicon)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if(!call.isCanceled()){
                            mPresenter.sendError("网络异常，跟帖失败，请稍后重试!");
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Success is matched on the body text, as in collect.
                        if(s.contains("SUCCESS")){
                            mPresenter.sendSuccess("跟帖成功，等待审核!");
                        }else{
                            mPresenter.sendError("跟帖失败，请稍后重试!");
                        }
                    }
                });
    }

    /**
     * Claims the reading reward for the given user. The body is a JSON object holding the site id,
     * the app version, the action name readNews and the user name. It is encrypted with the
     * codeKey that DESedeUtil.encodeMapUrl returns together with the url, and the same key is
     * handed to DeCodeGenericsCallback to decode the reply.
     */
    @Override
    public void getCoin(String userName) {

        // The map supplies the two entries used below, url and codeKey; both the request and the
        // response depend on the same key.
        Map<String, String> mpsUrlAndCodeKey = DESedeUtil.encodeMapUrl("http://mps.newsportal.example/api");
        JSONObject object = new JSONObject();
        // A JSONException only prints its trace; the request is still sent with whatever fields
        // were put before it.
        try {
            object.put("siteId", 189);
            object.put("version", MyConfig.version);
            object.put("name", "readNews");
            object.put("username", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as raw bytes with a JSON media type and, unlike the other requests, with no context
        // tag.
        OkHttpUtils.postByte()
                .url(mpsUrlAndCodeKey.get("url"))
                .content(DESedeUtil.encryptMode(mpsUrlAndCodeKey.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(), mpsUrlAndCodeKey.get("codeKey")){
                    // This handler does not check for cancellation, so any error, cancelled or
                    // not, reports a failure.
                    @Override
                    public void onError(Call e, Exception i, int id) {
                        mPresenter.getCoinFailure("网络异常！");
                    }

                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.getCoinSuccess(response.getData());
                        } else {
                            // Non-200 codes are turned into a message by
                            // LoginUtils.getScoreMessage, so the view gets a reason that depends
                            // on the code.
                            mPresenter.getCoinFailure(LoginUtils.getScoreMessage(response.getCode()));
                        }
                    }
                });

    }
}
