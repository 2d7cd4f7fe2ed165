/*
 * Declares the three roles of the multi-player vote screen. The view shows errors and coin
 * prompts, the presenter forwards votes and relays results, and the model submits the vote.
 */
package com.elledor.module_activities.act.player.newlist;

import com.google.gson.JsonArray;

public interface ActNewVoteContract {
    interface ActNewVotePresenter {
        /**
         * 显示错误信息
         */
        void showError(String message);

        void submitVote(String actId, String userName, JsonArray playVote);

        void showCoinPrompt(String coins);
    }

    interface ActNewVoteView {
        void showError(String message);

        void showCoinPrompt(String coins);
    }

    interface ActNewVoteModel {
        // 提交投票
        void submitVote(String actId, String userName, JsonArray playVote);
    }
}
