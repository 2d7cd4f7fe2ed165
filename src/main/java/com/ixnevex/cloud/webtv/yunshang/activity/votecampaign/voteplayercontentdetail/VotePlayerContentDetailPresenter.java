/*
 * Loads the body of one vote player article and tells the view how to show it. start() only asks
 * the view to initialise; the view then calls contentDetailHttpInvoke, which sends a GET with the
 * method name, a site id, the player id and the article id to the URL configured under
 * "HttpCodeUrl". The reply is a JSON array whose shape picks the bean class and the matching show
 * method on the view.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanOne;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanThree;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanTwo;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VotePlayerContentDetailPresenter implements VotePlayerContentDetailContract.VotePlayerContentDetailPresenter
{
    /**
     * The screen that receives every outcome; held for the presenter's lifetime.
     */
    private VotePlayerContentDetailContract.VotePlayerContentDetailView contentDetailView;


    public VotePlayerContentDetailPresenter(VotePlayerContentDetailContract.VotePlayerContentDetailView view)
    {
        this.contentDetailView = view;
    }

    @Override
    public void start()
    {
        contentDetailView.init();
    }

    @Override
    public void contentDetailHttpInvoke(String playerId, final String contentId)
    {
        // The endpoint comes from app configuration, not from the caller.
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils
                .get()
                .url(url)
                .addParams("method", "getActivityPlayerArticleDetail")
                .addParams("SiteID", String.valueOf(189))
                .addParams("playerId", playerId)
                .addParams("articleId", contentId)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // Any network or transport failure ends in the view's error state.
                        contentDetailView.showError();
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // An empty body goes to showEmpty rather than showError.
                        if (StringUtils.isNotEmpty(response))
                        {
                            // The bean type depends on whether the response carries video content and/or images
                            if (response.contains("content\":[{"))
                            {
                                // The checks are plain text searches: a non-empty content array
                                // together with a non-empty imagepath array gives
                                // ArticleDetailBeanThree, content alone gives
                                // ArticleDetailBeanTwo, and anything else is parsed as
                                // ArticleDetailBeanOne. An empty array written as content":[] does
                                // not count as content.
                                if (response.contains("imagepath\":[{"))
                                {
                                    // The TypeToken subclass keeps the generic element type, so
                                    // Gson builds ArticleDetailBeanThree objects rather than maps.
                                    Type type = new TypeToken<ArrayList<ArticleDetailBeanThree>>()
                                    {
                                    }.getType();
                                    Gson gson = new Gson();
                                    List<ArticleDetailBeanThree> articles = gson.fromJson(response, type);
                                    // Only the first article in the array is shown.
                                    contentDetailView.showSuccessThree(articles.get(0));
                                } else
                                {
                                    Type type = new TypeToken<ArrayList<ArticleDetailBeanTwo>>()
                                    {
                                    }.getType();
                                    Gson gson = new Gson();
                                    List<ArticleDetailBeanTwo> articles = gson.fromJson(response, type);
                                    contentDetailView.showSuccessTwo(articles.get(0));
                                }
                            } else
                            {
                                Type type = new TypeToken<ArrayList<ArticleDetailBeanOne>>()
                                {
                                }.getType();
                                Gson gson = new Gson();
                                List<ArticleDetailBeanOne> articles = gson.fromJson(response, type);
                                // A parse that yields null or no articles is shown as empty.
                                if (articles == null || articles.isEmpty())
                                {
                                    contentDetailView.showEmpty();
                                } else
                                {
                                    contentDetailView.showSuccessOne(articles.get(0));
                                }
                            }
                        }else{
                            contentDetailView.showEmpty();
                        }
                    }
                });

    }
}
