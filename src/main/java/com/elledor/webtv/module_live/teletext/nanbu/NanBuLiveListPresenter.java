/*
 * Passes requests from the view to the model, and results from the model back to the view, without
 * changing them. The constructor builds the model with this presenter as its callback, so each
 * view gets its own presenter and model pair.
 */
package com.elledor.webtv.module_live.teletext.nanbu;

import com.elledor.webtv.commonlib.entity.live.NanBuLiveTagBean;

import java.util.List;

public class NanBuLiveListPresenter implements NanBuLiveListContract.NanBuLiveListPresenter {
    private NanBuLiveListContract.NanBuLiveListView view;
    private NanBuLiveListModel model;

    public NanBuLiveListPresenter(NanBuLiveListContract.NanBuLiveListView view){
        this.view = view;
        this.model = new NanBuLiveListModel(this);
    }

    @Override
    public void showTags(List<NanBuLiveTagBean> tags) {
        view.showTags(tags);
    }

    @Override
    public void loadTags() {
        model.loadTags();
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }
}
