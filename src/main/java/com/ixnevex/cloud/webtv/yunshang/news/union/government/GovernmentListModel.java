/*
 * Sends the GET request for one section's entries and turns the reply into a single presenter
 * call. A non-empty list goes to setDatas; otherwise setError gets type 0 for a failed call, 1 for
 * an unexpected code or 2 for no content. The request is tagged with the context from
 * ContextUtilts, and the generic callback parses the body into JsonUnion.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class GovernmentListModel implements GovernmentListContract.GovernmentListModel {

    /**
     * The presenter that builds this model passes itself in, and all results go back through it.
     */
    private GovernmentListPresenter mPresenter;

    public GovernmentListModel(GovernmentListPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDatas(String sectionId) {
        OkHttpUtils.get()
                .url("http://config.example/App_Config/news/subSection")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "0")
                .addParams("setions", sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call produces no presenter call, so the view keeps whatever
                        // state it had.
                        if (!call.isCanceled()) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // 200: data returned, 202: no content, anything else: parse error
                        if (response.getCode() == 200) {
                            // A 200 with a null or empty list is reported as empty, the same as
                            // 202, so setDatas always receives at least one entry.
                            if (response.getData() != null && response.getData().size()>0){
                                mPresenter.setDatas(response.getData());
                            }else {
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
