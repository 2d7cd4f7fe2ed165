package com.elledor.webtv.module_live.teletext.detail.popview;

import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;

import java.util.List;

/**
 * Pass-through between the shop pop-up and TeleTextShopModel. It creates its model, passing itself
 * in, so results flow back through this object to the view.
 */
public class TeleTextShopPresenter implements TeleTextShopContract.TeleTextShopPresenter {
    private TeleTextShopModel model;
    private TeleTextShopContract.TeleTextShopView view;

    public TeleTextShopPresenter(TeleTextShopContract.TeleTextShopView view) {
        this.view = view;
        this.model = new TeleTextShopModel(this);
    }

    @Override
    public void loadShoppingList(String scentId, String page) {
        model.loadShoppingList(scentId, page);
    }

    @Override
    public void showShopList(List<ShoppingListBean> shoppingList, boolean isLoadMore) {
        view.showShopList(shoppingList, isLoadMore);
    }

    @Override
    public void showLoadError(String error, boolean isLoadMore) {
        view.showLoadError(error, isLoadMore);
    }
}
