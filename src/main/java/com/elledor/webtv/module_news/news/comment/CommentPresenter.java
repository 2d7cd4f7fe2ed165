/*
 * Connects CommentActivity and CommentModel: request methods pass straight to the model, and
 * result methods pass straight to the activity. The constructor builds its own model and hands
 * itself in, so the model can call back. dispatchState turns the model's numeric state codes into
 * the matching view calls, and the presenter keeps no state of its own besides these two
 * references.
 */
package com.elledor.webtv.module_news.news.comment;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;

import java.util.List;

public class CommentPresenter implements CommentContract.CommentPresenter {
    /**
     * Holds the concrete activity type, so calls go directly to CommentActivity's methods.
     */
    private CommentActivity activity;
    private CommentModel model;

    public CommentPresenter(CommentActivity activity) {
        this.activity = activity;
        // The model's constructor also runs ARouter injection, so the coin service is ready once
        // this line returns.
        model = new CommentModel(this);
    }

    @Override
    public void onCoinFailed(String msg) {
        activity.onCoinFailed(msg);
    }

    @Override
    public void dispatchState(int state, String msg) {
        // Codes map as follows: 0 to network error, 1 and 5 to toast, 2 to empty, 3 to no more,
        // 4 to load error. Any other value matches no case and calls nothing.
        switch (state) {
            case 0:
                activity.onNetworkError(msg);
                break;
            case 1:
                activity.onToast(msg);
                break;
            case 2:
                activity.onEmpty(msg);
                break;
            case 3:
                activity.onNoMore(msg);
                break;
            case 4:
                activity.onLoadError(msg);
                break;
            case 5:
                activity.onToast(msg);
                break;
        }
    }

    @Override
    public void loadComments(String newsId, String lastCommentId) {
        model.loadComments(newsId, lastCommentId);
    }

    @Override
    public void submitComment(String articleTitle, String catalog, String catalogType, String articleId, String userName, String content) {
        model.submitComment(articleTitle, catalog, catalogType, articleId, userName, content);
    }

    @Override
    public void gainCoin() {
        model.gainCoin();
    }

    @Override
    public void onCoinGained(CoinBean entity) {
        activity.onCoinGained(entity);
    }

    @Override
    public void onCommentFailed(String msg) {
        activity.onCommentFailed(msg);
    }

    @Override
    public void onCommentSuccess(String msg) {
        activity.onCommentSuccess(msg);
    }

    @Override
    public void onCommentsLoaded(List<NormalNewsBean.ArticleComment> commentList, boolean isAppend) {
        activity.onCommentsLoaded(commentList, isAppend);
    }
}
