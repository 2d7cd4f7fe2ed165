/*
 * Passes calls between the comment popup and SchoolVlogCommentModel with no logic of its own: load
 * and post calls go to the model, and the model's asynchronous results return through the show
 * methods, which hand them unchanged to the view.
 */
package com.elledor.school.school.vlog.comment;

import com.elledor.webtv.commonlib.entity.school.SchoolVlogCommentBean;

import java.util.List;

public class SchoolVlogCommentPresenter implements SchoolVlogCommentContract.SchoolVlogCommentPresenter {
    private SchoolVlogCommentContract.SchoolVlogCommentView view;
    private SchoolVlogCommentModel model;

    public SchoolVlogCommentPresenter(SchoolVlogCommentContract.SchoolVlogCommentView view) {
        this.view = view;
        // The model is built with this presenter as its only callback target, so the view reaches
        // the model's results only through this object.
        this.model = new SchoolVlogCommentModel(this);
    }

    @Override
    public void showComments(List<SchoolVlogCommentBean> schoolVlogCommentBeans, boolean isLoadMore) {
        view.showComments(schoolVlogCommentBeans,isLoadMore);
    }

    @Override
    public void addComment(String userName, String comment,int vlogId) {
        model.addComment(userName,comment,vlogId);
    }

    @Override
    public void showError(String message, boolean isLoadMore) {
        view.showError(message,isLoadMore);
    }

    @Override
    public void loadComments(int vlogId, int lastId) {
        model.loadComments(vlogId,lastId);
    }

    @Override
    public void showCommentError(String message) {
        view.showCommentError(message);
    }

    @Override
    public void showCommentResult(boolean needAudit) {
        view.showCommentResult(needAudit);
    }
}
