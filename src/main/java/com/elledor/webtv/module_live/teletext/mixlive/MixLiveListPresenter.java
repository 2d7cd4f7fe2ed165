/*
 * Connects a MixLiveView to its own MixLiveListModel, built in the constructor. loadData and
 * showList forward calls unchanged. dispatchError turns the model's numbered outcomes into view
 * calls.
 */
package com.elledor.webtv.module_live.teletext.mixlive;

import com.elledor.webtv.commonlib.entity.live.MixListBean;

import java.util.List;

public class MixLiveListPresenter implements MixLiveListContract.MixLivePresenter {
    private MixLiveListContract.MixLiveView view;
    private MixLiveListModel model;

    public MixLiveListPresenter(MixLiveListContract.MixLiveView view) {
        this.view = view;
        this.model = new MixLiveListModel(this);
    }

    @Override
    public void dispatchError(int what, String msg) {
        // Mapping: 0 shows a retry error, 1 and 5 show a toast, 2 shows empty, 3 shows no more,
        // and 4 shows an error. Any other value does nothing, so the view's loading state is left
        // as it was.
        switch (what) {
            case 0:
                view.showRetryError(msg);
                break;
            case 1:
                view.showToast(msg);
                break;
            case 2:
                view.showEmpty(msg);
                break;
            case 3:
                view.showNoMoreData(msg);
                break;
            case 4:
                view.showError(msg);
                break;
            case 5:
                view.showToast(msg);
                break;
        }
    }

    @Override
    public void showList(List<MixListBean> list, boolean isLoadMore) {
        view.showList(list, isLoadMore);
    }
    @Override
    public void loadData(String lastId, String type) {
        model.requestData(lastId, type);
    }
}
