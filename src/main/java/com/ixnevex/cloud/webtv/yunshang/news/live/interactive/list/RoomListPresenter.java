/*
 * Relays between the room list view and its model. It creates the model with itself as the
 * callback and forwards getDataList requests to it. It passes the model's result or error to the
 * view unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;

import java.util.List;

public class RoomListPresenter implements RoomListContract.RoomListPresenter {

    private RoomListContract.RoomListView mView;
    private RoomListModel mModel;
    RoomListPresenter(RoomListContract.RoomListView view) {
        this.mView = view;
        mModel = new RoomListModel(this);
    }

    @Override
    public void getDataList() {
        mModel.getDataList();
    }

    @Override
    public void setDataList(List<RoomBean> list) {
        mView.setDataList(list);
    }

    @Override
    public void setError() {
        mView.setError();
    }
}
