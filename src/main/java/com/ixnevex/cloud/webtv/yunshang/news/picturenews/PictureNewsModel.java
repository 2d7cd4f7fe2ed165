/*
 * Sends the HTTP requests for the picture-news screen with OkHttpUtils and reports each outcome to
 * the presenter given in the constructor. getDetail fetches the article and turns the response
 * code and content into setDetail or a coded setError. count records a view and only logs. collect
 * and cancelCollect call the configured "HttpCodeUrl" endpoint with a method parameter and decide
 * success by the body text. Every request is tagged with the context from ContextUtilts, and for
 * getDetail and the collect calls a cancelled call is reported differently from a failed one.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPicture;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PictureNewsModel implements PictureNewsContract.PictureNewsModel {

    /**
     * Receives every result from the callbacks below; it is set once in the constructor.
     */
    private PictureNewsPresenter mPresenter;

    public PictureNewsModel(PictureNewsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDetail(String newsId) {
        // The logged-in user name from app config goes with the detail request, together with the
        // site tag, site id and article id.
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .get()
                .url("http://config.example/App_Config/news/imageNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userName", userName)
                .addParams("siteId", String.valueOf(189))
                .addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonPicture>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonPicture jsonPicture, int id) {
                        if (jsonPicture.getCode() == 200) {
                            if (jsonPicture.getData() != null && ((PictureBean) jsonPicture.getData()).getContent() != null && ((PictureBean) jsonPicture.getData()).getContent().size() > 0) {
                                mPresenter.setDetail(jsonPicture.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (jsonPicture.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }

                    }
                });
    }

    @Override
    public void count(String newsId) {
        OkHttpUtils
                .get()
                .url("http://config.example/App_Config/news/NewsCount")
                .addParams("newsId", newsId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(189))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        call.isCanceled();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null) {
                            Log.e("error_count", "新闻点击数返回为空！");
                        } else {
                            Log.i("success_count", "点击数统计成功！");
                        }
                    }
                });
    }

    @Override
    public void collect(String newsId) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String username = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .get()
                .url(url)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("method","collectArticle")
                .addParams("userName",username)
                .addParams("siteId", String.valueOf(189))
                .addParams("articleID",newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            Log.i("@@收藏出错",e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.collectError("网络异常，请稍后重试！");
                        }else{
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response.contains("SUCCESS")){
                            mPresenter.collectSuccess("成功收藏");
                        }else{
                            mPresenter.collectError("收藏失败，请稍后重试！");
                        }

                    }
                });
    }

    @Override
    public void cancelCollect(String newsId) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String username = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils
                .get()
                .url(url)
                .addParams("tagName",ChannelConfig.SITE_NAME)
                .addParams("method","deleteCollectArticle")
                .addParams("userName",username)
                .addParams("siteId",String.valueOf(189))
                .addParams("articleID",newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            Log.i("@@取消收藏出错",e.getMessage() == null ? "空" : e.getMessage());
                            mPresenter.cancelCollectError("网络异常，请稍后重试!");
                        }else{
                            mPresenter.cancelCollect();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is logged before the success check, so every cancel response
                        // appears in the log.
                        Log.i("@@取消收藏",response);
                        if(response.contains("SUCCESS")){
                            mPresenter.cancelCollectSuccess();
                        }else{
                            mPresenter.cancelCollectError("取消失败，请稍后重试！");
                        }

                    }
                });
    }
}
