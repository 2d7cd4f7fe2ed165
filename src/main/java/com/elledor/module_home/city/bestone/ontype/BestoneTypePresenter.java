/*
 * Connects the screen and its data source: loadData goes to the model built in the constructor,
 * and the model's results are passed straight to the view.
 */
package com.elledor.module_home.city.bestone.ontype;

import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;

import java.util.List;

public class BestoneTypePresenter implements BestoneTypeContract.BestoneTypePresenter {
    private BestoneTypeContract.BestoneTypeView view;
    private BestoneTypeContract.BestoneTypeModel model;

    public BestoneTypePresenter(BestoneTypeContract.BestoneTypeView view){
        this.view = view;
        // The model receives this presenter, so its success and error callbacks come back through
        // showList and showError here.
        model = new BestoneTypeModel(this);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void showList(List<BestoneItemTypeBean> data) {
        view.showList(data);
    }

    @Override
    public void loadData(String typeId) {
        model.loadData(typeId);
    }
}
