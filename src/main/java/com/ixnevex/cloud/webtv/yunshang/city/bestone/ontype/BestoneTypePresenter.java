/*
 * Passes calls between view and model: getData goes down to the model, and the model's results
 * come back through getDataError and getDataSuccess to the view unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;

import java.util.List;

public class BestoneTypePresenter implements BestoneTypeContract.BestoneTypePresenter {

    private BestoneTypeContract.BestoneTypeView view;
    private BestoneTypeContract.BestoneTypeModel model;

    public BestoneTypePresenter(BestoneTypeContract.BestoneTypeView view) {
        this.view = view;
        // The model receives this presenter so that its callbacks return here.
        model = new BestoneTypeModel(this);
    }

    @Override
    public void getData(String typeId) {
        model.getData(typeId);
    }

    @Override
    public void getDataError(String error) {
        view.getDataError(error);
    }

    @Override
    public void getDataSuccess(List<BestoneItemTypeBean> list) {
        view.getDataSuccess(list);
    }
}
