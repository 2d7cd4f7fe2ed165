/*
 * Defines the view, presenter and model roles of the live list screen. The presenter repeats the
 * view's result callbacks next to loadList and checkPassword, and the model issues the matching
 * list and password requests.
 */
package com.elledor.webtv.module_live.teletext.newlivelist;

import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;
import com.elledor.webtv.commonlib.entity.live.NewLiveListBean;

public interface NewLiveListContract {
    interface NewLiveListView {
        void showError();
        void showData(NewLiveListBean newLiveList);

        void onPasswordVerified(boolean isOK, LiveRoomBean live);
    }

    interface NewLiveListPresenter {
        void showError();
        void showData(NewLiveListBean newLiveList);

        void onPasswordVerified(boolean isOK, LiveRoomBean live);

        /**
         * The room bean is passed along so that onPasswordVerified can route to the right screen
         * after the check.
         */
        void checkPassword(String roomId, String password, LiveRoomBean live);

        void loadList();
    }

    interface NewLiveListModel {
        void requestLiveList();

        void requestCheckPassword(String roomId, String password, LiveRoomBean live);
    }
}
