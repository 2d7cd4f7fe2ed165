/*
 * Declares the view, presenter and model roles for the activity comment list. The model reports
 * load and post outcomes through the presenter methods that share their names with the view
 * methods, and the presenter also receives loadComments and sendComment requests from the view.
 */
package com.elledor.module_activities.act.comment;

import com.elledor.webtv.commonlib.entity.act.ActCommentBean;

import java.util.List;

public class CommentListContract {

    /**
     * Fed with results by the presenter. The reset and dataEmpty flags tell whether the call
     * concerns the first page or a later one.
     */
    interface CommentListView{
        // 显示评论逻辑处理
        void showComments(List<ActCommentBean> data, boolean reset);

        void showLoadError(String msg,boolean dataEmpty);

        /**
         * isReset true means the first page came back empty. False means only a later page did.
         */
        void showEmpty(boolean isReset);

        void showToast(String msg);

        void showPostResult(boolean isSuccess,String msg);
    }

    /**
     * Takes requests from the view and receives the model's results under the same method names as
     * the view.
     */
    interface CommentListPresenter{
        void loadComments(int actId,int lastId);

        void showComments(List<ActCommentBean> data, boolean reset);

        void showLoadError(String msg,boolean dataEmpty);

        void showToast(String msg);

        void sendComment(int actId,String content);

        void showPostResult(boolean isSuccess,String msg);
    }

    /**
     * postComment is the model-side counterpart of the presenter's sendComment.
     */
    interface CommentListModel{
        void loadComments(int actId,int lastId);

        void postComment(int actId,String content);
    }
}
