/*
 * Fetches the sub-sections of one section with an HTTP GET and parses the JSON body into
 * JsonUnion. The outcome is reported back to the presenter as data or as an error mode: 0 for
 * network failure, 1 for an unexpected response code, 2 for no content.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.order;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 获取点播列表的数据
 */
public class OrderFragmentModel implements OrderFragmentContract.OrderModel {
    private OrderFragmentPresenter mPresenter;

    public OrderFragmentModel(OrderFragmentPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getData(String section) {
        // The request is tagged with the application context, which lets OkHttpUtils cancel it by
        // that tag.
        OkHttpUtils.get().url("http://conf.example/App_Config/news/subSection")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", section)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so cancelling does not put the error
                        // mask on screen.
                        if (!call.isCanceled()) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // Code 200 with a non-empty list delivers data, while 200 with a null or
                        // empty list and 202 both count as empty (mode 2). Any other code is
                        // treated as a parse failure (mode 1).
                        if (response.getCode() == 200) {
                            if (null != response.getData() && response.getData().size() > 0) {
                                mPresenter.setData((List) response.getData());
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
}
