/*
 * Contract for the classic-video comment screen: the model fetches one page of questions, the
 * presenter relays the outcome, and the view shows a list or an error, flagged as first page or
 * load-more.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail.comment;

import com.elledor.webtv.commonlib.entity.microvideo.ClassicCommentBean;

import java.util.List;

public interface ClassicCommentContract {
    interface ClassicCommentView {

        void showError(String msg,boolean isLoadMore);

        void showComments(List<ClassicCommentBean> comments,boolean isLoadMore);
    }

    interface ClassicCommentPresenter {
        void showError(String msg,boolean isLoadMore);

        void showComments(List<ClassicCommentBean> comments,boolean isLoadMore);

        /**
         * page is a decimal string; the model treats "1" as a first-page load and any other value
         * as load-more.
         */
        void loadComments(String proId, String page);
    }

    interface ClassicCommentModel {
        void loadComments(String proId, String page);
    }
}
