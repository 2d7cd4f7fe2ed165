/*
 * Sits between the teletext detail view and its model. Request methods pass straight to the model,
 * and result methods pass straight to the view. The exception is setError, which picks one of
 * three view methods by type. The presenter builds its own model and hands it itself, so the
 * model's callbacks come back here.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

public class TeleTextPresenter implements TeleTextContract.TeleTextPresenter {
    private TeleTextContract.TeleTextView mView;
    private TeleTextModel mModel;

    public TeleTextPresenter(TeleTextContract.TeleTextView view) {
        this.mView = view;
        // The model keeps this presenter and calls back into it from its network callbacks.
        mModel = new TeleTextModel(this);
    }

    @Override
    public void getDetail(String sceneId) {
        mModel.getDetail(sceneId);
    }

    @Override
    public void getPraise(String sceneId) {
        mModel.getPraise(sceneId);
    }

    @Override
    public void addClick(String sceneId) {
        mModel.addClick(sceneId);
    }

    @Override
    public void setDetail(TeleTextBean data) {
        mView.setDetail(data);
    }

    @Override
    public void setError(int type,String msg) {
        // Type 0 shows a network error, 1 a load error and 2 an empty state. Any other type is
        // dropped without touching the view.
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
        }
    }

    @Override
    public void praiseSuccess(String msg) {
        mView.praiseSuccess(msg);
    }

    @Override
    public void praiseError(String msg) {
        mView.praiseError(msg);
    }

    @Override
    public void dofollow(String sceneId) {
        mModel.dofollow(sceneId);
    }

    @Override
    public void unfollow(String sceneId) {
        mModel.unfollow(sceneId);
    }

    @Override
    public void followSuccess(String data,String msg) {
        mView.followSuccess(data,msg);
    }

    @Override
    public void followError(String msg) {
        mView.followError(msg);
    }

    @Override
    public void unfollowSuccess(String data,String msg) {
        mView.unfollowSuccess(data,msg);
    }

    @Override
    public void unfollowError(String msg) {
        mView.unfollowError(msg);
    }

    @Override
    public void getCoin(String username) {
       mModel.getCoin(username);
    }

    @Override
    public void getCoinSuccess(CoinBean coinBean) {
        mView.getCoinSuccess(coinBean);
    }

    @Override
    public void getCoinFailure(String msg) {
        mView.getCoinFailure(msg);
    }
}
