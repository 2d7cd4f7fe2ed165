/*
 * Relays calls in both directions without changing them: requests from the view go to the model,
 * and results from the model go back to the view. The constructor creates the model with this
 * presenter as its callback target, so one presenter owns one model and serves one view.
 */
package com.elledor.webtv.module_live.teletext.detail.popview.detail;

import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingUserInfoBean;

public class TeleTextShopDetailPresenter implements TeleTextShopDetailContract.TeleTextShopDetailPresenter {
    private TeleTextShopDetailContract.TeleTextShopDetailView view;
    private TeleTextShopDetailModel model;

    /**
     * The view must be given here, before any request is made, since every result is forwarded to
     * it.
     */
    public TeleTextShopDetailPresenter(TeleTextShopDetailContract.TeleTextShopDetailView view) {
        this.view = view;
        this.model = new TeleTextShopDetailModel(this);
    }

    @Override
    public void showItemDetail(ShoppingListBean item) {
        view.showItemDetail(item);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void showOrderSuccess(String id) {
        view.showOrderSuccess(id);
    }

    @Override
    public void showOrderError(String error) {
        view.showOrderError(error);
    }

    @Override
    public void onUserInfoLoaded(ShoppingUserInfoBean info) {
        view.onUserInfoLoaded(info);
    }

    @Override
    public void loadUserInfo(String phone) {
        model.loadUserInfo(phone);
    }

    @Override
    public void placeOrder(String name, String phone, String itemId, String ticketNum) {
        model.placeOrder(name, phone, itemId, ticketNum);
    }

    @Override
    public void loadItemDetail(String itemId) {
        model.loadItemDetail(itemId);
    }

    @Override
    public void loadStock(String itemId) {
        model.loadStock(itemId);
    }

    @Override
    public void onStockLoaded(int stock) {
        view.onStockLoaded(stock);
    }
}
