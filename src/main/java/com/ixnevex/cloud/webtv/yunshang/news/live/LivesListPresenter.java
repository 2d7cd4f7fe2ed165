/*
 * Connects the list view to LiveListModel: getLiveList goes to the model, and the model's results
 * go back to the view, with a null or empty list turned into empty().
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;

import java.util.List;

public class LivesListPresenter implements LivesListContract.LiveListPresenter {
    private final LiveListModel model;
    private final LivesListContract.LiveListView view;

    public LivesListPresenter(LivesListContract.LiveListView view){
        this.view=view;
        model=new LiveListModel(this);
    }

    @Override
    public void error(String error) {
        view.error(error);
    }

    @Override
    public void success(List<LiveRoomBean> data) {
        // An empty list of size 0 shows the empty state instead of clearing the rows.
        if (data == null || data.size() == 0) {
            view.empty();
            return;
        }
        view.success(data);
    }

    @Override
    public void getLiveList() {
        model.getLiveList();
    }
}
