/*
 * Defines the three roles of the video-news screen: a view that shows outcomes, a model that
 * issues the server requests, and a presenter between them. The presenter repeats the model's
 * request methods and the view's display methods, so a request goes view to presenter to model,
 * and its result comes back model to presenter to view. Every method returns void because results
 * arrive later through callbacks rather than as return values.
 */
package com.elledor.webtv.module_news.news.video;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;

public interface VideoNewsContract {
    /**
     * Display side of the screen: each method shows one outcome, and the presenter calls them with
     * the text or bean the model produced, so the messages are decided in the model rather than
     * here.
     */
    interface VideoNewsView {
        void showToast(String toast);

        void showCoinGain(CoinBean coinBean);

        void showCollectSuccess(String message);

        void showCollectError(String message);

        void showCancelCollectSuccess();

        void showGoodViewSuccess();

        void showParseError(String message);

        void showCommentError(String message);

        void showCommentSuccess(String message);

        /**
         * showNewsMessage, showParseError and showNoContent are reached through the presenter's
         * showMessageByType, with type 0, 1 and 2 respectively.
         */
        void showNewsMessage(String message);

        void showCancelGoodView();

        void showCancelGoodViewError(String message);

        void showGoodViewError(String message);

        void showNoContent(String message);

        void showReadCoin(CoinBean coinBean);

        void showCoinError(String message);

        void showReadCoinError(String message);

        void showNewsDetail(NormalNewsBean bean);

        void showLoading();
    }

    /**
     * Request side: each method starts an asynchronous call and returns at once, and any outcome
     * is later reported through the presenter's show methods, not through this interface.
     */
    interface VideoNewsModel {
        //收藏文章
        void collectArticle(String articleId);

        //取消收藏
        void cancelCollect(String articleId);

        //跟帖
        void addComment(String articleTitle, String catalogId, String catalogType, String articleId, String commentUser, String content);

        //记录新闻浏览量
        void recordNewsView(String newsId);

        //获取新闻详情
        void loadNewsDetail(String newsId);

        //取消点赞
        void cancelPraise(String articleId);

        //点赞
        void praise(String articleId);

        //记录新闻点击量
        void recordNewsClick(String newsId);

        //获取积分
        void gainCoin(String action, String code);

        //阅读获取积分
        void gainReadCoin(String code);
    }

    /**
     * Joins both sides: the request methods take the same arguments as the model's and pass them
     * on, while the show methods take the same arguments as the view's and pass the result back.
     */
    interface VideoNewsPresenter {
        //收藏文章
        void collectArticle(String articleId);

        //取消收藏
        void cancelCollect(String articleId);

        //跟帖
        void addComment(String articleTitle, String catalogId, String catalogType, String articleId, String commentUser, String content);

        //获取积分
        void gainCoin(String action, String code);

        //记录新闻点击量
        void recordNewsClick(String newsId);

        //记录新闻浏览量
        void recordNewsView(String newsId);

        /**
         * Reading rewards have their own show methods, kept apart from gainCoin's showCoinGain and
         * showCoinError, so the view can treat a reading reward differently from other coin gains.
         */
        void gainReadCoin(String code);

        void showReadCoin(CoinBean coinBean);

        void showReadCoinError(String message);

        void showCoinGain(CoinBean coinBean);

        void showCoinError(String message);

        void showToast(String message);

        /**
         * Lets the model name one of three message outcomes by number instead of calling a
         * separate method for each: 0 for a news message, 1 for a parse error, 2 for no content.
         */
        void showMessageByType(int type, String message);

        //获取新闻详情
        void loadNewsDetail(String newsId);

        void showNewsDetail(NormalNewsBean bean);

        //取消点赞
        void cancelPraise(String articleId);

        //点赞
        void praise(String articleId);

        void showCancelGoodView();

        void showCancelCollectSuccess();

        void showGoodViewSuccess();

        void showLoading();

        void showGoodViewError(String message);

        void showCancelGoodViewError(String message);

        void showCollectSuccess(String message);

        void showCollectError(String message);

        void showCommentError(String message);

        void showCommentSuccess(String message);
    }
}
