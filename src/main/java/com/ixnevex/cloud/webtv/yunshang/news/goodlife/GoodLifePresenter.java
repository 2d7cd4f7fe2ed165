/*
 * Relays between the fragment and the model: view requests go straight to GoodLifeModel, and model
 * results go straight back to the view. Only bodyError does work, turning the model's type code
 * into one of three view callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class GoodLifePresenter implements GoodLifeContract.GoodLifePresenter {
    private GoodLifeContract.GoodLifeView mView;
    private GoodLifeModel mModel;

    public GoodLifePresenter(GoodLifeContract.GoodLifeView view) {
        this.mView = view;
        // The model is given this presenter, so its results come back through the methods below.
        mModel = new GoodLifeModel(this);
    }

    @Override
    public void getHeaderData() {
        mModel.getHeaderData();
    }

    @Override
    public void getBodyData() {
        mModel.getBodyData();
    }

    @Override
    public void headError() {
        mView.headError();
    }

    @Override
    public void headSuccess(List<NewsBean> list) {
        mView.headSuccess(list);
    }

    @Override
    public void bodyError(int type, String message) {
        // Example: type 0 from a failed call shows the no-network state, 1 shows the empty state,
        // and any other value, including 2, shows the general error state.
        if (type == 0) {
            mView.bodyNetError(message);
        } else if(type==1){
            mView.bodyEmpty(message);
        }else{
            mView.bodyError(message);
        }
    }

    @Override
    public void bodySuccess(List<NewsBean> list) {
        mView.bodySuccess(list);
    }
}
