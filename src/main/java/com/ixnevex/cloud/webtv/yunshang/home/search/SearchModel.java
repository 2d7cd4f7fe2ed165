/*
 * Sends the search request as an HTTP GET with the keyword, site and paging cursor. It sorts each
 * outcome into a success with an append flag or one of four numbered error codes for
 * SearchPresenter. Cursor "0" marks a first page; any other value marks a load-more, and the error
 * code or append flag depends on which kind it was.
 */
package com.ixnevex.cloud.webtv.yunshang.home.search;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class SearchModel implements SearchContract.SearchModel {

    private SearchPresenter mPresenter;

    public SearchModel(SearchPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * newsId is final because the callbacks read it to tell a first page ("0") from a load-more.
     */
    @Override
    public void getData(String mKeyWord, final String newsId) {
        OkHttpUtils.get()
                .url("http://conf.search-host.example/App_Config/news/search")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "189")
                .addParams("title", mKeyWord)
                .addParams("ID", newsId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()

                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing. Other failures give code 1 for a first
                        // page and code 2 for a load-more.
                        if (!call.isCanceled()) {
                            if ("0".equals(newsId)) {
                                mPresenter.setError(1, "网络异常，搜索内容失败！");
                            } else {
                                mPresenter.setError(2, "网络异常，搜索内容失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // Only code 200 with a non-empty data list counts as success. A non-200
                        // code is handled like an empty result: code 3 for a first page, code 4
                        // for a load-more.
                        if (response.getCode() == 200) {
                            if (response.getData().size() > 0) {
                                if ("0".equals(newsId)) {
                                    // The raw List cast passes the response items to setData as
                                    // NewsBean. isPullLoad is false here so the view replaces its
                                    // list.
                                    mPresenter.setData((List) response.getData(), false);
                                } else {
                                    mPresenter.setData((List) response.getData(), true);
                                }
                            } else {
                                if ("0".equals(newsId)) {
                                    mPresenter.setError(3, "搜索不到相应的信息！");
                                } else {
                                    mPresenter.setError(4, "暂无更多内容！");
                                }
                            }
                        } else {
                            if ("0".equals(newsId)) {
                                mPresenter.setError(3, "搜索不到相应的信息！");
                            } else {
                                mPresenter.setError(4, "暂无更多内容！");
                            }
                        }
                    }
                });

    }
}
