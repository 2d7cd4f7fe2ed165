package com.elledor.question.question.challenge;

import com.elledor.webtv.commonlib.entity.question.ClassicShareBean;
import com.elledor.webtv.commonlib.entity.question.QuestionChallengeBean;

public interface QuestionChallengeContract {

    /**
     * Each request has one result callback and one error callback, so the page knows which request
     * a retry has to repeat.
     */
    interface QuestionChallengeView {
        /** The first question of a run (also after a retry). */
        void showQuestion(QuestionChallengeBean challengeBean);

        void showBeginError(String msg);

        /** The verdict on an answer; when correct and not over, it carries the next question. */
        void onAnswerPassed(QuestionChallengeBean challengeBean);

        void showAnswerError(String msg);

        /** The run ended because time ran out. */
        void onTimeoutResult(QuestionChallengeBean challengeBean);

        void showTimeoutError(String msg);

        /** shareBean is null when it could not be had; msg then says why. */
        void showShareInfo(ClassicShareBean shareBean, String msg);
    }

    interface QuestionChallengePresenter {
        void beginPass(String username, String subjectId);

        void answerPassQuestion(int recordId, int questionId, String answer, int seconds);

        void reportPassTimeout(int recordId, int questionId, int seconds);

        void getShareResult(int recordId);
    }
}
