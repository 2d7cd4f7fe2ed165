/*
 * Thin relay between the comment view and its model: loadComments goes down to the model, and the
 * model's results come back through showError and showComments to the view unchanged.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail.comment;

import com.elledor.webtv.commonlib.entity.microvideo.ClassicCommentBean;

import java.util.List;

public class ClassicCommentPresenter implements ClassicCommentContract.ClassicCommentPresenter {

    private ClassicCommentContract.ClassicCommentView view;
    private ClassicCommentModel model;

    /**
     * The model is created with this presenter so its asynchronous callbacks return here and then
     * reach the view.
     */
    ClassicCommentPresenter(ClassicCommentContract.ClassicCommentView view){
        this.view = view;
        model = new ClassicCommentModel(this);
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        view.showError(msg, isLoadMore);
    }

    @Override
    public void showComments(List<ClassicCommentBean> comments, boolean isLoadMore) {
        view.showComments(comments, isLoadMore);
    }

    @Override
    public void loadComments(String proId, String page) {
        model.loadComments(proId, page);
    }
}
