/*
 * Fetches the home screen's data from the config server and reports each outcome to the presenter
 * given at construction. getConfig loads the home configuration, getAdvData the home ads, and
 * getGatherData one page of aggregated news. Each issues an asynchronous GET through OkHttpUtils
 * with site id 189, parses the reply with the generic JSON callback, caches usable results in
 * Hawk, and answers through setConfig, setAdvBanner, setGatherNews or setError. setError carries a
 * numeric type: 1 for config failures, 2 or 3 for network failures of a first or later news page,
 * and 5 for a news reply without items.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2.main;

import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class HomeListModelImpl implements HomeListContract.HomeListModel {

    private HomeListContract.HomeListModelPresenter presenter;

    public HomeListModelImpl(HomeListContract.HomeListModelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getConfig() {
        // Config and news requests set 15000 ms connect, read and write timeouts; the ad request
        // leaves the library defaults.
        OkHttpUtils.get().url("http://conf-server.example/App_Config/app/home")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "189")
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .execute(new GenericsCallback<JsonHome>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.setError(1, "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(JsonHome jh, int id) {
                        // Any code other than 200 reports error type 1; the presenter shows a full
                        // error for it only when no config is cached.
                        if (jh.getCode() == 200) {
                            HomeBean home = jh.getData();
                            if (home != null) {
                                // Cached under "home" only when present; HomeListPresenterImpl
                                // checks this key to decide whether a type 1 error replaces the
                                // page.
                                Hawk.put("home", jh.getData());
                            }
                            presenter.setConfig(jh.getData());
                        } else {
                            presenter.setError(1, "出错啦，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void getAdvData() {
        OkHttpUtils.get().url("http://conf-server.example/App_Config/adv/getHomeAdv")//首页广告
                .addParams("siteId", "189")
                .build()
                .execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ad failures never raise an error; they only report that there is no ad
                        // banner.
                        presenter.setAdvBanner(false, null);
                    }

                    @Override
                    public void onResponse(JsonHomeAdv homeAdv, int id) {
                        if (homeAdv.getCode() == 200) {
                            List<AdvHomeBean> advHomeBeans;
                            if (homeAdv.getData() != null && homeAdv.getData().size() > 0) {
                                //缓存广告数据
                                Hawk.put("homeAdv", homeAdv);
                                advHomeBeans = homeAdv.getData();
                                presenter.setAdvBanner(true, advHomeBeans);
                            } else {
                                presenter.setAdvBanner(false, null);
                            }
                        } else {
                            presenter.setAdvBanner(false, null);
                        }
                    }
                });
    }

    @Override
    public void getGatherData(final int page, final int lastNewsId, final String orderType) {
        // Read from the app's stored config values and cast, so it must be a String or null.
        String sectionId = (String) AppContext.getApp().getConValue("sectionId");
        OkHttpUtils.get().url("http://conf-server.example/App_Config/app/polNews")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("ID", String.valueOf(lastNewsId))
                .addParams("page", String.valueOf(page))
                .addParams("sectionId", sectionId)
                .addParams("type", orderType)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .execute(new GenericsCallback<JsonGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error_http", e.toString());
                        // Page 1 maps to type 2 and later pages to type 3, both of which the
                        // presenter shows only as a message.
                        if (page > 1) {
                            presenter.setError(3, "网络异常，加载失败！");
                        } else {
                            presenter.setError(2, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonGather nj, int id) {
                        // An empty or missing list counts as failure type 5, which the presenter
                        // turns into the empty state even on a later page.
                        if (nj.getCode() == 200 && nj.getData() != null && nj.getData().size() > 0) {
                            // Only the fresh first page, with no lastNewsId anchor, is cached
                            // under "gather".
                            if (lastNewsId == 0 && page == 1) {
                                Hawk.put("gather", nj);
                            }
                            // Pages after the first pass loadMore as true; page 1 or below passes
                            // false.
                            if (page > 1) {
                                presenter.setGatherNews(nj, true);
                            } else {
                                presenter.setGatherNews(nj, false);
                            }
                        } else {
                            presenter.setError(5, "数据获取失败！");
                        }
                    }
                });
    }
}
