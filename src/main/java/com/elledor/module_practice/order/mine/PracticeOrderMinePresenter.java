/*
 * Relays between the activity and PracticeOrderMineModel. Fetch calls are forwarded to the model
 * it creates itself. The model's success and error callbacks go straight to showOrders or
 * showLoadError. It holds the concrete activity type rather than the contract's view interface.
 */
package com.elledor.module_practice.order.mine;

import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderBean;

import java.util.List;

/**
 * 描述：我的点单逻辑层
 */

public class PracticeOrderMinePresenter implements PracticeOrderMineContract.PracticeOrderMinePresenter {
    private PracticeOrderMineActivity view;
    private PracticeOrderMineModel model;

    /**
     * Created by the activity in initViews; the model is given this presenter so its callbacks
     * come back here.
     */
    PracticeOrderMinePresenter(PracticeOrderMineActivity activity) {
        this.view = activity;
        this.model = new PracticeOrderMineModel(this);
    }

    @Override
    public void onLoadSuccess(List<PracticeOrderBean> beans, boolean isLoadMode) {
        view.showOrders(beans, isLoadMode);
    }

    @Override
    public void onLoadError(String msg, boolean isLoadMode) {
        view.showLoadError(msg, isLoadMode);
    }

    @Override
    public void fetchVolunteerOrders(String volunteerId, String pageIndex) {
        model.fetchVolunteerOrders(volunteerId, pageIndex);
    }

    @Override
    public void fetchPhoneOrders(String userName, String pageIndex) {
        model.fetchPhoneOrders(userName, pageIndex);
    }
}
