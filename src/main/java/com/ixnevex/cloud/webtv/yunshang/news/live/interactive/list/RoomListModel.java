/*
 * Fetches the room list over HTTP with OkHttpUtils and reports the outcome to the presenter that
 * created it. The GET request carries a fixed siteId parameter. The generic callback parses the
 * JSON reply into a JsonRoomBean.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonRoomBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class RoomListModel implements RoomListContract.RoomListModel {

    private RoomListPresenter mPresenter;

    RoomListModel(RoomListPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDataList() {
        OkHttpUtils.get()
                .url("http://live-conf.example/Live_Interactive/room/getRoomBySite")
                .addParams("siteId", "189")
                .build()
                .execute(new GenericsCallback<JsonRoomBean>(new JsonGenericsSerializator()) {
                    // Network and parse failures both go to the presenter's setError.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.setError();
                    }

                    @Override
                    public void onResponse(JsonRoomBean response, int id) {
                        // A null parsed response also counts as an error; otherwise the list from
                        // getData is passed on to setDataList.
                        if (response != null) {
                            mPresenter.setDataList(response.getData());
                        } else {
                            mPresenter.setError();
                        }

                    }
                });
    }
}
