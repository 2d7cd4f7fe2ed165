/*
 * Connects the video-news activity to its model: request methods such as loadNewsDetail, praise or
 * addComment pass their arguments straight to the model, and the model's asynchronous results come
 * back through the show methods, which hand them unchanged to the activity. The constructor builds
 * the model and passes this presenter to it as the callback target, so each presenter owns one
 * model and gets every one of that model's results. showMessageByType is the only method that
 * makes a choice, turning a number into one of three activity methods.
 */
package com.elledor.webtv.module_news.news.video;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;

public class VideoNewsPresenter implements VideoNewsContract.VideoNewsPresenter {
    /**
     * All results are delivered to this activity; nothing in the presenter checks whether it is
     * still showing when a late network callback arrives.
     */
    private VideoNewsActivity activity;
    private VideoNewsModel model;

    /**
     * The model is created here rather than passed in, and its constructor also runs ARouter
     * injection, so building a presenter prepares the coin service as well.
     */
    public VideoNewsPresenter(VideoNewsActivity activity) {
        this.activity = activity;
        this.model = new VideoNewsModel(this);
    }

    /**
     * 提示消息
     *
     * @param toast
     */
    @Override
    public void showToast(String toast) {
        activity.showToast(toast);
    }

    @Override
    public void showMessageByType(int type, String message) {
        // Maps the model's type codes to activity methods: 0 shows a news message, 1 a parse error
        // and 2 no content. Any other value matches no case and is silently dropped, so a new type
        // needs a new case here.
        switch (type) {
            case 0:
                activity.showNewsMessage(message);
                break;
            case 1:
                activity.showParseError(message);
                break;
            case 2:
                activity.showNoContent(message);
                break;
        }
    }

    /**
     * 新闻详情
     *
     * @param bean 新闻实体类
     */
    @Override
    public void showNewsDetail(NormalNewsBean bean) {
        activity.showNewsDetail(bean);
    }

    /**
     * 收藏成功
     *
     * @param message
     */
    @Override
    public void showCollectSuccess(String message) {
        activity.showCollectSuccess(message);
    }

    /**
     * 收藏失败
     *
     * @param message
     */
    @Override
    public void showCollectError(String message) {
        activity.showCollectError(message);
    }

    /**
     * 跟帖成功
     *
     * @param message
     */
    @Override
    public void showCommentSuccess(String message) {
        activity.showCommentSuccess(message);
    }

    /**
     * 跟帖失败
     *
     * @param message
     */
    @Override
    public void showCommentError(String message) {
        activity.showCommentError(message);
    }

    /**
     * 收藏新闻
     *
     * @param articleId
     */
    @Override
    public void collectArticle(String articleId) {
        // Request methods like this one only forward to the model; the matching show method is
        // called later, when the request finishes.
        model.collectArticle(articleId);
    }

    /**
     * 取消收藏
     *
     * @param articleId
     */
    @Override
    public void cancelCollect(String articleId) {
        model.cancelCollect(articleId);
    }

    /**
     * 取消收藏成功
     */
    @Override
    public void showCancelCollectSuccess() {
        activity.showCancelCollectSuccess();
    }

    /**
     * 跟帖
     *
     * @param articleTitle
     * @param catalogId
     * @param catalogType
     * @param articleId
     * @param commentUser
     * @param content
     */
    @Override
    public void addComment(String articleTitle, String catalogId, String catalogType,
                           String articleId, String commentUser, String content) {
        // The six comment fields are forwarded in the same order the model expects, so reordering
        // parameters here would send values under the wrong request keys.
        model.addComment(articleTitle, catalogId, catalogType, articleId, commentUser, content);
    }

    /**
     * 记录新闻点击量
     *
     * @param newsId 新闻ID
     */
    @Override
    public void recordNewsClick(String newsId) {
        model.recordNewsClick(newsId);
    }

    /**
     * 加载详情
     *
     * @param newsId 新闻id
     */
    @Override
    public void loadNewsDetail(String newsId) {
        model.loadNewsDetail(newsId);
    }

    /**
     * 记录新闻浏览量
     *
     * @param newsId 新闻ID
     */
    @Override
    public void recordNewsView(String newsId) {
        model.recordNewsView(newsId);
    }

    /**
     * 点赞
     *
     * @param newsId 新闻ID
     */
    @Override
    public void praise(String newsId) {
        model.praise(newsId);
    }

    /**
     * 取消点赞
     *
     * @param newsId 新闻id
     */
    @Override
    public void cancelPraise(String newsId) {
        model.cancelPraise(newsId);
    }

    /**
     * 点赞判断成功
     */
    @Override
    public void showGoodViewSuccess() {
        activity.showGoodViewSuccess();
    }

    /**
     * 判断失败
     *
     * @param message 说明
     */
    @Override
    public void showGoodViewError(String message) {
        activity.showGoodViewError(message);
    }

    /**
     * 取消点赞判断成功
     */
    @Override
    public void showCancelGoodView() {
        activity.showCancelGoodView();
    }

    /**
     * 判断失败
     *
     * @param message 说明
     */
    @Override
    public void showCancelGoodViewError(String message) {
        activity.showCancelGoodViewError(message);
    }

    /**
     * 阅读获取积分
     *
     * @param code
     */
    @Override
    public void gainReadCoin(String code) {
        // The code is forwarded, but the model's gainReadCoin requests the reward with its own
        // fixed code.
        model.gainReadCoin(code);
    }

    /**
     * 展示阅读获取到的积分
     *
     * @param coinBean 积分实体类
     */
    @Override
    public void showReadCoin(CoinBean coinBean) {
        activity.showReadCoin(coinBean);
    }

    /**
     * 展示阅读获取到的积分失败
     *
     * @param message 说明
     */
    @Override
    public void showReadCoinError(String message) {
        activity.showReadCoinError(message);
    }

    /**
     * 积分获取
     *
     * @param action
     * @param code
     */
    @Override
    public void gainCoin(String action, String code) {
        // Results of this request return through showCoinGain or showCoinError below, separately
        // from the reading reward above.
        model.gainCoin(action, code);
    }

    /**
     * 展示积分获取
     *
     * @param coinBean 积分实体
     */
    @Override
    public void showCoinGain(CoinBean coinBean) {
        activity.showCoinGain(coinBean);
    }

    /**
     * 展示积分获取失败
     *
     * @param message 说明
     */
    @Override
    public void showCoinError(String message) {
        activity.showCoinError(message);
    }


    /**
     * Passes the loading state straight to the activity; among the methods shown, nothing in the
     * model calls it.
     */
    @Override
    public void showLoading() {
        activity.showLoading();
    }
}
