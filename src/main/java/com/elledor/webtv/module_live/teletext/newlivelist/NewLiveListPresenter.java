/*
 * Relays between the list view and NewLiveListModel without changing any data. View requests go
 * down to the model, and model callbacks go straight back to the view.
 */
package com.elledor.webtv.module_live.teletext.newlivelist;

import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;
import com.elledor.webtv.commonlib.entity.live.NewLiveListBean;

public class NewLiveListPresenter implements NewLiveListContract.NewLiveListPresenter {
    private NewLiveListContract.NewLiveListView view;
    private NewLiveListModel model;

    public NewLiveListPresenter(NewLiveListContract.NewLiveListView view) {
        this.view = view;
        // The model keeps this presenter as its callback target, so each presenter builds and owns
        // its own model.
        model = new NewLiveListModel(this);
    }

    @Override
    public void showData(NewLiveListBean data) {
        view.showData(data);
    }

    @Override
    public void loadList() {
        model.requestLiveList();
    }

    @Override
    public void showError() {
        view.showError();
    }

    @Override
    public void checkPassword(String sceneId, String pwd, LiveRoomBean liveRoomBean) {
        model.requestCheckPassword(sceneId, pwd, liveRoomBean);
    }

    @Override
    public void onPasswordVerified(boolean success, LiveRoomBean liveRoomBean) {
        view.onPasswordVerified(success, liveRoomBean);
    }
}
