/*
 * Sends the HTTP requests for one small-video news item (its detail, a page of its comments,
 * posting a comment and a click count) and turns each response into a call on the presenter. Each
 * request carries siteId 142 and is tagged with the application context from ContextUtilts. Every
 * result is sorted by server code: 200 is success, 202 means no content, and any other code is
 * reported as a parse failure. Network errors from cancelled calls are dropped silently. For
 * comments, the page parameter decides whether a result changes the whole comment area or only
 * shows a message.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCatchSmall;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SmallVideoDetailModel implements SmallVideoDetailContract.SmallVideoDetailModel {

    /**
     * Receives every result and error. It is set once in the constructor and never replaced.
     */
    private SmallVideoDetailPresenter mPresenter;


    /**
     * Package-private, so only code in this package can build it; the presenter creates it and
     * passes itself in.
     */
    SmallVideoDetailModel(SmallVideoDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getDetail(String newsId) {
        OkHttpUtils.get()
                .url("http://config.videoapp.example/App_Config/news/recNewsDetail")
                .addParams("newsId", newsId)
                .addParams("tagName", "hsh")
                .addParams("siteId", "142")
                .tag(ContextUtilts.getInstance().getmContext())
                .build().execute(new GenericsCallback<JsonCatchSmall>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Code 0 is what the presenter's setError maps to the no-network state.
                if (!call.isCanceled()) mPresenter.setError(0,"网络异常，加载失败！");
            }

            @Override
            public void onResponse(JsonCatchSmall result, int id) {
                // 200 passes the data on, 202 becomes code 2 (empty state), and any other code
                // becomes code 1 (error state).
                if (result.getCode() == 200) {
                    mPresenter.setDetail(result.getData());
                } else if (result.getCode() == 202) {
                    mPresenter.setError(2,"暂无任何内容！");
                } else {
                    mPresenter.setError(1,"解析出错，加载失败！");
                }
            }
        });
    }

    @Override
    public void getComment(final String page, String number, String newsId) {
        OkHttpUtils.get().url("http://recommend.videoapp.example/NewsControl/comment/list")
                .addParams("siteId", "142")
                .addParams("page", page)
                .addParams("number", number)
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build().execute(new GenericsCallback<JsonCatchComment>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    // A failure on page "1" replaces the comment area with an error state. A
                    // failure on a later page only shows a message, so comments already shown stay
                    // in place.
                    if ("1".equals(page))
                        mPresenter.setCommentError("网络异常，加载失败！");
                    else
                        mPresenter.setCommentMessage("网络异常，请稍后再试！");
                }
            }

            @Override
            public void onResponse(JsonCatchComment result, int id) {
                if (result.getCode() == 200) {
                    // A 200 response with a null or empty list is handled like a 202.
                    if (result.getData() != null && result.getData().size() > 0) {
                        // The second argument is false for page "1" and true for every later page;
                        // the presenter passes it on to the view unchanged.
                        if ("1".equals(page))
                            mPresenter.setComment(result.getData(), false);
                        else
                            mPresenter.setComment(result.getData(), true);
                    }else{
                        // On a later page an empty result means the end of the list, so it is only
                        // logged as "no more" and no empty state is shown.
                        if ("1".equals(page))
                            mPresenter.setCommentEmpty("暂无任何评论！");
                        else
                            mPresenter.setLog("no more");
                    }
                } else if (result.getCode() == 202) {
                    if ("1".equals(page))
                        mPresenter.setCommentEmpty("暂无任何评论！");
                    else
                        mPresenter.setLog("no more");
                } else {
                    if ("1".equals(page))
                        mPresenter.setCommentError("解析出错，加载失败！");
                    else
                        mPresenter.setCommentMessage("解析出错，加载失败！");
                }
            }
        });
    }

    @Override
    public void sendComment(String newId, String content, String userName, String nickName, String userAvatar) {
        // Posts the comment as form parameters. The news key goes out under the name newId here,
        // not newsId.
        OkHttpUtils.post()
                .url("http://recommend.videoapp.example/NewsControl/comment/addCom")
                .addParams("siteId", "142")
                .addParams("newId", newId)
                .addParams("content", content)
                .addParams("userName", userName)
                .addParams("nickName", nickName)
                .addParams("userAvatar", userAvatar)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            mPresenter.sendError("网络异常，评论失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(JsonString result, int id) {
                        // Only 200 counts as success; any other code, 202 included, is reported as
                        // a failed send.
                        if (result.getCode() == 200) {
                            mPresenter.sendSuccess("评论成功！");
                        } else {
                            mPresenter.sendError("解析出错，评论失败！");
                        }
                    }
                });
    }

    @Override
    public void count(String newsId) {
        // Reports one click on the item. The raw string reply is only logged, and neither outcome
        // reaches the presenter.
        OkHttpUtils.get().url("http://recommend.videoapp.example/NewsControl/recommendNews/onClick")
                .addParams("siteId","142")
                .addParams("newsId",newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                call.isCanceled();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("count_catch","success");
            }
        });
    }
}
