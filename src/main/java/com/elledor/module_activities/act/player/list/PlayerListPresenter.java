/*
 * Relays calls between the player-list view and PlayerListModel, which it creates with itself as
 * the callback target. It decides what the view shows for each result. Requests pass straight
 * through to the model, and replies come back through showMessage, onVoteSuccess, onSearchResult
 * and onPlayersLoaded.
 */
package com.elledor.module_activities.act.player.list;

import com.elledor.webtv.commonlib.entity.act.PlayerVOBean;

import java.util.List;

public class PlayerListPresenter implements PlayerListContract.PlayerListPresenter {

    private final PlayerListContract.PlayerListView view;
    private final PlayerListModel model;

    public PlayerListPresenter(PlayerListContract.PlayerListView view) {
        this.view = view;
        this.model = new PlayerListModel(this);
    }

    @Override
    public void showMessage(int type, String msg) {
        // The type codes come from the model: 1 is a list load error, 2 a vote failure and 3 a
        // search error. Any other number is dropped without effect.
        if (type == 1) {
            view.onError(msg);
        } else if (type == 2) {
            view.onVoteFailed(msg);
        } else if (type == 3) {
            view.showLoadError(msg);
        }
    }

    @Override
    public void onVoteSuccess() {
        view.onVoteSuccess();
    }

    @Override
    public void onSearchResult(List<PlayerVOBean> players) {
        // A null list and an empty list are treated alike as no match.
        if (players != null && players.size() != 0) {
            view.showSearchResult(players);
        } else {
            view.showLoadError("没有查询到相关信息");
        }
    }

    @Override
    public void onPlayersLoaded(List<PlayerVOBean> players, String pageOrLastId) {
        if (players != null && players.size() != 0) {
            view.showPlayers(players);
        } else {
            // For example, page "1" with no players shows the empty state, while page "3" shows no
            // more data. A cursor id is compared the same way. pageOrLastId must be non-null
            // whenever the list is empty.
            if (pageOrLastId.equals("1")) {
                view.showEmpty();
            } else {
                view.showNoData();
            }
        }

    }

    @Override
    public void vote(int actId, String userName, Integer playerId) {
        model.vote(actId, userName, playerId);
    }

    @Override
    public void getPlayerListByPage(String actId, String pageNum, String type) {
        model.getPlayerListByPage(actId, pageNum, type);
    }

    @Override
    public void getPlayerListByCursor(String actId, String lastId, String type) {
        model.getPlayerListByCursor(actId, lastId, type);
    }

    @Override
    public void searchPlayers(String actId, String text) {
        model.searchPlayers(actId, text);
    }
}
