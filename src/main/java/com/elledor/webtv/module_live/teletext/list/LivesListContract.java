/*
 * Declares the model, view and presenter interfaces of the live room list. The view calls the
 * presenter, the presenter calls the model, and the model answers through the presenter, which
 * forwards to the view.
 */
package com.elledor.webtv.module_live.teletext.list;

import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;

import java.util.List;

public class LivesListContract {
    interface LiveListModel {
        //加载房间，liveId=0,下拉刷新，否则加载更多
        void loadRooms(String liveId, String liveType);
    }

    interface LiveListView {
        void onDataLoaded(List<LiveRoomBean> roomBeanList,boolean isLoadMore);//成功
        void onEmpty(boolean isLoadMore);//结果为空
        void onLoadError(String msg, boolean isLoadMore);//失败
    }

    interface LiveListPresenter {
        void loadRooms(String liveId, String liveType);
        void onDataLoaded(List<LiveRoomBean> roomBeanList, boolean isLoadMore);
        void onLoadError(String msg, boolean isLoadMore);
    }
}
