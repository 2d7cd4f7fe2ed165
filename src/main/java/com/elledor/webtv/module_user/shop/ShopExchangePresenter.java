/*
 * Connects the exchange view and its model: loadOrders goes to the model this presenter creates
 * for itself, and the model's results pass straight back to the view. The presenter and the model
 * hold references to each other, so no other wiring is needed.
 */
package com.elledor.webtv.module_user.shop;

import com.elledor.webtv.commonlib.entity.user.ShoppingOrderBean;

import java.util.List;

public class ShopExchangePresenter implements ShopExchangeContract.ShopExchangePresenter {
    private ShopExchangeContract.ShopExchangeView view;
    private ShopExchangeModel model;

    public ShopExchangePresenter(ShopExchangeContract.ShopExchangeView view) {
        this.view = view;
        this.model = new ShopExchangeModel(this);
    }

    @Override
    public void showError(String error, boolean isLoadMore) {
        view.showError(error,isLoadMore);
    }

    @Override
    public void showOrders(List<ShoppingOrderBean> shoppingOrderBeans, boolean isLoadMore) {
        view.showOrders(shoppingOrderBeans,isLoadMore);
    }

    @Override
    public void loadOrders(String phone, String currPage) {
        model.requestOrders(phone,currPage);
    }
}
