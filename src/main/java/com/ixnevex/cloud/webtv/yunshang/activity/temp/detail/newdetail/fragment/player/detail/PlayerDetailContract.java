/*
 * Interfaces for the detail screen's model, view and presenter. The model performs the requests
 * and reports to the presenter, which reports to the view through success and error callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

public class PlayerDetailContract {

    interface PlayerDetailModel {
        void getPlayerDetail(String playerId);

        void vote(Integer actId, String userName, Integer playerId);

    }

    interface PlayerDetailView {
        void onError(String msg);

        void onSuccess(PlayerVOBean data);

        void onVoteError(String msg);

        void voteSuccess();
    }

    interface PlayerDetailPresenter {

        void getPlayerDeatil(String playerId);

        /**
         * PlayerDetailModel passes code 1 for detail-loading failures and 2 for vote failures.
         */
        void onError(int code, String msg);

        void onSuccess(PlayerVOBean data);

        void vote(Integer actId, String userName, Integer playerId);

        void onVoteSuccess();

    }
}
