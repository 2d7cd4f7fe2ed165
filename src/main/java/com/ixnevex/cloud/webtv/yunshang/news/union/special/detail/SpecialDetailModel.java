/*
 * Fetches two kinds of data for the special-topic detail screen with OkHttpUtils GET requests and
 * reports every outcome to the presenter given in the constructor. getSecitons loads a list of
 * sections and hands it to setSection, while getDatas loads the topic items and hands them to
 * setDatas. Both parse the reply into a JSON wrapper and map it the same way. Code 200 with a
 * non-empty list is a success. Code 200 with a null or empty list, or code 202, becomes error type
 * 2. Any other code becomes type 1, and a transport failure becomes type 0.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special.detail;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSpecialDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class SpecialDetailModel implements SpecialDetailContract.SpecialDetailModel{
    /**
     * Receiver of every result; it is set once in the constructor and never null-checked, so it
     * must not be null.
     */
    private SpecialDetailPresenter mPresenter;

    public SpecialDetailModel(SpecialDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getSecitons(String seciton) {
        // The request is tagged with the object from ContextUtilts so OkHttpUtils can match it by
        // that tag, for example to cancel it. The caller's string is sent under the key "setions".
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/news/subSection")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", seciton)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call also ends up here; it is skipped so no error state is
                        // shown for a request that was dropped.
                        if (!call.isCanceled()) {
                            mPresenter.setError(0,"网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size()>0) {
                                // The raw cast passes the parsed list to setSection's
                                // List<UnionBean> parameter without a generic check, so the
                                // element type rests on how JsonUnion is parsed.
                                mPresenter.setSection((List) response.getData());
                            } else {
                                mPresenter.setError(2,"暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2,"暂无任何内容！");
                        } else {
                            mPresenter.setError(1,"解析出错，加载失败！");
                        }
                    }

                });
    }

    @Override
    public void getDatas(String sections) {
        // Same flow as getSecitons, but the string goes under "sections", the reply is parsed as
        // JsonSpecialDetail, and success goes to setDatas.
        OkHttpUtils.get()
                .url("http://conf.example/App_Config/app/topicNews")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", sections)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonSpecialDetail>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.setError(0,"网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonSpecialDetail response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size()>0) {
                                mPresenter.setDatas((List) response.getData());
                            } else {
                                mPresenter.setError(2,"暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2,"暂无任何内容！");
                        } else {
                            mPresenter.setError(1,"解析出错，加载失败！");
                        }
                    }

                });
    }

}
