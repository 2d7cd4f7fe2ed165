/*
 * Relays between the screen and the model without changing any data. It builds its own model and
 * passes itself in, so model results come back here and go straight to the view, while requests
 * from the view go straight to the model.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneTypeBean;

import java.util.List;

public class BestonePresenter implements BestoneContract.BestonePresenter {
    private BestoneContract.BestoneView view;
    private BestoneContract.BestoneModel model;

    public BestonePresenter(BestoneContract.BestoneView view) {
        this.view = view;
        model = new BestoneModel(this);
    }

    @Override
    public void getData() {
        model.getData();
    }

    @Override
    public void getDataSuccess(List<BestoneTypeBean> data) {
        view.getDataSuccess(data);
    }

    @Override
    public void getDataError(String msg) {
        view.getDataError(msg);
    }

    @Override
    public void search(String key) {
        model.search(key);
    }

    @Override
    public void searchSuccess(List<BestoneItemTypeBean> data) {
        view.searchSuccess(data);
    }

    @Override
    public void searchError(String msg) {
        view.searchError(msg);
    }
}
