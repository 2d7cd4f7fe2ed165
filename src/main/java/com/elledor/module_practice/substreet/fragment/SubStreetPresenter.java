/*
 * Relays between the view and the model: loadList goes to a SubStreetModel created in the
 * constructor with this presenter, and the model's showList and showError results are passed on
 * unchanged to the view.
 */
package com.elledor.module_practice.substreet.fragment;

import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

import java.util.List;

public class SubStreetPresenter implements SubStreetContract.SubStreetPresenter {

    private SubStreetContract.SubStreetView view;
    private SubStreetModel model;

    public SubStreetPresenter(SubStreetContract.SubStreetView view) {
        this.view = view;
        model = new SubStreetModel(this);
    }

    @Override
    public void showError(String errMsg, boolean isLoadMore) {
        view.showError(errMsg,isLoadMore);
    }

    @Override
    public void showList(List<PracticeListBean> list, boolean isLoadMore) {
        view.showList(list,isLoadMore);
    }

    @Override
    public void loadList(String instId,String type,String page) {
        model.loadList(instId,type,page);
    }
}
