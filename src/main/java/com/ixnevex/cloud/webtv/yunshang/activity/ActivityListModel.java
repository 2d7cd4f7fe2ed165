/*
 * Fetches the activity list over HTTP and hands the outcome to the presenter that created it.
 * getDataList sends a GET to the configured URL, the inner callback class parses the body with
 * Gson, and the anonymous subclass picks data, empty or error. Apart from the presenter reference,
 * no state is kept.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityListModel implements ActivityListContract.ActivityListModel {

    private ActivityListPresenter mPresenter;

    public ActivityListModel(ActivityListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDataList() {
        // The base URL comes from the app config under "HttpCodeUrl"; the cast requires the stored
        // value to be a String.
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils
                .get()
                .url(url)
                .addParams("method", "getActivityList")
                .addParams("SiteID", String.valueOf(189))
                .build()
                .execute(new ActivityListCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 1 makes the presenter show the no-network state with this message.
                        mPresenter.setError(1, "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(List<ActivityListBean> list, int id) {
                        // Only a null parse result counts as empty (code 0). An empty JSON array
                        // parses to an empty list and goes to setData, where the list's own empty
                        // view appears.
                        if (list == null) {
                            mPresenter.setError(0, "暂无任何活动，敬请期待！");
                        } else {
                            mPresenter.setData(list);
                        }
                    }
                });
    }

    /**
     * Abstract so each request supplies its own onError and onResponse; only parsing is shared.
     */
    private abstract class ActivityListCallBack extends Callback<List<ActivityListBean>> {

        @Override
        public List<ActivityListBean> parseNetworkResponse(Response response, int id) throws Exception {
            // The body is read fully as one string; an OkHttp body can be consumed only once.
            String string = response.body().string();
            // The TypeToken subclass keeps the generic element type, so Gson builds
            // ActivityListBean objects rather than maps.
            Type type = new TypeToken<ArrayList<ActivityListBean>>() {
            }.getType();
            List<ActivityListBean> list = new Gson().fromJson(string, type);
            return list;
        }

    }
}
