/*
 * Passes view requests to a model and model results back to the view. Loading and submitting go to
 * ShortVideoCommentModel, and its callbacks go to the same-named view methods unchanged.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play.comment;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoNewCommentBean;

public class ShortVideoCommentPresenter implements ShortVideoCommentContract.ShortVideoCommentPresenter {
    private ShortVideoCommentContract.ShortVideoCommentView view;
    private ShortVideoCommentModel model;

    ShortVideoCommentPresenter(ShortVideoCommentContract.ShortVideoCommentView view) {
        this.view = view;
        // The model gets this presenter so it can report results through the show methods below.
        this.model = new ShortVideoCommentModel(this);
    }

    @Override
    public void submitComment(String videoId, String commentContent, String userPhone) {
        model.postComment(videoId, commentContent, userPhone);
    }

    @Override
    public void loadComments(String id, String page) {
        model.loadComments(id, page);
    }

    @Override
    public void showComments(ShortVideoNewCommentBean commentList, boolean isLoadMore) {
        this.view.showComments(commentList, isLoadMore);
    }

    @Override
    public void showCommentResult(String result, String msg) {
        view.showCommentResult(result, msg);
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        view.showError(msg, isLoadMore);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }
}
