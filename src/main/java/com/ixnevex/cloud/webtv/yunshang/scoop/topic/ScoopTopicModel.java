/*
 * Fetches one page of a topic's scoop posts with an HTTP GET and reports the result to the
 * presenter as either data or a numbered error code. brokeId "0" marks a first-page request: its
 * failures use the even codes 0, 2 and 4, which the view shows as full-screen states, while other
 * requests use 1, 3 and 5, which only toast or log. Data from a first-page request is passed with
 * isMore false, so it replaces the list; data from any other request is passed with isMore true,
 * so it is appended.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ScoopTopicModel implements ScoopTopicContract.ScoopTopicModel {
    /**
     * Receives every result of this model's requests.
     */
    private ScoopTopicPresenter mPresenter;

    public ScoopTopicModel(ScoopTopicPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getData(final String userName, final String brokeId, String topicId) {
        // The topic id goes out as the "plateId" parameter and siteId is fixed. The request is
        // tagged with the context from ContextUtilts.
        OkHttpUtils.get()
                .url("http://api.example/broke/list")
                .addParams("userName", userName)
                .addParams("brokeId", brokeId)
                .addParams("plateId", topicId)
                .addParams("siteId", "189")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonScoopList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call produces no presenter callback at all.
                        if (!call.isCanceled()) {
                            if ("0".equals(brokeId))
                                mPresenter.setError(0, "网络异常，加载失败！");
                            else
                                mPresenter.setError(1, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonScoopList response, int id) {
                        // Branches on the code field of the parsed JSON body, not on the HTTP
                        // status.
                        switch (response.getCode()) {
                            case 200://有数据返回
                                // A 200 with a null or empty data list is handled the same way as
                                // a 202.
                                if (response.getData() != null && response.getData().size() > 0) {
                                    if ("0".equals(brokeId)) {
                                        mPresenter.setData(response.getData(), false);
                                    } else {
                                        mPresenter.setData(response.getData(), true);
                                    }
                                } else {
                                    if ("0".equals(brokeId))
                                        mPresenter.setError(2, "暂无任何相关内容！");
                                    else
                                        mPresenter.setError(3, "no more");
                                }
                                break;
                            case 202://没有数据返回
                                if ("0".equals(brokeId))
                                    mPresenter.setError(2, "暂无任何相关内容！");
                                else
                                    mPresenter.setError(3, "no more");
                                break;
                            default:
                                // Any other code is reported as a parse failure.
                                if ("0".equals(brokeId))
                                    mPresenter.setError(4, "解析出错，加载失败！");
                                else
                                    mPresenter.setError(5, "解析出错，加载失败！");
                                break;
                        }
                    }
                });

    }
}
