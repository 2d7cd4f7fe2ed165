/*
 * Fetches banner and list data with HTTP GET, parses each response into JsonNotGather and reports
 * the outcome to the presenter. A cancelled call reports nothing. A failed call, a non-200 code or
 * empty data each lead to a presenter error callback. Requests are tagged with the app context, so
 * they can be cancelled as a group by that tag.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class GoodLifeModel implements GoodLifeContract.GoodLifeModel {

    /**
     * Receives every result; each response ends in exactly one presenter call unless the call was
     * cancelled.
     */
    private GoodLifePresenter mPresenter;

    public GoodLifeModel(GoodLifePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getHeaderData() {
        // Banner request with siteId and tagName query parameters; a failure, a non-200 code or an
        // empty list all end in headError, which carries no detail.
        OkHttpUtils
                .get()
                .url("http://conf.goodlife-config.example/App_Config/app/lifeTop")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //被取消不算错误~
                        if (!call.isCanceled()) {
                            mPresenter.headError();
                        }
                    }

                    @Override
                    public void onResponse(final JsonNotGather json, int id) {
                        if (json.getCode() == 200) {
                            if (json.getData() != null && json.getData().size() > 0) {
                                // The raw List cast passes the parsed data on as NewsBean items;
                                // element types are not checked at this point.
                                mPresenter.headSuccess((List) json.getData());
                            } else {
                                mPresenter.headError();
                            }
                        } else {
                            mPresenter.headError();
                        }
                    }
                });
    }

    @Override
    public void getBodyData() {
        // List request without query parameters; each outcome is passed on as a type code and a
        // message text for the view.
        OkHttpUtils
                .get()
                .url("http://conf.goodlife-config.example/App_Config/app/lifeNews")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //被取消不算错误~
                        if (!call.isCanceled()) {
                            // Type codes read by GoodLifePresenter.bodyError: 0 for a failed call,
                            // 1 for empty data, 2 for a non-200 code.
                            mPresenter.bodyError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(final JsonNotGather json, int id) {
                        if (json.getCode() == 200) {
                            // A size of at least 1 is the same test as the size above 0 used in
                            // getHeaderData.
                            if (json.getData() != null && json.getData().size() >= 1) {
                                mPresenter.bodySuccess((List) json.getData());
                            } else {
                                mPresenter.bodyError(1, "暂无推荐内容！");
                            }
                        } else {
                            mPresenter.bodyError(2, "信息异常，加载出错！");
                        }
                    }
                });
    }
}
