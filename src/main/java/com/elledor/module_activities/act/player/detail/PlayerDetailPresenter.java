/*
 * Passes the view's requests to a PlayerDetailModel it creates and owns, and passes the model's
 * results back to the view; apart from routing messages by type, it adds no logic.
 */
package com.elledor.module_activities.act.player.detail;

import com.elledor.webtv.commonlib.entity.act.PlayerVOBean;

public class PlayerDetailPresenter implements PlayerDetailContract.PlayerDetailPresenter {
    private final PlayerDetailContract.PlayerDetailView view;
    private final PlayerDetailModel model;

    PlayerDetailPresenter(PlayerDetailContract.PlayerDetailView view) {
        this.view = view;
        model = new PlayerDetailModel(this);
    }

    @Override
    public void deliverMessage(int type, String msg) {
        // Type 1 goes to onError, which also closes the loading dialog; every other type goes to
        // showMessage, which re-arms voting. The model in this package always passes 2.
        if (type == 1) {
            view.onError(msg);
        } else {
            view.showMessage(msg);
        }
    }

    @Override
    public void onVoteSuccess() {
        view.onVoteSuccess();
    }

    @Override
    public void vote(Integer actId, String membershipId, Integer id) {
        model.vote(actId, membershipId, id);
    }

    @Override
    public void onPlayerLoaded(PlayerVOBean beans) {
        view.onPlayerLoaded(beans);
    }

    @Override
    public void loadPlayer(String playerId) {
        model.loadPlayer(playerId);
    }
}
