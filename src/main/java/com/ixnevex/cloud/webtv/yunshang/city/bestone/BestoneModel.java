/*
 * Fetches the category list and keyword search results over HTTP and reports each outcome to the
 * presenter. Both requests follow the same path: check connectivity, send a GET with a site id
 * parameter (plus the keyword for a search), parse the JSON body into a typed response, then call
 * at most one success or error method on the presenter. Without a network connection no request is
 * sent, and the error goes to the presenter directly.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.BestoneItemTypeJson;
import com.ixnevex.cloud.webtv.yunshang.entity.json.BestoneTypeJson;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class BestoneModel implements BestoneContract.BestoneModel {
    private BestoneContract.BestonePresenter presenter;

    public BestoneModel(BestoneContract.BestonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getData() {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils.get()
                    .url("http://conf.example/App_Config/phone/typeList")
                    .addParams("siteId", String.valueOf(189))
                    .build()
                    .execute(new GenericsCallback<BestoneTypeJson>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A cancelled call reports nothing, so the presenter gets no callback
                            // for it.
                            if (!call.isCanceled())
                                presenter.getDataError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(BestoneTypeJson response, int id) {
                            // Only a body code of 200 counts as success; any other code becomes a
                            // generic error message taken from the app's string resources.
                            if (response.getCode() == 200) {
                                presenter.getDataSuccess(response.getData());
                            } else {
                                presenter.getDataError(ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            }
                        }
                    });
        } else {
            presenter.getDataError("无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void search(String key) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils.get()
                    .url("http://conf.example/App_Config/phone/search")
                    .addParams("siteId", String.valueOf(189))
                    .addParams("content", key)
                    .build()
                    .execute(new GenericsCallback<BestoneItemTypeJson>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (!call.isCanceled())
                                presenter.searchError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(BestoneItemTypeJson response, int id) {
                            if (response.getCode() == 200) {
                                // As with categories, only code 200 is a success; the data may be
                                // empty or null, which the view shows as no results.
                                presenter.searchSuccess(response.getData());
                            } else {
                                presenter.searchError(ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            }
                        }
                    });
        } else {
            presenter.searchError("无网络连接，请检查您的网络...");
        }
    }
}
