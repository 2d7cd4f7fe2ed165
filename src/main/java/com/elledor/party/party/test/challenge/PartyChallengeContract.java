/*
 * Declares the three layers of the pass-challenge screen. The view calls the presenter's request
 * methods, and the presenter hands them to the model. The model's replies come back through the
 * presenter's on-loaded and show methods, which match the view's own callbacks one for one.
 */
package com.elledor.party.party.test.challenge;

import com.elledor.webtv.commonlib.entity.party.PartyChallengeBean;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;

public interface PartyChallengeContract {

    /**
     * Every request here takes the party token except loadUserInfo, which takes no arguments.
     */
    interface PartyChallengeModel {
        void loadChallenge(String token);

        void submitAnswer(String token, int recordId, int questionId, String answer, int seconds);

        void loadRecord(String token, int recordId);

        void loadUserInfo();
    }

    interface PartyChallengePresenter {
        void loadChallenge(String token);

        void submitAnswer(String token, int recordId, int questionId, String answer, int seconds);

        void loadRecord(String token, int recordId);

        void loadUserInfo();

        /**
         * These callbacks are how the model reports back; each has a view method of the same name
         * to pass to.
         */
        void onChallengeLoaded(PartyChallengeBean challenge);

        void onAnswerSubmitted(PartyChallengeBean challenge);

        void onRecordLoaded(PartyChallengeBean challenge);

        void onUserInfoLoaded(PartyLoginBean bean);

        void showError(String msg);

        void showInfo(String msg);

        void showWarning(String msg);

        void showLoginTip(String msg);
    }

    interface PartyChallengeView {
        /** The challenge could not be started. */
        void showError(String msg);

        /** An answer could not be submitted. */
        void showInfo(String msg);

        /** The timed-out record could not be loaded. */
        void showWarning(String msg);

        /** The party login for a fresh token failed. */
        void showLoginTip(String msg);

        void onChallengeLoaded(PartyChallengeBean challenge);

        void onAnswerSubmitted(PartyChallengeBean challenge);

        void onRecordLoaded(PartyChallengeBean challenge);

        void onUserInfoLoaded(PartyLoginBean bean);
    }
}
