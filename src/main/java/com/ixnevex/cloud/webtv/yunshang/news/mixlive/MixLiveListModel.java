/*
 * Fetches one page of mixed live items over HTTP and reports the outcome to MixLiveListPresenter
 * as either a list or a numeric status. The cursor newsId decides the reporting: "0" means a first
 * page and uses statuses 0, 2 and 4, while any other value means a load-more and uses 1, 3 and 5.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMixList;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MixLiveListModel implements MixLiveListContract.MixLiveModel {

    private MixLiveListPresenter mPresenter;

    public MixLiveListModel(MixLiveListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getList(final String newsId, String type) {
        OkHttpUtils
                .get()
                .url("http://api.example/media/list")
                .addParams("siteId", "189")
                .addParams("type", type)
                .addParams("proId", newsId)
                .build()
                .execute(new GenericsCallback<JsonMixList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // newsId is final so these callbacks can read it; a network failure on a
                        // first page gets full-page status 0, and on a load-more only status 1.
                        if ("0".equals(newsId)) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        } else {
                            mPresenter.setError(1, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonMixList list, int id) {
                        if ("0".equals(newsId)) {
                            // Code 200 with no items and code 202 are treated alike: nothing to
                            // show on a first page, and no more items on a load-more.
                            if (list.getCode() == 200) {
                                if (list.getData() != null && list.getData().size() > 0) {
                                    mPresenter.setList(list.getData(), false);
                                } else {
                                    mPresenter.setError(2, "暂无任何内容！");
                                }
                            } else if (list.getCode() == 202) {
                                mPresenter.setError(2, "暂无任何内容！");
                            } else {
                                // Any other code is reported with the parse-failure message, as
                                // status 4 here and status 5 for a load-more.
                                mPresenter.setError(4, "解析异常，加载失败！");
                            }
                        } else {
                            if (list.getCode() == 200) {
                                if (list.getData() != null && list.getData().size() > 0) {
                                    mPresenter.setList(list.getData(), true);
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            } else if (list.getCode() == 202) {
                                mPresenter.setError(3, "no more");
                            } else {
                                mPresenter.setError(5, "解析异常，加载失败！");
                            }
                        }
                    }
                });
    }


}
