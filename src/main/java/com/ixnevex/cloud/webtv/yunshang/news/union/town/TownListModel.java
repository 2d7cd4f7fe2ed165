/*
 * Fetches the town list for a section with an asynchronous GET request and reports the outcome to
 * the presenter, either as data or as an error type. Outcomes map to the presenter's error types:
 * 0 for a failed request, 1 for an unexpected response code, 2 for no content.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class TownListModel implements TownListContract.TownListModel {

    /**
     * Back-reference through which every result is delivered. It is set once in the constructor,
     * and the presenter creates this model.
     */
    private TownListPresenter mPresenter;

    public TownListModel(TownListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDatas(final String sectionId) {
        // The call returns at once, and results arrive later in the callbacks. The request is
        // tagged with the context held by ContextUtilts.
        OkHttpUtils
                .get()
                .url("http://conf.town-app.example/App_Config/news/subSection")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "0")
                .addParams("setions", sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A cancelled call reports nothing, so the view stays in whatever state it
                        // was in.
                        if (!call.isCanceled()) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int i) {
                        // Example: code 200 with an empty list gives type 2, the same as code 202;
                        // a code such as 500 gives type 1 with the parse-failure message.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // The raw List cast hands the response data over unchecked as
                                // List<UnionBean>.
                                mPresenter.setDatas((List) response.getData());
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
