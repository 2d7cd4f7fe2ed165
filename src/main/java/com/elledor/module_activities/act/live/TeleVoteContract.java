/*
 * Declares the view, presenter and model roles of the televote screen: the presenter asks the
 * model for votes, and the model's result or failure passes back through the presenter to the
 * view.
 */
package com.elledor.module_activities.act.live;

import android.app.Activity;

import com.elledor.webtv.commonlib.entity.act.TeleVoteBean;

public interface TeleVoteContract {
    interface TeleVoteView {
        void showVotes(TeleVoteBean bean);
        void showError(String msg);
    }

    interface TeleVotePresenter {
        void requestVotes(Activity activity, String actId, String linkId);
        void onVotesLoaded(TeleVoteBean bean);
        void onLoadFailed(String msg);
        void onDestroy();
    }

    interface TeleVoteModel {

        void loadVotes(String actId, String linkId, String userId);
    }
}
