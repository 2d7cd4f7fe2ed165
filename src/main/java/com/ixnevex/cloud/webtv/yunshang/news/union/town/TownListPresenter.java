/*
 * Connects the view and the model: requests go straight to TownListModel, and its results come
 * back here to be routed to the matching view method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class TownListPresenter implements TownListContract.TownListPresenter {

    private TownListContract.TownListView mView;
    private TownListModel mModel;

    public TownListPresenter(TownListContract.TownListView view) {
        this.mView = view;
        // The model keeps a reference to this presenter, so each presenter owns exactly one model
        // and gets back its own results.
        mModel = new TownListModel(this);
    }

    @Override
    public void getDatas(String sectionId) {
        mModel.getDatas(sectionId);
    }

    @Override
    public void setDatas(List<UnionBean> list) {
        mView.setDatas(list);
    }

    @Override
    public void setError(int type, String msg) {
        // Any type other than 0, 1 or 2 calls nothing, leaving the view in its loading or
        // refreshing state.
        switch (type) {
            case 0://异常
                mView.setNetError(msg);
                break;
            case 1://错误
                mView.setError(msg);
                break;
            case 2://空数据
                mView.setEmpty(msg);
                break;
            default:break;
        }
    }
}
