/*
 * Connects the vote view to ActNewVoteModel, which it creates with itself as the callback target.
 * Votes go down to the model unchanged, while errors and coin prompts come back and pass straight
 * to the view.
 */
package com.elledor.module_activities.act.player.newlist;

import com.google.gson.JsonArray;

public class ActNewVotePresenter implements ActNewVoteContract.ActNewVotePresenter {
    private ActNewVoteContract.ActNewVoteView view;
    private ActNewVoteModel model;

    ActNewVotePresenter(ActNewVoteContract.ActNewVoteView view) {
        this.view = view;
        this.model = new ActNewVoteModel(this);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void submitVote(String actId, String userName, JsonArray playVote) {
        model.submitVote(actId, userName, playVote);
    }

    @Override
    public void showCoinPrompt(String coins) {
        view.showCoinPrompt(coins);
    }

}
