/*
 * Defines the three MVP roles for the live list. The view asks the presenter, the presenter hands
 * the request to the model, and the model reports back through the presenter, which forwards to
 * the matching view method. Every list callback carries isLoadMore, which tells the view whether
 * to add to its list or replace it.
 */
package com.elledor.webtv.module_live.teletext;

import com.elledor.webtv.commonlib.entity.live.TeleTextBean;

import java.util.List;

public interface TeleTextListContract {
    interface TeleTextListModel {

        /**
         * type is the list type filter, sent as the "type" parameter.
         */
        void requestList(String lastId, String type);

        /**
         * teletextInfo is handed back unchanged in the onPasswordChecked result.
         */
        void verifyPassword(String id, String pwd, TeleTextBean teletextInfo);
    }

    interface TeleTextListView {

        void showNetworkError(String error, boolean isLoadMore);

        void showList(List<TeleTextBean> lives, boolean isLoadMore);

        void showEmpty(String tips, boolean isLoadMore);

        void showParseError(String error, boolean isLoadMore);

        void onPasswordChecked(boolean isOk, TeleTextBean b);
    }

    interface TeleTextListPresenter {

        void requestList(String lastId, String type);

        void showList(List<TeleTextBean> lives, boolean isLoadMore);

        void dispatchLoadError(int type, String errMsg, boolean isLoadMore);

        void onPasswordChecked(boolean isPass, TeleTextBean b);

        void verifyPassword(String sceneId, String psw, TeleTextBean b);

    }
}
