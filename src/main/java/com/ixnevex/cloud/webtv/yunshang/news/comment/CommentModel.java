/*
 * Makes the two HTTP calls of the comment screen and reports every outcome to CommentPresenter.
 * getComment fetches a page of comments for a news item. Based on the cursor it was given and the
 * response code, it either hands the presenter a list or sends one of six numeric outcome codes; a
 * cursor of "0" marks a first-page request. sendComment posts a new comment as form parameters to
 * a URL read from app config, and reports success only if the raw response text contains
 * "SUCCESS". Both requests are tagged with the shared context from ContextUtilts, and callbacks
 * for cancelled calls are dropped.
 */
package com.ixnevex.cloud.webtv.yunshang.news.comment;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonComment;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class CommentModel implements CommentContract.CommentModel {

    /**
     * Back-reference used by every callback. The presenter creates this model and passes itself
     * in.
     */
    private CommentPresenter mPresenter;


    public CommentModel(CommentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getComment(final String newsId, final String commentId) {

        OkHttpUtils.get()
                .url("http://conf.example/App_Config/news/comments")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "189")
                .addParams("newsId", newsId)
                .addParams("commentID", commentId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonComment>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls, such as those cancelled through the request tag, report
                        // nothing.
                        if (!call.isCanceled()) {
                            if ("0".equals(commentId)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            }
                            else {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonComment response, int id) {
                        if (response.getCode() == 200) {
                            // A 200 with null or empty data is handled as an empty page, so
                            // setComment always receives at least one item.
                            if (response.getData() != null && response.getData().size() > 0) {
                                if ("0".equals(commentId)) {
                                    mPresenter.setComment((List) response.getData(), false);
                                }
                                else {
                                    mPresenter.setComment((List) response.getData(), true);
                                }
                            }
                            else {
                                if ("0".equals(commentId)) {
                                    mPresenter.setError(2, "暂无任何评论！");
                                }
                                else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        }
                        else if (response.getCode() == 202){
                            if ("0".equals(commentId)) {
                                mPresenter.setError(2, "暂无任何评论！");
                            }
                            else {
                                mPresenter.setError(3, "no more");
                            }
                        }
                        else {
                            // Any other code is reported as a parse failure.
                            if ("0".equals(commentId)) {
                                mPresenter.setError(4, "解析出错，加载失败！");
                            }
                            else {
                                mPresenter.setError(5, "解析出错，加载失败！");
                            }
                        }
                    }
                });
    }

    @Override
    public void sendComment(String title, String catalogid, String catalogtype, String articleid, String commentuser, String content) {

        // The post URL and avatar are read from app config on each send.
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String icon = (String) AppContext.getApp().getConValue("headicon");

        OkHttpUtils.post()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(189))
                .addParams("Title", content)
                .addParams("catalogId", catalogid)
                .addParams("catalogType", catalogtype)
                .addParams("articleId", articleid)
                .addParams("commentUser", commentuser)
                .addParams("content", content)
                .addParams("ip", "127.0.0.1")
                .addParams("logo", icon)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.sendError("网络异常，跟帖失败，请稍后重试!");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Success is detected by substring, so any body that contains "SUCCESS" is
                        // treated as accepted. The activity's sendSuccess shows its own text
                        // instead of this message.
                        if (response.contains("SUCCESS")) {
                            mPresenter.sendSuccess("跟帖成功，等待审核!");
                        }
                        else {
                            mPresenter.sendError("跟帖失败，请稍后重试!");
                        }
                    }
                });
    }
}
