/*
 * Issues the four pass-challenge POST requests with the shared HTTP client and routes every reply
 * back through the presenter it was built with. The three challenge requests carry the token as
 * the Authorization header and return a challenge bean. The login request sends the site id and
 * phone number instead and returns a login bean. Each request has its own error method on the
 * presenter, so the view can tell which call failed.
 */
package com.elledor.party.party.test.challenge;

import com.elledor.party.common.PartyUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.party.PartyChallengeBean;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;

/**
 * Pass challenge requests on the party server; each reports to one presenter method on success
 * and one on failure.
 */
public class PartyChallengeModel implements PartyChallengeContract.PartyChallengeModel {
    /**
     * Held for the model's whole life; every callback of every request goes to it.
     */
    private PartyChallengePresenter presenter;

    public PartyChallengeModel(PartyChallengePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadChallenge(String token) {
        // Starting a run sends no parameters, only the token header.
        EasyHttp.post(PartyUrl.beginPassUrl)
                .headers("Authorization", token)
                .execute(new SimpleCallBack<PartyChallengeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(PartyChallengeBean bean) {
                        presenter.onChallengeLoaded(bean);
                    }
                });
    }

    @Override
    public void submitAnswer(String token, int recordId, int questionId, String answer, int seconds) {
        EasyHttp.post(PartyUrl.answerPassUrl)
                .headers("Authorization", token)
                .params("recordId", "" + recordId)
                .params("questionId", "" + questionId)
                .params("answer", answer)
                .params("seconds", "" + seconds)
                .execute(new SimpleCallBack<PartyChallengeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Answer failures go to showInfo, kept apart from the start failure's
                        // showError.
                        presenter.showInfo(e.getMessage());
                    }

                    @Override
                    public void onSuccess(PartyChallengeBean bean) {
                        presenter.onAnswerSubmitted(bean);
                    }
                });
    }

    @Override
    public void loadRecord(String token, int recordId) {
        // Only the record id is sent to the timeout endpoint; its failure goes to showWarning.
        EasyHttp.post(PartyUrl.passTimeoutUrl)
                .headers("Authorization", token)
                .params("recordId", "" + recordId)
                .execute(new SimpleCallBack<PartyChallengeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(PartyChallengeBean bean) {
                        presenter.onRecordLoaded(bean);
                    }
                });
    }

    @Override
    public void loadUserInfo() {
        EasyHttp.post(PartyUrl.loginUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("phone", CommonUtils.getInstance().getPhoneNum())
                .execute(new SimpleCallBack<PartyLoginBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Error code 201 gets a fixed prompt in place of the server's message,
                        // while every other failure shows the server's text; both go to
                        // showLoginTip.
                        if (e.getCode() == 201) {
                            presenter.showLoginTip("请补充资料！");
                        } else {
                            presenter.showLoginTip(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(PartyLoginBean bean) {
                        presenter.onUserInfoLoaded(bean);
                    }
                });
    }
}
