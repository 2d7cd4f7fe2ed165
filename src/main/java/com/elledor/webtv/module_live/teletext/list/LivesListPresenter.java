/*
 * Sits between a list view and LiveListModel, which it creates itself so that the model can call
 * back into it. Load requests pass straight to the model. Successful results are split into
 * onEmpty for null or empty lists and onDataLoaded otherwise, and errors are forwarded unchanged.
 */
package com.elledor.webtv.module_live.teletext.list;

import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;

import java.util.List;

public class LivesListPresenter implements LivesListContract.LiveListPresenter {
    private final LivesListContract.LiveListView view;
    private final LiveListModel model;

    LivesListPresenter(LivesListContract.LiveListView view) {
        this.view = view;
        model = new LiveListModel(this);
    }

    @Override
    public void onLoadError(String msg, boolean isLoadMore) {
        view.onLoadError(msg, isLoadMore);
    }

    @Override
    public void onDataLoaded(List<LiveRoomBean> roomBeanList, boolean isLoadMore) {
        // This split lets the views read the last element of the list without checking its size.
        if (roomBeanList == null || roomBeanList.size() == 0) {
            view.onEmpty(isLoadMore);
        } else {
            view.onDataLoaded(roomBeanList,isLoadMore);
        }
    }


    @Override
    public void loadRooms(String liveId, String liveType) {
        model.loadRooms(liveId, liveType);
    }
}
