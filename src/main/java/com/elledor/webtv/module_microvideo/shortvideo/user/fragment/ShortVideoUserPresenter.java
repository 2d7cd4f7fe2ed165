/*
 * Relays between the fragment and the model: load requests go down to a model this class creates
 * itself, and the model's showError and showVideos calls are passed unchanged to the view.
 */
package com.elledor.webtv.module_microvideo.shortvideo.user.fragment;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;

import java.util.List;

public class ShortVideoUserPresenter implements ShortVideoUserContract.ShortVideoUserPresenter {

    private ShortVideoUserModel model;
    private ShortVideoUserContract.ShortVideoUserView view;

    ShortVideoUserPresenter(ShortVideoUserContract.ShortVideoUserView view) {
        this.view = view;
        // The model gets this presenter so that its HTTP callbacks can report back through it.
        this.model = new ShortVideoUserModel(this);
    }


    @Override
    public void loadVideos(String phone,String pageNo,int type) {
        model.loadVideos(phone,pageNo,type);
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        view.showError(msg,isLoadMore);
    }

    @Override
    public void showVideos(List<ShortVideoBean> shortVideoBeanList, boolean isLoadMore) {
        view.showVideos(shortVideoBeanList,isLoadMore);
    }
}
