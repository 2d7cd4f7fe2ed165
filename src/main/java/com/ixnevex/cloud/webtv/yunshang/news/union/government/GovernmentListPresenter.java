/*
 * Relays between the view and GovernmentListModel. Requests go straight to the model, and the
 * model's results go to the view, where the error type picks which view callback runs.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class GovernmentListPresenter implements GovernmentListContract.GovernmentListPresenter {

    private GovernmentListContract.GovernmentListView mView;
    private GovernmentListModel mModel;

    public GovernmentListPresenter(GovernmentListContract.GovernmentListView view) {
        this.mView = view;
        // The model receives this presenter so that its asynchronous callbacks come back here.
        mModel = new GovernmentListModel(this);
    }

    @Override
    public void getDatas(String sectionId) {
        mModel.getDatas(sectionId);
    }

    @Override
    public void setDatas(List<UnionBean> data) {
        mView.setDatas(data);
    }

    // type: 0 network error, 1 parse error, 2 empty
    @Override
    public void setError(int type, String msg) {
        // A type other than 0, 1 or 2 matches no case and leaves the view unchanged.
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
        }
    }

}
