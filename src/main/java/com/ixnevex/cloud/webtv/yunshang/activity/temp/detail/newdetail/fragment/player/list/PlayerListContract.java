/*
 * Declares the view, presenter and model interfaces for the player list. The view receives list,
 * empty, search and vote results. The presenter takes requests for a page, a search or a vote, and
 * it receives the model's results. The model fetches pages, searches and votes. The interfaces are
 * package-private, so only classes in this package can implement them.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.util.List;

public class PlayerListContract {

    interface PlayerListView {
        void onSuccess(List<PlayerVOBean> list);

        void onError(String error);

        void onEmpty();

        void notData();


        void onVoteSuccess();

        void onVoteError(String error);

        void onSearchSuccess(List<PlayerVOBean> playerVOBeans);

        void onSearchError(String message);
    }

    interface PlayerListPresenter {
        void onSuccess(List<PlayerVOBean> list, String method);

        void onError(int type,String error);

        void searchData(String playerKey, String actId);

        void getData(String actId, String pageNum, String pageSize);

        void vote(int actId, String userName, Integer id);

        void onVoteSuccess();

        void onSearchSuccess(List<PlayerVOBean> playerVOBeans);
    }

    interface PlayerListModel {
        void getPlayerLiset(String actId, String pageNum, String pageSize);

        void vote(int actId, String userName, Integer id);

        void searchData(String playerKey, String actId);
    }


}
