/*
 * Connects the news-detail activity to its model. Request methods pass their arguments straight to
 * the model, and result methods pass the model's messages and beans straight to the activity. The
 * constructor builds the model with this presenter, so each presenter owns one model and receives
 * all of its callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;

import java.util.List;

public class CatchNewsPresenter implements CatchNewsContract.CatchNewsPresenter {
    private CatchNewsModel mModel;
    /**
     * Held as the concrete activity type, so only that activity can receive this presenter's
     * results.
     */
    private CatchNewsActivity mView;

    public CatchNewsPresenter(CatchNewsActivity view) {
        this.mView = view;
        // The model's constructor only stores this reference, so no work is done with the
        // presenter before its own constructor finishes.
        mModel = new CatchNewsModel(this);
    }

    @Override
    public void getDetail(String newsId) {
        mModel.getDetail(newsId);
    }

    @Override
    public void getComment(String page, String number, String newsId) {
        mModel.getComment(page,number,newsId);
    }

    @Override
    public void sendComment(String newId, String content, String userName, String nickName, String userAvatar) {
        mModel.sendComment(newId, content, userName, nickName, userAvatar);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }

    @Override
    public void setDetail(CatchSmallBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void setError(int type,String e) {
        // Maps the model's error type onto view calls. A type outside 0 to 2 matches no case, so
        // the view is not updated.
        switch (type) {
            case 0:
                mView.setNetError(e);
                break;
            case 1:
                mView.setError(e);
                break;
            case 2:
                mView.setEmpty(e);
                break;
        }
    }

    @Override
    public void setComment(List<CatchSmallBean.Comments> coms, boolean isLoadMore) {
        // On this path isChecked is always false.
        mView.setComment(coms,isLoadMore,false);
    }

    @Override
    public void setCommentError(String e) {
        mView.setCommentError(e);
    }

    @Override
    public void setCommentEmpty(String e) {
        mView.setCommentEmpty(e);
    }

    @Override
    public void setCommentMessage(String message) {
        mView.setCommentMessage(message);
    }

    @Override
    public void setLog(String log) {
        mView.setLog(log);
    }

    @Override
    public void sendSuccess(String message) {
        mView.sendSuccess(message);
    }

    @Override
    public void sendError(String e) {
        mView.sendError(e);
    }

    @Override
    public void getCoin(String userName) {
        mModel.getCoin(userName);
    }

    @Override
    public void getCoinSuccess(CoinBean bean) {
        mView.getCoinSuccess(bean);
    }

    @Override
    public void getCoinFailure(String message) {
        mView.getCoinFailure(message);
    }
}
