/*
 * Declares the three roles of the comment screen. The model makes the network calls, the presenter
 * passes requests down and results up, and the view renders the outcomes. Requests flow View to
 * Presenter to Model, and results return the same way in reverse. Throughout, a lastCommentId of
 * "0" means the first page.
 */
package com.elledor.webtv.module_news.news.comment;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;

import java.util.List;

public interface CommentContract {
    interface CommentModel {
        void loadComments(String newsId, String lastCommentId);

        void submitComment(String articleTitle, String catalog, String catalogType,
                           String articleId, String userName, String content);

        void gainCoin();
    }

    interface CommentPresenter {

        void onCoinFailed(String msg);

        /**
         * Maps an integer state code to exactly one view callback; CommentPresenter holds the
         * mapping from codes to callbacks.
         */
        void dispatchState(int state, String msg);

        void loadComments(String newsId, String lastCommentId);

        void submitComment(String articleTitle, String catalog, String catalogType,
                           String articleId, String userName, String content);

        void gainCoin();

        void onCoinGained(CoinBean entity);

        void onCommentFailed(String msg);

        void onCommentSuccess(String msg);

        /**
         * isAppend is true when the page continues an earlier one and false when it starts the
         * list over.
         */
        void onCommentsLoaded(List<NormalNewsBean.ArticleComment> commentList, boolean isAppend);

    }

    interface CommentView {
        void onCoinFailed(String msg);

        void onLoadError(String msg);

        void onNetworkError(String msg);

        void onEmpty(String msg);

        void onToast(String msg);

        void onCoinGained(CoinBean entity);

        void onCommentFailed(String msg);

        void onCommentSuccess(String msg);

        void onCommentsLoaded(List<NormalNewsBean.ArticleComment> commentList, boolean isAppend);

        void onNoMore(String msg);
    }
}
