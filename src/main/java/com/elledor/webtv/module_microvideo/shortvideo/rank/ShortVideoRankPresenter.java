/*
 * Relays rank loading between a view and ShortVideoRankModel: loadRank forwards to requestRank,
 * and the model answers through onSuccess or onError, which pass the list or message to the view
 * with the load-more flag unchanged.
 */
package com.elledor.webtv.module_microvideo.shortvideo.rank;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;

import java.util.List;

public class ShortVideoRankPresenter implements ShortVideoRankContract.ShortVideoRankPresenter {
    private ShortVideoRankModel model;
    private ShortVideoRankContract.ShortVideoRankView view;

    ShortVideoRankPresenter(ShortVideoRankContract.ShortVideoRankView view){
        this.view = view;
        // The model gets this presenter so it can call onSuccess and onError back.
        this.model = new ShortVideoRankModel(this);
    }

    @Override
    public void loadRank(int type, String actId, String page) {
        model.requestRank(type,actId,page);
    }

    @Override
    public void onError(String msg, boolean isloadMore) {
        view.showError(msg,isloadMore);
    }

    @Override
    public void onSuccess(List<ShortVideoBean> list, boolean isloadMore) {
        view.showVideos(list,isloadMore);
    }
}
