/*
 * Relays between a view and a model it creates. loadTeleTexts goes down to the model, and the
 * model's results and errors come back through showTeleTexts and showError, which pass them
 * unchanged to the view.
 */
package com.elledor.webtv.module_live.teletext.nanbu.fragment;

import com.elledor.webtv.commonlib.entity.live.TeleTextBean;

import java.util.List;

public class NanBuLivePresenter implements NanBuLiveContract.NanBuLivePresenter {
    private NanBuLiveContract.NanBuLiveView view;
    private NanBuLiveModel model;
    public NanBuLivePresenter(NanBuLiveContract.NanBuLiveView view){
        this.view = view;
        // The view is stored before the model is built, so any callback from the model finds it
        // already set.
        model = new NanBuLiveModel(this);
    }
    @Override
    public void showError(String msg, boolean isLoadMore) {
        view.showError(msg,isLoadMore);
    }

    @Override
    public void loadTeleTexts(String tag, String lastId) {
        model.loadTeleTexts(tag,lastId);
    }

    @Override
    public void showTeleTexts(List<TeleTextBean> list, boolean isLoadMore) {
        view.showTeleTexts(list,isLoadMore);
    }
}
