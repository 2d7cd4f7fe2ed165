/*
 * Declares the ranking list contract. The view asks the presenter for a page, and the model
 * fetches it. The presenter's showError and showRankList match the view's methods, including the
 * isLoadMore flag, so results can be passed straight back.
 */
package com.elledor.question.question.rank;

import com.elledor.webtv.commonlib.entity.question.QuestionRankBean;

import java.util.List;

public interface QuestionRankContract {

    /**
     * isLoadMore tells a later page (appended) from a first page (replaces the list).
     */
    interface QuestionRankView {
        void showError(String errorMsg, boolean isLoadMore);

        void showRankList(List<QuestionRankBean> rankBeans, boolean isLoadMore);
    }

    interface QuestionRankPresenter {
        void requestRankList(String subjectId, String range, String sortType, String lastPhonenum, String lastCorrectNum, String lastTimes);

        void showError(String errorMsg, boolean isLoadMore);

        void showRankList(List<QuestionRankBean> rankBeans, boolean isLoadMore);
    }

    /**
     * The model takes the same arguments as the presenter's request, so the presenter can pass
     * them through unchanged.
     */
    interface QuestionRankModel {
        void requestRankList(String subjectId, String range, String sortType, String lastPhonenum, String lastCorrectNum, String lastTimes);
    }
}
