/*
 * Fetches the sub-section list for a section id over HTTP with OkHttpUtils and reports the result
 * to the presenter, either as data or as one of the numeric error kinds that the presenter maps to
 * view states.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class Town2ListModel implements Town2ListContract.Town2ListModel {

    private Town2ListPresenter mPresenter;

    public Town2ListModel(Town2ListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getData(String tagId) {
        // The section id is sent as the setions query parameter, and the request is tagged with
        // the context held by ContextUtilts.
        OkHttpUtils
                .get()
                .url("http://config-server.example/App_Config/news/subSection")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", tagId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    // Canceled calls report nothing, so a request that was dropped on purpose does
                    // not bring up the network error screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 这里一般为404，403，500等网络问题
                        if (!call.isCanceled())
                            mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // A 200 with a non-empty list is the only case that reaches setData; a 200
                        // with null or empty data and a 202 both show the empty state, and any
                        // other code is treated as a parse error (kind 1).
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0)
                                mPresenter.setData((List) response.getData());
                            else
                                mPresenter.setError(2, "暂无任何内容！");
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else
                            mPresenter.setError(1, "解析出错，加载失败！");
                    }
                });
    }
}
