/*
 * Passes requests from a PlayerDetailView to a PlayerDetailModel, and passes the model's results
 * back to the view. The model is given this presenter as its callback, so the model answers
 * through onSuccess, onError and onVoteSuccess.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

public class PlayerDetailPresenter implements PlayerDetailContract.PlayerDetailPresenter{

    private final PlayerDetailModel model;
    private final PlayerDetailContract.PlayerDetailView mView;

    PlayerDetailPresenter(PlayerDetailContract.PlayerDetailView mView) {
        this.mView = mView;
        model = new PlayerDetailModel(this);
    }

    @Override
    public void onError(int type,String message) {
        // Type 1 goes to the view's general error. Every other type, including the vote failures,
        // goes to onVoteError.
        if(type == 1){
        mView.onError(message);

        }else {
            mView.onVoteError(message);

        }
    }

    @Override
    public void onSuccess(PlayerVOBean bean) {
        mView.onSuccess(bean);
    }

    @Override
    public void getPlayerDeatil(String playerId) {
        model.getPlayerDetail(playerId);
    }

    @Override
    public void vote(Integer actId, String userName, Integer playerId) {
        model.vote(actId,userName,playerId);
    }

    @Override
    public void onVoteSuccess() {
        mView.voteSuccess();
    }


}
