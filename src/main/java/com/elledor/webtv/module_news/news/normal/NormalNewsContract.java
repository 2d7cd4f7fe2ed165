/*
 * Declares the three roles of the normal news detail screen as view, presenter and model
 * interfaces. The presenter holds request methods, which it hands to the model, and show
 * callbacks, which the model invokes when a network result arrives so the presenter can pass it on
 * to the view. Model requests never return values; they end, if at all, in one of the presenter's
 * show methods.
 */
package com.elledor.webtv.module_news.news.normal;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
import com.elledor.webtv.commonlib.entity.news.StatisticsTokenBean;

import java.util.List;

public interface NormalNewsContract {
    /**
     * The screen side. Every method here is a display outcome, reached through the presenter after
     * a model result.
     */
    interface NormalView {
        void showNewsDetail(NormalNewsBean bean);

        void showComments(List<NormalNewsBean.ArticleComment> comments);

        /**
         * The model passes type 1 with a fixed fallback message when the comment request fails.
         */
        void showCommentsError(int type, String message);

        void showPraiseSuccess();

        void showPraiseError(String message);

        void showCancelPraiseSuccess();

        void showCancelPraiseError(String message);

        /**
         * Receives the statistics token that uploadArticleStats later needs as its first argument.
         */
        void showToken(StatisticsTokenBean bean);

        void hideLoading();

        /**
         * This pair reports the general gainCoin path. The ReadCoin pair below reports the
         * separate reading reward started by requestReadCoin.
         */
        void showCoinGained(CoinBean bean);

        void showCoinError(String message);

        void showReadCoinGained(CoinBean bean);

        void showReadCoinError(String message);

        void showMessage(String message);

        void showLoadError(String message);

        void showPostCommentSuccess(String message);

        void showPostCommentError(String message);

        void showAdvertError();

        void showAdverts(List<AdvHomeBean> bean);

        void showCollectSuccess(String message);

        void showCollectError(String message);

        void showCancelCollectSuccess();

        void showTip(String message);

        void showNewsExtra(String message);
    }

    /**
     * The mediator between view and model. Request methods such as loadNewsDetail are forwarded to
     * the model, and the show methods are the model's callbacks.
     */
    interface NormalPresenter {
        void loadNewsDetail(String articleID);

        void loadComments(String newsId);

        void praise(String newsId);

        void cancelPraise(String newsId);

        /**
         * Needs a StatisticsTokenBean delivered through fetchToken and showToken, plus a loaded
         * article, because the upload reads the token and the article fields.
         */
        void uploadArticleStats(StatisticsTokenBean bean, String url, NormalNewsBean articleBean);

        void fetchToken(int catalogId);

        /**
         * The argument order is stats, then userName. The model reverses this order when it calls
         * the coin service, so keep both sides in step when changing either.
         */
        void gainCoin(String stats, String userName);

        void postComment(String id, String catalogId, String catalogType, String
                articleId, String commentUser, String content);

        void loadAdverts(String catalogId);

        void collectArticle(String newsId);

        void cancelCollect(String newsId);

        void showToken(StatisticsTokenBean bean);

        void hideLoading();

        void showNewsDetail(NormalNewsBean bean);

        /**
         * Detail load failures arrive here with a type code and a message. Unlike most show
         * methods here, the view declares no method of this name.
         */
        void showDetailError(int type, String message);

        void showComments(List<NormalNewsBean.ArticleComment> comments);

        void showCommentsError(int type, String message);

        void showPraiseSuccess();

        void showPraiseError(String message);

        void showCancelPraiseSuccess();

        void showCancelPraiseError(String message);

        void showCoinGained(CoinBean bean);

        void showCoinError(String message);

        void showReadCoinGained(CoinBean bean);

        void showReadCoinError(String message);

        void requestReadCoin(String newsId);

        /**
         * The two report requests, this one and reportNewsExposure, have no matching show
         * callback, so their outcome never reaches the presenter.
         */
        void reportNewsRead(String newsId);

        void showMessage(String message);

        void showPostCommentSuccess(String message);

        void showPostCommentError(String message);

        void showAdvertError();

        void showAdverts(List<AdvHomeBean> bean);

        void reportNewsExposure(String newsId);

        void showCollectSuccess(String message);

        void showCollectError(String message);

        void showCancelCollectSuccess();

        void loadNewsExtra(String newsId);

        void showNewsExtra(String message);
    }

    /**
     * The network side. Its methods return nothing and report back only through the presenter that
     * owns the model.
     */
    interface NormalModel {
        void loadNewsDetail(String articleID);

        void loadComments(String newsId);

        void praise(String newsId);

        void cancelPraise(String newsId);

        void uploadArticleStats(StatisticsTokenBean bean, String url, NormalNewsBean articleBean);

        void fetchToken(int catalogId);

        void gainCoin(String stats, String userName);

        void cancelCollect(String newsId);

        void collectArticle(String newsId);

        void postComment(String id, String catalogId, String catalogType, String
                articleId, String commentUser, String content);

        void loadAdverts(String catalogId);

        void reportNewsExposure(String newsId);

        void reportNewsRead(String newsId);

        void requestReadCoin(String newsId);

        void loadNewsExtra(String newsId);
    }
}
