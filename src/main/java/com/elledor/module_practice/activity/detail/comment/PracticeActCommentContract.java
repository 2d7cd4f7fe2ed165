/*
 * Declares the three roles of the comment screen: the model issues requests, the view displays
 * results, and the presenter sits between them, both calling the model and receiving its answers.
 * The presenter repeats the view's result method names, so each result can be forwarded to the
 * view unchanged.
 */
package com.elledor.module_practice.activity.detail.comment;

import com.elledor.webtv.commonlib.entity.civilized.PracticeCommentBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

/**
 * 志愿活动评论 契约类
 */

public interface PracticeActCommentContract {

    /**
     * Every method returns nothing. Results arrive later through the presenter's callbacks, so a
     * caller gets no data on return.
     */
    interface PracticeActCommentModel {

        /**
         * 加载当前志愿活动的所有评论
         *
         * @param actId
         * @param pageNo
         */
        void loadComments(String actId, String pageNo);

        /**
         * 查询志愿者
         *
         * @param userPhone
         */
        void queryVolunteer(String userPhone);

        /**
         * 提交 评论
         *
         * @param actId
         * @param userPhone
         * @param commentText
         */
        void submitComment(String actId, String userPhone, String commentText);

    }

    /**
     * Both directions meet here. The show methods and onVolunteerLoaded are called by the model,
     * while loadComments, queryVolunteer and submitComment are called by the view.
     */
    interface PracticeActCommentPresenter {

        /**
         * 加载 评论 成功
         *
         * @param comments
         * @param isLoadMore
         */
        void showComments(List<PracticeCommentBean> comments, boolean isLoadMore);

        /**
         * 加载 评论失败
         *
         * @param msg
         */
        void showLoadError(String msg, boolean isLoadMore);

        /**
         * 提交评论 成功
         *
         * @param msg
         */
        void showSubmitSuccess(String msg);

        /**
         * 提交评论 失败
         *
         * @param msg
         */
        void showError(String msg);

        /**
         * pageNo is a decimal string. The model treats "1" as a first page and any other value as
         * a load-more.
         */
        void loadComments(String actId, String pageNo);

        void queryVolunteer(String userPhone);

        void submitComment(String actId, String userPhone, String commentText);

        /**
         * Receives null when the lookup failed or found no volunteer; otherwise it receives the
         * first match.
         */
        void onVolunteerLoaded(PracticeVolunteerBean volunteer);
    }


    // View 层
    interface PracticeActCommentView {

        /**
         * 加载 评论 成功
         *
         * @param comments
         * @param isLoadMore
         */
        void showComments(List<PracticeCommentBean> comments, boolean isLoadMore);

        /**
         * 加载 评论 异常
         *
         * @param error
         * @param isLoadMore
         */
        void showLoadError(String error, boolean isLoadMore);

        /**
         * 评论 成功
         *
         * @param string
         */
        void showSubmitSuccess(String string);

        /**
         * 评论异常
         *
         * @param exception
         */
        void showError(String exception);

        /**
         * Called once per submit attempt, before the comment request is sent. The implementation
         * builds the local comment and issues the submit from here.
         */
        void onVolunteerLoaded(PracticeVolunteerBean volunteer);
    }

}
