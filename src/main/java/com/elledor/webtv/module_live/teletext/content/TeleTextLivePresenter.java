/*
 * Connects the view and the model: it builds its own model with itself as the callback target,
 * forwards loadData to it, and sends model results back to the matching view methods. Its only
 * state is those two references.
 */
package com.elledor.webtv.module_live.teletext.content;

import com.elledor.webtv.commonlib.entity.live.TeleTextLiveBean;

import java.util.List;

public class TeleTextLivePresenter implements TeleTextLiveContract.TeleTextLivePresenter {

    private TeleTextLiveContract.TeleTextLiveView view;
    private TeleTextLiveContract.TeleTextLiveModel model;

    public TeleTextLivePresenter(TeleTextLiveContract.TeleTextLiveView view) {
        this.view = view;
        // The model is created here with this presenter as its callback target, so a presenter
        // built from a view alone can load at once.
        this.model = new TeleTextLiveModel(this);
    }

    @Override
    public void onNoMoreData(String msg) {
        view.showNoMoreData(msg);
    }

    @Override
    public void onError(int code, String msg) {
        // code 0 shows the empty layout (showEmpty), code > 0 the error layout (showError), and
        // code < 0 only a toast via showNoMoreData.
        if (code == 0) {
            view.showEmpty(msg);
        } else if (code > 0) {
            view.showError(msg);
        } else {
            view.showNoMoreData(msg);
        }
    }

    @Override
    public void loadData(String sceneId, String contentId, boolean isLoadMore) {
        model.requestData(sceneId, contentId, isLoadMore);
    }

    @Override
    public void onDataLoaded(List<TeleTextLiveBean> dataList, boolean isLoadMore) {
        // The view decides from isLoadMore whether to append or replace the list.
        view.showData(dataList,isLoadMore);
    }
}
