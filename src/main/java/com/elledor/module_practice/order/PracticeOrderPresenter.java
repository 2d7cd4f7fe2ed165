/*
 * Relays calls between PracticeOrderActivity and PracticeOrderModel. Requests from the activity go
 * straight to the model, and each model callback is passed unchanged to the activity. It holds no
 * state besides these two references, so everything it reports comes from the model.
 */
package com.elledor.module_practice.order;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderListBean;

public class PracticeOrderPresenter implements PracticeOrderContract.PracticeOrderPresenter {
    private PracticeOrderActivity activity;
    private PracticeOrderModel model;

    PracticeOrderPresenter(PracticeOrderActivity activity) {
        this.activity = activity;
        // The model gets this presenter so that its callbacks return here. Each activity creates
        // one presenter, and each presenter creates one model.
        this.model = new PracticeOrderModel(this);
    }

    @Override
    public void onOrderListLoaded(PracticeOrderListBean orderListBean) {
        activity.onOrderListLoaded(orderListBean);
    }

    @Override
    public void onOrderListError(String error) {
        activity.onOrderListError(error);
    }

    @Override
    public void onSubmitError(String error) {
        activity.onSubmitError(error);
    }

    @Override
    public void onSubmitSuccess(String msg) {
        activity.onSubmitSuccess(msg);
    }

    @Override
    public void getUpToken(boolean isUpLoadImg) {
        model.getUpToken(isUpLoadImg);
    }

    @Override
    public void onUpTokenLoaded(UpTokenBean upToken, boolean isUpLoadImg) {
        activity.onUpTokenLoaded(upToken, isUpLoadImg);
    }

    @Override
    public void onUpTokenError(boolean isUpLoadImg) {
        activity.onUpTokenError(isUpLoadImg);
    }

    @Override
    public void getOrderList(String instId) {
        model.getOrderList(instId);
    }

    @Override
    public void submitOrder(String volId, String insId, String address, String detail, String name, String creator, String type, String imgs, String phone) {
        model.submitOrder(volId, insId, address, detail, name, creator, type, imgs, phone);
    }
}
