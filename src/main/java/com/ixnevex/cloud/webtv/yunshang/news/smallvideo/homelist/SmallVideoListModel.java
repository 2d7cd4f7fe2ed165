/*
 * Performs the two network calls with OkHttpUtils and returns results only through the presenter's
 * callbacks. getVideoList requests a list for the given news ID with secId "0" and parses the
 * reply into JsonSmallVideoList. It reports success only for code 200; any other code or a network
 * failure becomes an error message. count reports a play and only logs success, keeping no state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSmallVideoList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SmallVideoListModel implements SmallVideoListContract.SmallViddeoListModel {
    private SmallVideoListPresenter mPresenter;

    public SmallVideoListModel(SmallVideoListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getVideoList(String newsId) {
        OkHttpUtils.get().url("http://api.example/NewsControl/recommendNews/randomBySection").addParams("newsId", newsId)
                .addParams("secId","0")
                .build().execute(new GenericsCallback<JsonSmallVideoList>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                    // A network failure is turned into an error message for the presenter.
                    mPresenter.setError("网络异常，加载失败！");
            }

            @Override
            public void onResponse(JsonSmallVideoList response, int id) {
                // Only code 200 counts as success; the data may be null, which the activity's
                // setVideoList accepts by adding nothing.
                if (response.getCode() == 200) {
                    mPresenter.setVideoList(response.getData());
                } else {
                    mPresenter.setError("暂无更多内容！");
                }
            }
        });
    }

    @Override
    public void count(String newsId) {
        // Tagged with the application context, so requests can be grouped by that tag in
        // OkHttpUtils; failures are never passed on to the presenter.
        OkHttpUtils.get().url("http://api.example/NewsControl/recommendNews/onClick").addParams("siteId", "142").addParams("newsId", newsId)
                .tag(ContextUtilts.getInstance().getmContext()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                call.isCanceled();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("count_catch", "success");

            }
        });
    }
}
