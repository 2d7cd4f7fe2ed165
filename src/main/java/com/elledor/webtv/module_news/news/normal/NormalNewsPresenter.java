/*
 * Relays calls between a news detail screen and its data layer. Request methods go straight to the
 * model: loading detail, comments, extra data, adverts or tokens, praising, collecting, posting
 * comments and reporting reads. The model's results come back through the show* methods and go on
 * to the view. The model is built in the constructor with a reference to this presenter, which is
 * how its results reach the view. Apart from the two references it keeps no state, and every
 * method except the detail-error handler passes its arguments on unchanged.
 */
package com.elledor.webtv.module_news.news.normal;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
import com.elledor.webtv.commonlib.entity.news.StatisticsTokenBean;

import java.util.List;

public class NormalNewsPresenter implements NormalNewsContract.NormalPresenter {
    /**
     * Typed as the concrete activity rather than a contract view type, so every show call below
     * lands directly on that activity.
     */
    private NormalNewsActivity view;
    private NormalNewsModel model;

    /**
     * The model receives this presenter while it is being built, so the presenter is ready to
     * relay results as soon as the constructor returns.
     */
    public NormalNewsPresenter(NormalNewsActivity view) {
        this.view = view;
        model = new NormalNewsModel(this);
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);

    }

    @Override
    public void showCoinGained(CoinBean coinBean) {
        view.showCoinGained(coinBean);

    }

    @Override
    public void showCollectSuccess(String message) {
        view.showCollectSuccess(message);

    }

    @Override
    public void showCollectError(String message) {
        view.showCollectError(message);

    }

    @Override
    public void showAdverts(List<AdvHomeBean> adverts) {
        view.showAdverts(adverts);

    }

    @Override
    public void showNewsExtra(String extra) {
        view.showNewsExtra(extra);

    }

    @Override
    public void showCancelPraiseSuccess() {
        view.showCancelPraiseSuccess();
    }

    @Override
    public void showCoinError(String message) {
        view.showCoinError(message);

    }

    @Override
    public void requestReadCoin(String id) {
        model.requestReadCoin(id);
    }

    @Override
    public void reportNewsRead(String webId) {
        model.reportNewsRead(webId);
    }

    @Override
    public void loadNewsDetail(String id) {
        model.loadNewsDetail(id);
    }

    @Override
    public void showCancelPraiseError(String message) {
        view.showCancelPraiseError(message);

    }

    @Override
    public void cancelCollect(String newsId) {
        model.cancelCollect(newsId);
    }

    @Override
    public void showPraiseError(String message) {
        view.showPraiseError(message);

    }

    @Override
    public void collectArticle(String newsId) {
        model.collectArticle(newsId);
    }

    /**
     * The arguments go through in the same order, picture URL, then content, then the user fields.
     * All are strings, so a swapped pair would still compile and would reach the model in the
     * wrong slot.
     */
    @Override
    public void postComment(String newsId, String picUrl, String content, String userId, String userName, String Avatar) {
        model.postComment(newsId, picUrl, content, userId, userName, Avatar);
    }

    @Override
    public void gainCoin(String newsId, String token) {
        model.gainCoin(newsId, token);
    }

    @Override
    public void cancelPraise(String newsId) {
        model.cancelPraise(newsId);
    }

    @Override
    public void reportNewsExposure(String newsId) {
        model.reportNewsExposure(newsId);
    }

    @Override
    public void praise(String newsId) {
        model.praise(newsId);
    }

    @Override
    public void showToken(StatisticsTokenBean tokenBean) {
        view.showToken(tokenBean);

    }

    @Override
    public void loadNewsExtra(String newsId) {
        model.loadNewsExtra(newsId);
    }

    @Override
    public void showNewsDetail(NormalNewsBean normalNewsBean) {
        view.showNewsDetail(normalNewsBean);

    }

    /**
     * Maps the model's error code to a view reaction. Code 0 shows the full load-error state, code
     * 1 shows only a tip, and any other code, for example 2, is dropped without touching the view.
     */
    @Override
    public void showDetailError(int errorCode, String message) {
        switch (errorCode) {
            case 0:
                view.showLoadError(message);
                break;
            case 1:
                view.showTip(message);
                break;
            default:
                break;
        }

    }

    @Override
    public void showReadCoinGained(CoinBean coinBean) {
        view.showReadCoinGained(coinBean);

    }

    @Override
    public void showComments(List<NormalNewsBean.ArticleComment> comments) {
        view.showComments(comments);

    }

    @Override
    public void loadComments(String newsId) {
        model.loadComments(newsId);
    }

    /**
     * Unlike detail errors, comment errors keep their code and leave its meaning to the view.
     */
    @Override
    public void showCommentsError(int errorCode, String message) {
        view.showCommentsError(errorCode, message);
    }

    @Override
    public void showPostCommentError(String message) {
        view.showPostCommentError(message);
    }

    @Override
    public void showAdvertError() {
        view.showAdvertError();

    }

    /**
     * The token, the news id and the loaded detail bean are handed to the model together; nothing
     * here checks that the detail has already arrived.
     */
    @Override
    public void uploadArticleStats(StatisticsTokenBean temp, String newsId, NormalNewsBean normalNewsBean) {
        model.uploadArticleStats(temp, newsId, normalNewsBean);
    }

    @Override
    public void showPostCommentSuccess(String message) {
        view.showPostCommentSuccess(message);
    }

    @Override
    public void loadAdverts(String newsId) {
        model.loadAdverts(newsId);
    }

    /**
     * The integer reaches the model unchanged, and the token it produces comes back through
     * showToken.
     */
    @Override
    public void fetchToken(int i) {
        model.fetchToken(i);
    }

    @Override
    public void showReadCoinError(String message) {
        view.showReadCoinError(message);
    }

    @Override
    public void showCancelCollectSuccess() {
        view.showCancelCollectSuccess();
    }

    @Override
    public void hideLoading() {
        view.hideLoading();
    }

    @Override
    public void showPraiseSuccess() {
        view.showPraiseSuccess();
    }
}
