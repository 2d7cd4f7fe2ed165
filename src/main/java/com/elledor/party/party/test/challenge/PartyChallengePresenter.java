/*
 * Sits between the challenge view and its model. Request calls from the view go to the model
 * unchanged, and each model callback goes to the view method of the same name. It keeps no state
 * beyond the two references.
 */
package com.elledor.party.party.test.challenge;

import com.elledor.webtv.commonlib.entity.party.PartyChallengeBean;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;

public class PartyChallengePresenter implements PartyChallengeContract.PartyChallengePresenter {
    private PartyChallengeContract.PartyChallengeView view;
    private PartyChallengeModel model;

    public PartyChallengePresenter(PartyChallengeContract.PartyChallengeView view) {
        this.view = view;
        // The model is built here with this presenter, so the two are paired one to one and
        // replies reach only this presenter's view.
        this.model = new PartyChallengeModel(this);
    }

    @Override
    public void loadChallenge(String token) {
        model.loadChallenge(token);
    }

    @Override
    public void submitAnswer(String token, int recordId, int questionId, String answer, int seconds) {
        model.submitAnswer(token, recordId, questionId, answer, seconds);
    }

    @Override
    public void loadRecord(String token, int recordId) {
        model.loadRecord(token, recordId);
    }

    @Override
    public void loadUserInfo() {
        model.loadUserInfo();
    }

    @Override
    public void onChallengeLoaded(PartyChallengeBean challenge) {
        // Nothing is checked here; the bean reaches the view exactly as the model received it.
        view.onChallengeLoaded(challenge);
    }

    @Override
    public void onAnswerSubmitted(PartyChallengeBean challenge) {
        view.onAnswerSubmitted(challenge);
    }

    @Override
    public void onRecordLoaded(PartyChallengeBean challenge) {
        view.onRecordLoaded(challenge);
    }

    @Override
    public void onUserInfoLoaded(PartyLoginBean bean) {
        view.onUserInfoLoaded(bean);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void showInfo(String msg) {
        view.showInfo(msg);
    }

    @Override
    public void showWarning(String msg) {
        view.showWarning(msg);
    }

    @Override
    public void showLoginTip(String msg) {
        view.showLoginTip(msg);
    }
}
