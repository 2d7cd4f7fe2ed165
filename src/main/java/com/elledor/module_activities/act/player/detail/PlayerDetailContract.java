/*
 * Declares the three roles of the player-detail page. The view receives results, the model
 * performs the network calls, and the presenter sits between them, passing view requests to the
 * model and model callbacks back to the view.
 */
package com.elledor.module_activities.act.player.detail;

import com.elledor.webtv.commonlib.entity.act.PlayerVOBean;

public class PlayerDetailContract {
    interface PlayerDetailView {
        void onVoteSuccess();
        void onError(String msg);

        void showMessage(String msg);

        void onPlayerLoaded(PlayerVOBean beans);
    }

    interface PlayerDetailPresenter {
        void onVoteSuccess();
        void vote(Integer actId, String membershipId, Integer id);

        /**
         * In the shown presenter, type 1 goes to the view's onError and any other type goes to
         * showMessage.
         */
        void deliverMessage(int type, String msg);

        void onPlayerLoaded(PlayerVOBean beans);

        void loadPlayer(String playerId);
    }

    interface PlayerDetailModel {
        void vote(Integer actId, String membershipId, Integer id);

        void loadPlayer(String playerId);
    }
}
