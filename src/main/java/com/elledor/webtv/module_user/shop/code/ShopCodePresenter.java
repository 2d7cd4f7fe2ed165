/*
 * Acts as a pure relay with no state beyond the view and the model. loadOrder goes to
 * model.requestOrder, and the model's results go to the view unchanged.
 */
package com.elledor.webtv.module_user.shop.code;

import com.elledor.webtv.commonlib.entity.user.ShoppingOrderBean;

public class ShopCodePresenter implements ShopCodeContract.ShopCodePresenter {

    private ShopCodeContract.ShopCodeView view;
    private ShopCodeModel model;

    public ShopCodePresenter(ShopCodeContract.ShopCodeView view) {
        this.view = view;
        // The model gets this presenter so its asynchronous callbacks come back through showError
        // and showOrder here.
        model = new ShopCodeModel(this);
    }

    @Override
    public void showError(String massage) {
        view.showError(massage);
    }

    @Override
    public void loadOrder(String orderId) {
        model.requestOrder(orderId);
    }


    @Override
    public void showOrder(ShoppingOrderBean orderBean) {
        view.showOrder(orderBean);
    }
}
