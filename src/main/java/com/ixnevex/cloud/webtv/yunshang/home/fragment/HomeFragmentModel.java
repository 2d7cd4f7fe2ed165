/*
 * Fetches home data over HTTP with OkHttpUtils and passes results to the presenter given to the
 * constructor. There are three requests: the page config, the advertisement banner and the paged
 * news list. Good payloads are also cached in Hawk under "home", "homeAdv" and "gather"; the
 * presenter checks "home" and clears "home" and "gather". Failures reach the presenter either as
 * setError with a request-type code or as setAdvBanner(false, null), always asynchronously from
 * the callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class HomeFragmentModel implements HomeFragmentContract.HomeFragmentModel {

    private HomeFragmentPresenter mPresenter;

    public HomeFragmentModel(HomeFragmentPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getConfig() {
        // 15-second connect, read and write timeouts. A reply counts only with code 200 and
        // non-null data. That data is cached before the presenter sees it, so a later failed
        // refresh can find it.
        OkHttpUtils
                .get()
                .url("http://appconfig.example/App_Config/app/home")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "189")
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .execute(new GenericsCallback<JsonHome>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.setError(1, "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(JsonHome response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null) {
                                Hawk.put("home", response.getData());
                                mPresenter.setConfig(response.getData());
                            } else {
                                mPresenter.setError(1, "更新数据失败，请稍后重试！");
                            }
                        } else {
                            mPresenter.setError(1, "更新数据失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void getAdvData() {
        // No custom timeouts, so the client defaults apply. A missing or empty list deletes the
        // cached banner, while an error or a non-200 code leaves the cache as it is.
        OkHttpUtils.get()
                .url("http://appconfig.example/App_Config/adv/getHomeAdv")
                .addParams("siteId", "189")
                .build()
                .execute(new GenericsCallback<JsonHomeAdv>((new JsonGenericsSerializator())) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.setAdvBanner(false, null);
                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() == null || response.getData().size() <= 0) {
                                Hawk.delete("homeAdv");
                                mPresenter.setAdvBanner(false, null);
                            } else {
                                Hawk.put("homeAdv", response);
                                mPresenter.setAdvBanner(true, response.getData());
                            }
                        } else {
                            mPresenter.setAdvBanner(false, null);
                        }
                    }
                });
    }

    @Override
    public void getGatherData(final int page, final int lastNewsID, final String order) {
        // The cast requires the configured sectionId value to be a String.
        String channelId = (String) AppContext.getApp().getConValue("sectionId");
        OkHttpUtils
                .get()
                .url("http://appconfig.example/App_Config/app/polNews")
                .addParams("siteId", String.valueOf(189))
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("ID", String.valueOf(lastNewsID))
                .addParams("page", String.valueOf(page))
                .addParams("sectionId", channelId)
                .addParams("type", order)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .execute(new GenericsCallback<JsonGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A page above 1 reports type 3, otherwise type 2; for example, page 2
                        // failing gives 3.
                        if (page > 1) {
                            mPresenter.setError(3, "网络异常，加载失败！");
                        } else {
                            mPresenter.setError(2, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonGather response, int id) {
                        if (response.getCode() == 200 && response.getData() != null && response.getData().size() > 0) {
                            // Only the top of a fresh list (lastNewsID 0, page 1) is cached, never
                            // an appended page.
                            if (lastNewsID == 0 && page == 1) {
                                Hawk.put("gather", response);
                            }
                            // page > 1 marks a load-more request, so page 3 passes true and page 1
                            // passes false.
                            if (page > 1) {
                                mPresenter.setGatherNews(response, true);
                            } else {
                                mPresenter.setGatherNews(response, false);
                            }
                        } else {
                            // This also covers an empty list, so a later page with no items
                            // reaches type 5 and the empty state.
                            mPresenter.setError(5, "数据获取失败！");
                        }
                    }
                });
    }
}
