package com.elledor.webtv.module_news.news.union.town.meetingroom;

import java.util.List;

/**
 * View, presenter and model roles of a meeting room: its posts, paged by the id of the last post
 * shown ("0" for the first page).
 */
public interface MeetingRoomContract {
    interface MeetingRoomView {
        void getListSuccess(List<MeetingRoomListBean> data, boolean isLoadmore);

        void setNoNetwork(String msg);

        void setError(String msg);

        void setNoMore(String msg);

        void showMessage(String msg);
    }

    interface MeetingRoomPresenter {
        void getMeetingList(String station, String meetingId);

        void getListSuccess(List<MeetingRoomListBean> data, boolean isLoadmore);

        /**
         * 0 first load network error, 1 load-more network error, 2 first load parse error,
         * 3 no more posts, 4 load-more parse error.
         */
        void getListError(int eCode, String msg);
    }

    interface MeetingRoomModel {
        void getMeetingList(String streetId, String meetingId);
    }
}
