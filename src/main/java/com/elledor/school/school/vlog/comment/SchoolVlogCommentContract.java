/*
 * Declares the three roles of the vlog comment screen: the view shows comment pages, load errors
 * and the outcome of posting; the presenter sits between view and model with matching methods; the
 * model performs the loading and posting requests.
 */
package com.elledor.school.school.vlog.comment;

import com.elledor.webtv.commonlib.entity.school.SchoolVlogCommentBean;

import java.util.List;

public interface SchoolVlogCommentContract {
    interface SchoolVlogCommentView {
        void showComments(List<SchoolVlogCommentBean> schoolVlogCommentBeans, boolean isLoadMore);
        void showError(String message, boolean isLoadMore);
        void showCommentError(String message);
        /**
         * needAudit true means the posted comment awaits review, so the view only announces it
         * instead of reloading the list.
         */
        void showCommentResult(boolean needAudit);
    }

    interface SchoolVlogCommentPresenter {
        void showComments(List<SchoolVlogCommentBean> schoolVlogCommentBeans, boolean isLoadMore);
        void addComment(String userName, String comment, int vlogId);
        void showError(String message, boolean isLoadMore);
        void loadComments(int vlogId, int lastId);
        void showCommentError(String message);
        void showCommentResult(boolean needAudit);
    }

    interface SchoolVlogCommentModel {
        void addComment(String userName, String comment, int vlogId);
        void loadComments(int vlogId, int lastId);
    }
}
