/*
 * Declares the view, model and presenter roles for the room list: the presenter asks the model for
 * data and passes its result or failure to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;

import java.util.List;

public interface RoomListContract {
    interface RoomListView {
        void setDataList(List<RoomBean> list);

        void setError();
    }

    interface RoomListModel {
        void getDataList();
    }

    interface RoomListPresenter {
        void getDataList();

        void setDataList(List<RoomBean> list);

        void setError();
    }
}
