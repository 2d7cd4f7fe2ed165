/*
 * Connects the shop home view to ShopHomeModel. Load calls pass straight to the model, and the
 * model's results come back through the show methods, which forward them to the view unchanged,
 * nulls included.
 */
package com.elledor.shop.shop;

import com.elledor.webtv.commonlib.entity.shop.ShopAdvSpaceBean;
import com.elledor.webtv.commonlib.entity.shop.ShopListBean;
import com.elledor.webtv.commonlib.entity.shop.ShopMessageBean;
import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;
import com.elledor.webtv.commonlib.entity.shop.ShopTypeBean;

import java.util.List;

public class ShopHomePresenter implements ShopHomeContract.ShopHomePresenter {
    private ShopHomeContract.ShopHomeView view;
    private ShopHomeModel model;

    public ShopHomePresenter(ShopHomeContract.ShopHomeView view) {
        this.view = view;
        // The model is built here with this presenter as its callback target, so each presenter
        // gets its own model and the view never talks to the model directly.
        model = new ShopHomeModel(this);
    }

    @Override
    public void showAdvSpaces(List<ShopAdvSpaceBean> shopAdvSpaceBeans) {
        view.showAdvSpaces(shopAdvSpaceBeans);
    }

    @Override
    public void showShops(List<ShopListBean> shopListBean) {
        view.showShops(shopListBean);
    }

    @Override
    public void showShopTypes(List<ShopTypeBean> shopTypeBeans) {
        view.showShopTypes(shopTypeBeans);
    }

    @Override
    public void showMessages(List<ShopMessageBean> messageBeans) {
        view.showMessages(messageBeans);
    }

    /**
     * err is the empty string for advert and shop type failures.
     */
    @Override
    public void showError(String err) {
        view.showError(err);
    }


    @Override
    public void loadMessages() {
        model.loadMessages();
    }

    @Override
    public void loadAdvSpaces() {
        model.loadAdvSpaces();
    }

    @Override
    public void loadShops() {
        model.loadShops();
    }

    @Override
    public void showRushList(List<ShopRushListBean> rushList) {
        view.showRushList(rushList);
    }

    @Override
    public void loadRushList() {
        model.loadRushList();
    }

    @Override
    public void loadShopTypes() {
        model.loadShopTypes();
    }


}
