/*
 * Sits between a compare view and its model with no state beyond the two references: request
 * methods pass straight to the model, and the model's callbacks pass straight to the view.
 * Arguments and beans reach the other side unchanged, with no checks added.
 */
package com.elledor.party.party.test.compare;

import com.elledor.webtv.commonlib.entity.party.PartyCompareBean;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;

public class PartyComparePresenter implements PartyCompareContract.PartyComparePresenter {
    private PartyCompareContract.PartyCompareView view;
    private PartyCompareModel model;

    /**
     * Builds its own model and passes itself in, so the model's callbacks return to this instance;
     * the view given here receives every result.
     */
    public PartyComparePresenter(PartyCompareContract.PartyCompareView view) {
        this.view = view;
        this.model = new PartyCompareModel(this);
    }

    /**
     * The toast path ends in the view's showMessage, because the view declares no showToast.
     */
    @Override
    public void showToast(String message) {
        view.showMessage(message);
    }

    @Override
    public void showWarning(String message) {
        view.showWarning(message);
    }

    @Override
    public void showHint(String message) {
        view.showHint(message);
    }

    @Override
    public void showRecord(PartyCompareBean hintBean) {
        view.showRecord(hintBean);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void showAnswerResult(PartyCompareBean bean) {
        view.showAnswerResult(bean);
    }


    @Override
    public void loadRecord(String token, int pkRecordId) {
        model.loadRecord(token, pkRecordId);
    }

    @Override
    public void submitAnswer(String token, int pkRecordId, int questionId, String answer, int seconds) {
        model.submitAnswer(token,pkRecordId,questionId,answer,seconds);
    }

    @Override
    public void loadUserInfo() {
        model.loadUserInfo();
    }

    @Override
    public void requestCompare(String token) {
        model.requestCompare(token);
    }

    @Override
    public void showCompareResult(PartyCompareBean bean) {
        view.showCompareResult(bean);
    }

    @Override
    public void showUserInfo(PartyLoginBean bean) {
        view.showUserInfo(bean);
    }
}
