/*
 * Fetches the live-room list with an HTTP GET through OkHttpUtils, parses the body with Gson in
 * the callback's parse step, and reports the result to the presenter given at construction. A
 * reply whose code is not 200 becomes null and is reported as an error, while a parsed list, even
 * an empty one, goes to success.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLives;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiveListModel implements LivesListContract.LiveListModel {
    private final LivesListContract.LiveListPresenter presenter;

    public LiveListModel(LivesListContract.LiveListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * parseNetworkResponse runs before onResponse; returning null there marks a reply whose code
     * is not 200.
     */
    abstract class LivesCalback extends Callback<List<LiveRoomBean>> {

        @Override
        public List<LiveRoomBean> parseNetworkResponse(Response response, int id) throws Exception {
            JsonLives json = new Gson().fromJson(response.body().string(), JsonLives.class);
            if (json.getCode() == 200) {
                return json.getData();
            }
            return null;
        }
    }

    @Override
    public void getLiveList() {
        OkHttpUtils.get().addParams("tagName", ChannelConfig.SITE_NAME)
                .url("http://conf.livelist.example/App_Config/live/list")
                .addParams("siteId", "189")
                .tag(ContextUtilts.getInstance().getmContext())
                .build().execute(new LivesCalback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Cancelled calls are dropped silently; other failures report "获取数据失败" (failed to
                // get data).
                if (!call.isCanceled()) {
                    presenter.error("获取数据失败");
                }
            }

            @Override
            public void onResponse(List<LiveRoomBean> response, int id) {
                // A null list, from a code other than 200, becomes the same error message.
                if (response == null) {
                    presenter.error("获取数据失败");
                } else {
                    presenter.success(response);
                }
            }
        });
    }
}
