/*
 * Sends the four HTTP GET requests behind the government detail screen and turns each response
 * into a call on the presenter. Each method builds a request with the fixed site id, parses the
 * JSON body into a typed response through a generic callback, and decides which presenter method
 * to call. The first three requests also send the configured site name and are tagged with the
 * application context. Results travel only one way, from here to the presenter passed to the
 * constructor. The calls are asynchronous and independent, so their replies may arrive in any
 * order.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMeetingRoom;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnionRec;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class GovernmentDetailModel implements GovernmentDetailContract.GovernmentDetailModel {
    /**
     * This is the only state the model keeps, and every callback reads it when its response
     * arrives.
     */
    private GovernmentDetailPresenter mPresenter;

    public GovernmentDetailModel(GovernmentDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getTop(String sectionId) {
        // Requests the top carousel for the given section. Unlike the other list requests, it
        // never looks at a response code and judges success only by a non-empty data list.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/app/sectionsTop")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so only real failures reach the
                        // presenter.
                        if (!call.isCanceled())
                            mPresenter.setTopError("网络异常，加载轮播失败！");
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // Null and empty data both take the error branch, so setTop is only ever
                        // called with at least one item.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mPresenter.setTop(response.getData());
                        } else {
                            mPresenter.setTopError("error or no data!");
                        }
                    }
                });
    }

    @Override
    public void getMiddle(String id) {
        // Requests the sub-section list. The error code chosen in the callbacks picks the view
        // state in the presenter: 0 for no network, 1 for other errors, 2 for empty.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/news/subSection")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", id)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled())
                            mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // Code 200 with one or more items shows the list. Code 200 with null or
                        // empty data, and code 202, both map to the empty state 2. Any other code,
                        // for example 500, maps to 1.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setMiddle(response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getBottom(String colId) {
        // Requests recommended content for a catalog.
        OkHttpUtils.get()
                .url("http://conf.newsapp.example/App_Config/app/town")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("catalogID", colId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnionRec>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled())
                            mPresenter.setBottomError(1, "网络异常，加载推荐内容失败！");
                    }

                    @Override
                    public void onResponse(JsonUnionRec response, int id) {
                        // setBottomError gets 0 when code 200 came back with no items and 1 for
                        // any other code, so the view can tell an empty result from a failed one.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setBottom(response.getData());
                            } else {
                                mPresenter.setBottomError(0, "error or no data!");
                            }
                        } else {
                            mPresenter.setBottomError(1, "error or no data!");
                        }
                    }
                });
    }

    /**
     * 获取会议直播间
     */
    @Override
    public void getMeetingRoom(String id) {
        // Fetches the meeting live room for a catalog; unlike the other requests, it adds no site
        // name and no tag.
        OkHttpUtils.get().url("http://livenewsapi.newsapp.example/metting/street")
                .addParams("siteId", "189")
                .addParams("catalogId", id)
                .build().execute(new GenericsCallback<JsonMeetingRoom>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any failure goes to getMeetingError, including a cancelled call, because no
                // cancellation check is made here.
                mPresenter.getMeetingError();
            }

            @Override
            public void onResponse(JsonMeetingRoom response, int id) {
                // Success needs both code 200 and non-null data. There is no size check because
                // the data is a single room object, not a list.
                if (response.getCode() == 200 && response.getData() != null) {
                    mPresenter.getMeetingSuccess(response.getData());
                } else {
                    mPresenter.getMeetingError();
                }
            }
        });
    }
}
