/*
 * Forwards in both directions: the view's data requests go to the model it creates, and the
 * model's results or failures go back to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import com.ixnevex.cloud.webtv.yunshang.entity.NewLiveListBean;

public class NewLiveListPresenter implements NewLiveListContract.NewLiveListPresenter {

    private NewLiveListContract.NewLiveListView mView;
    private NewLiveListModel mModel;

    public NewLiveListPresenter(NewLiveListContract.NewLiveListView view) {
        mView = view;
        // The model receives this presenter so that its network callbacks can reach setDataList
        // and setError.
        mModel = new NewLiveListModel(NewLiveListPresenter.this);
    }

    @Override
    public void getDataList() {
        mModel.getDataList();
    }

    @Override
    public void setDataList(NewLiveListBean bean) {
        mView.setDataList(bean);
    }

    @Override
    public void setError() {
        mView.setError();
    }
}
