/*
 * Performs the two network requests behind the list and reports the outcomes to
 * GoodLifeListPresenter. loadTopArticles asks for a column's top-article count and passes it on
 * through onBannerCount, or calls onReset on any failure; either way the view then calls loadNews
 * with lastId "0". loadNews fetches the page after lastId and checks whether lastId is "0" to tell
 * a first load from a load-more, which decides both the isLoadMore flag and the state code it
 * reports.
 */
package com.elledor.webtv.module_news.news.goodlife.list;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodLifeListModel implements GoodLifeListContract.GoodLifeListModel {
    private GoodLifeListPresenter presenter;

    public GoodLifeListModel(GoodLifeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNews(String columnId, String lastId) {
        EasyHttp.get(NewsUrl.homeNewsUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("InnerCode", columnId)
                .params("ID", lastId)
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as "no content": state 2 on a first load, 3 on a
                        // later page. Any other error gives state 4 on a first load, or state 5 on
                        // a later page.
                        if (e.getCode() == 202) {
                            if ("0".equals(lastId)) {
                                presenter.showState(2, "暂无任何内容！");
                            } else {
                                presenter.showState(3, "no more");
                            }
                        } else {
                            if ("0".equals(lastId)) {
                                presenter.showState(4, "数据加载失败，稍后请重新尝试！");
                            } else {
                                presenter.showState(5, "数据加载失败，稍后请重新尝试！");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<NewsBean> newsBeen) {
                        // A null or empty body is reported with the same codes as a 202 answer.
                        if (null != newsBeen && newsBeen.size() > 0) {
                            if ("0".equals(lastId)) {
                                presenter.onNewsLoaded(newsBeen, false);
                            } else {
                                presenter.onNewsLoaded(newsBeen, true);
                            }
                        } else {
                            if ("0".equals(lastId)) {
                                presenter.showState(2, "暂无任何内容！");
                            } else {
                                presenter.showState(3, "no more or no datas");
                            }
                        }
                    }
                });
    }

    @Override
    public void loadTopArticles(String columnId) {
        String url = CommonUtils.getInstance().getHttpCodeUrl();
        EasyHttp.get(url)
                .params("method", "queryTopArticle")
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("catalogID", columnId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request is handled as "no banner", so the list still loads.
                        presenter.onReset();
                    }

                    @Override
                    public void onSuccess(String s) {
                        int bannerCount = 0;
                        try {
                            JSONObject json = new JSONObject(s);
                            // The count is read as a string from "returnMeg", e.g. "3" gives 3; a
                            // value that is not a number throws NumberFormatException and falls
                            // back to onReset, like a failed request.
                            bannerCount = Integer.valueOf(json.optString("returnMeg"));
                            presenter.onBannerCount(bannerCount);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            presenter.onReset();
                        }
                    }
                });
    }


}
