/*
 * Sits between NormalNewsActivity and NormalNewsModel. Requests from the view are forwarded to the
 * model, and the model's callbacks are forwarded to the view. The constructor creates the model
 * and passes itself in, so each presenter owns one model that reports only to it. detailError is
 * the only method that does more than pass a call through.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

public class NormalNewsPresenter implements NormalNewsContract.NormalPresenter {

    /**
     * The screen that receives every result; it is set once in the constructor.
     */
    private NormalNewsActivity mView;
    private NormalNewsModel mModel;

    public NormalNewsPresenter(NormalNewsActivity mView) {
        this.mView = mView;
        // Each presenter builds its own model and hands itself in as the target of every model
        // callback.
        mModel = new NormalNewsModel(this);
    }

    @Override
    public void commentSuccess(List<NormalNewsBean.ArticleComment> articleComments) {
        mView.commentSuccess(articleComments);
    }

    @Override
    public void commentError(int errorType, String errorInfo) {
        mView.commentError(errorType,errorInfo);
    }

    @Override
    public void sendSuccess(String info) {
        mView.sendSuccess(info);
    }

    @Override
    public void sendError(String info) {
        mView.sendError(info);
    }

    @Override
    public void setDetail(NormalNewsBean normalNewsBean) {
        mView.setDetail(normalNewsBean);
    }

    /**
     * Error type 0, which the model sends on a network failure, shows an error. Type 1, sent for a
     * non-200 code, shows the empty state with the message. Any other type is ignored.
     */
    @Override
    public void detailError(int errorType,String errorInfo) {
        switch (errorType){
            case 0:
                mView.detailError(errorInfo);
                break;
            case 1:
                mView.showEmpty(errorInfo);
                break;
        }
    }

    @Override
    public void collectSuccess(String successInfo) {
        mView.collectSuccess(successInfo);
    }

    @Override
    public void cancelCollectSuccess() {
        mView.cancelCollectSuccess();
    }

    @Override
    public void collectError(String errorInfo) {
        mView.collectError(errorInfo);
    }

    @Override
    public void cancelCollectError(String errorInfo) {
        mView.cancelCollectError(errorInfo);
    }

    @Override
    public void likeSuccess() {
        mView.likeSuccess();
    }

    @Override
    public void likeError(String errorInfo) {
        mView.likeError(errorInfo);
    }

    @Override
    public void cancelLikeSuccess() {
        mView.cancelLikeSuccess();
    }

    @Override
    public void cancelLikeError(String errorInfo) {
        mView.cancelLikeError(errorInfo);
    }

    @Override
    public void setAdv(List<AdvHomeBean> advHomeBeanList) {
        mView.setAdv(advHomeBeanList);
    }

    @Override
    public void advError() {
        mView.advError();
    }

    /**
     * Called by the model when a collect or cancel-collect request is cancelled. It only forwards
     * to the view, and it is separate from cancelCollect(String), which starts a request.
     */
    @Override
    public void cancelCollect() {
        mView.cancelCollect();
    }

    @Override
    public void getDetail(final String newsId) {
        mModel.getDetail(newsId);
    }

    @Override
    public void getComment(String newsId) {
        mModel.getComment(newsId);
    }

    @Override
    public void getAdv(String catalogId) {
        mModel.getAdv(catalogId);
    }


    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }

    @Override
    public void collect(String articleId) {
        mModel.collect(articleId);
    }

    @Override
    public void cancelCollect(String articleId) {
        mModel.cancelCollect(articleId);
    }

    @Override
    public void like(String articleId) {
        mModel.like(articleId);
    }

    @Override
    public void cancelLike(String articleId) {
        mModel.cancelLike(articleId);
    }

    /**
     * All six arguments are passed through unchanged; the model decides which of them go into the
     * request.
     */
    @Override
    public void sendComment(String Title,String catalogId,String catalogType,String articleId,String commentUser,String content) {
        mModel.sendComment(Title, catalogId, catalogType, articleId, commentUser, content);
    }


    @Override
    public void getCoin(String userName) {
        mModel.getCoin(userName);
    }

    /**
     * Receives the reward data from a 200 reply to getCoin.
     */
    @Override
    public void getCoinSuccess(CoinBean bean) {
        mView.getCoinSuccess(bean);
    }

    /**
     * Gets either a network-error message or one derived from the reply code.
     */
    @Override
    public void getCoinFailure(String errorInfo) {
        mView.getCoinFailure(errorInfo);
    }
}
