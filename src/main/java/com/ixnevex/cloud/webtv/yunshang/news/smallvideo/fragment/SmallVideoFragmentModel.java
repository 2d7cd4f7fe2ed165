/*
 * Loads one page of news items over HTTP for the small-video list and reports each outcome to the
 * presenter as either a list of items or a numeric error code. A section id of "0" queries a
 * combined endpoint with a fixed set of section ids; any other id queries the per-section endpoint
 * with ten items per page. Both callbacks use the same decision: the page string "1" means a first
 * load, and later pages either append data or get a different code of each pair (0/1, 2/3, 4/5).
 * The presenter then turns each code into a view call. Every request is tagged with the context
 * held by ContextUtilts.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * Model side of the contract: it keeps no state besides the presenter, and every result reaches
 * the view only through that presenter, asynchronously.
 */
public class SmallVideoFragmentModel implements SmallVideoFragmentContract.SVFragmentModel {

    /**
     * Set once in the constructor and used by every callback, so it must not be null.
     */
    private SmallVideoFragmentPresenter mPresenter;

    public SmallVideoFragmentModel(SmallVideoFragmentPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Returns at once, before the request completes. Example: page "1" with items gives
     * setDatas(list, false), which replaces the list; page "3" with items gives setDatas(list,
     * true), which appends.
     */
    @Override
    public void getDatas(String sectionId, final String page) {
        // Equals is called on the literal, so a null sectionId takes the per-section branch
        // instead of throwing.
        if ("0".equals(sectionId)) {
            // Combined feed: the caller's sectionId is replaced by a fixed comma-separated list,
            // and no "number" parameter is sent.
            OkHttpUtils.get()
                    .url("http://api.example/NewsControl/recommendNews/newNews")
                    .addParams("siteId", "142")
                    .addParams("sectionId", "1000010,1000009,1000008,1000007,1000006")
                    .addParams("page", page)
                    .tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A cancelled call reports nothing, so a cancelled request causes no
                            // error display.
                            if (!call.isCanceled()) {
                                // Code 0 on the first page becomes the network-error state; code 1
                                // on later pages is only shown as a message.
                                if ("1".equals(page)) {
                                    mPresenter.setError(0, "网络异常，加载失败！");
                                } else {
                                    mPresenter.setError(1, "网络异常，加载失败！");
                                }
                            }
                        }

                        @Override
                        public void onResponse(JsonNotGather response, int id) {
                            // Code 200 with a non-empty list delivers data. Code 200 with a null
                            // or empty list, or code 202, gives code 2 or 3. Any other code gives
                            // 4 or 5.
                            if (response.getCode() == 200) {
                                //找到数据
                                if (response.getData() != null && response.getData().size() > 0) {
                                    if ("1".equals(page)) {
                                        // The raw List cast passes the parsed data on without
                                        // checking its element type here.
                                        mPresenter.setDatas((List) response.getData(), false);
                                    } else {
                                        mPresenter.setDatas((List) response.getData(), true);
                                    }
                                } else {//该栏目不存在或者该栏目无内容
                                    if ("1".equals(page)) {
                                        mPresenter.setError(2, "暂无任何内容！");
                                    } else {
                                        // On a later page an empty result means the list has
                                        // ended; the presenter only logs code 3.
                                        mPresenter.setError(3, "no more");
                                    }
                                }
                            } else if (response.getCode() == 202) {//无内容
                                if ("1".equals(page)) {
                                    mPresenter.setError(2, "暂无任何内容！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            } else {
                                // Any other response code counts as a parse failure.
                                if ("1".equals(page)) {
                                    mPresenter.setError(4, "解析出错，加载失败！");
                                } else {
                                    mPresenter.setError(5, "解析出错，加载失败！");
                                }
                            }
                        }
                    });
        } else {
            // Per-section feed: the caller's sectionId is passed through and ten items per page
            // are requested.
            OkHttpUtils.get()
                    .url("http://api.example/NewsControl/recommendNews/listBySection")
                    .addParams("siteId", "142")
                    .addParams("sectionId", sectionId)
                    .addParams("page", page)
                    .addParams("number", "10")
                    .tag(ContextUtilts.getInstance().getmContext())
                    .build()
                    .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Same code mapping as the combined-feed branch above.
                            if (!call.isCanceled()) {
                                if ("1".equals(page)) {
                                    mPresenter.setError(0, "网络异常，加载失败！");
                                } else {
                                    mPresenter.setError(1, "网络异常，加载失败！");
                                }
                            }
                        }

                        @Override
                        public void onResponse(JsonNotGather response, int id) {
                            if (response.getCode() == 200) {
                                //找到数据
                                if (response.getData() != null && response.getData().size() > 0) {
                                    if ("1".equals(page)) {
                                        mPresenter.setDatas((List) response.getData(), false);
                                    } else {
                                        mPresenter.setDatas((List) response.getData(), true);
                                    }
                                } else {//该栏目不存在或者该栏目无内容
                                    if ("1".equals(page)) {
                                        mPresenter.setError(2, "暂无任何内容！");
                                    } else {
                                        mPresenter.setError(3, "no more");
                                    }
                                }
                            } else if (response.getCode() == 202) {//无内容
                                if ("1".equals(page)) {
                                    mPresenter.setError(2, "暂无任何内容！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            } else {
                                if ("1".equals(page)) {
                                    mPresenter.setError(4, "解析出错，加载失败！");
                                } else {
                                    mPresenter.setError(5, "error");
                                }
                            }
                        }
                    });
        }
    }
}
