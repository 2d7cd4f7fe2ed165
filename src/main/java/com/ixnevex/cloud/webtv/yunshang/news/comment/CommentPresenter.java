/*
 * Relays calls between CommentActivity and CommentModel. Requests go straight to the model, and
 * model results go back to the view; setError turns the model's numeric outcome codes into the
 * matching view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.news.comment;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

public class CommentPresenter implements CommentContract.CommentPresenter {

    private CommentActivity mView;
    private CommentModel mModel;


    /**
     * Creates its own model and passes itself as the callback target, so the activity only has to
     * create the presenter.
     */
    public CommentPresenter(CommentActivity view) {
        mView = view;
        mModel = new CommentModel(this);
    }

    @Override
    public void getComment(String newsId, String commentId) {
        mModel.getComment(newsId, commentId);
    }

    @Override
    public void sendComment(String title, String catalogid, String catalogtype, String articleid, String commentuser, String content) {
        mModel.sendComment(title, catalogid, catalogtype, articleid, commentuser, content);
    }

    @Override
    public void setError(int code, String msg) {

        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.showLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
        }
    }

    @Override
    public void setComment(List<NormalNewsBean.ArticleComment> list, boolean isMore) {
        mView.setComment(list, isMore);
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }

    @Override
    public void sendSuccess(String msg) {
        mView.sendSuccess(msg);
    }
}
