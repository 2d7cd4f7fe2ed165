/*
 * Fetches the live list with a GET request carrying a site id and the channel's SITE_NAME as tag
 * name, and parses the body into JsonNewLiveList through the generic callback. Every outcome is
 * reported back to the presenter that created this model.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNewLiveList;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class NewLiveListModel implements NewLiveListContract.NewLiveListModel {
    private NewLiveListPresenter mPresenter;

    /**
     * Package-private; only NewLiveListPresenter builds it, passing itself as the receiver for
     * results.
     */
    NewLiveListModel(NewLiveListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDataList() {
        String url = "http://conf.example/App_Config/live/listByType";
        OkHttpUtils.get().url(url).addParams("siteId", "189").addParams("tagName", ChannelConfig.SITE_NAME).build().execute(new GenericsCallback<JsonNewLiveList>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                mPresenter.setError();
            }

            @Override
            public void onResponse(JsonNewLiveList response, int id) {
                // A null parsed response is reported exactly like a network failure.
                if (response != null) {
                    mPresenter.setDataList(response.getData());
                } else {
                    mPresenter.setError();
                }
            }
        });
    }
}
