/*
 * Declares the three roles of the short-video comment feature: the model makes network calls, the
 * view renders the results, and the presenter sits between them. The presenter repeats the view's
 * four callbacks so the model can report to the presenter alone.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play.comment;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoNewCommentBean;

public interface ShortVideoCommentContract {
    // model管理层
    interface ShortVideoCommentModel {
        //获取评论列表
        void loadComments(String workId, String page);
        //发表评论
        void postComment(String workId, String content, String userPhone);
    }

    // view展示层
    interface ShortVideoCommentView {
        /**
         * isLoadMore is true for any page other than "1", meaning a load-more, which keeps existing
         * items on error.
         */
        void showError(String error, boolean isLoadMore);
        void showComments(ShortVideoNewCommentBean data, boolean isLoadMore);
        void showCommentResult(String commentNum, String message);
        void showToast(String msg);
    }

    // presenter调度层
    interface ShortVideoCommentPresenter {
        /**
         * page is passed as a string, and "1" marks a first-page load.
         */
        void loadComments(String workId, String page);
        void submitComment(String workId, String content, String userPhone);
        void showError(String error, boolean isLoadMore);
        void showComments(ShortVideoNewCommentBean bean, boolean isLoadMore);
        void showCommentResult(String commentNum, String message);
        void showToast(String msg);
    }
}
