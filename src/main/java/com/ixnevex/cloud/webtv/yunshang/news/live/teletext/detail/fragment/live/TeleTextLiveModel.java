/*
 * Fetches one page of live teletext content for a scene and a content id with an OkHttp GET and
 * turns the outcome into presenter calls. The isMore flag separates a first load from a load-more,
 * and it decides which error code and message the presenter receives. Positive codes are for
 * first-load errors, 0 is for an empty first load, and negative codes are for load-more failures.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonTeleTextLive;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TeleTextLiveModel implements TeleTextLiveContract.TeleTextLiveModel {
    private TeleTextLiveContract.TeleTextLivePresenter mPresenter;

    public TeleTextLiveModel(TeleTextLiveContract.TeleTextLivePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDatas(final String sceneId, String contentId, final boolean isMore) {
        OkHttpUtils.get()
                .url("http://livenews-api.example/content/list")
                .addParams("sceneId", sceneId)
                .addParams("contentId", contentId)
                .build()
                .execute(new GenericsCallback<JsonTeleTextLive>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure gives code 1 on a first load and -1 on a load-more;
                        // the presenter turns negative codes into a no-more state.
                        if (!isMore) {
                            mPresenter.setError(1, "网络异常，点击重新加载！");
                        } else {
                            mPresenter.setError(-1, "网络异常，无法获取更多，稍后再试！");
                        }
                    }

                    @Override
                    public void onResponse(JsonTeleTextLive response, int id) {
                        // Response code 200 passes the data with the isMore flag, so the view can
                        // tell a replace from an append.
                        if (response.getCode() == 200) {
                            if (isMore) {
                                mPresenter.setDatas(response.getData(), true);
                            } else {
                                mPresenter.setDatas(response.getData(), false);
                            }
                        } else if (response.getCode() == 202) {
                            //无内容
                            if (isMore) {
                                mPresenter.setNoMore("没有更多内容了！");
                            } else {
                                //empty
                                mPresenter.setError(0, "暂无任何数据，点击刷新试试看！");
                            }
                        } else {
                            //error
                            if (isMore) {
                                // Any other response code gives -2 on load-more or 2 on a first
                                // load.
                                mPresenter.setError(-2,"无法获取更多！");
                            } else {
                                mPresenter.setError(2,"数据异常，点击重新加载！");
                            }
                        }


                    }

                });
    }
}
