/*
 * Connects a showcase detail view to a model: loadDetail hands the id to the model, which is built
 * with this presenter, while showDetail and showError only pass their argument on to the view.
 */
package com.elledor.shop.shop.showcase.detail;

import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseBean;

public class ShopShowcaseDetailPresenter implements ShopShowcaseDetailContract.ShopShowcaseDetailPresenter {

    private ShopShowcaseDetailContract.ShopShowcaseDetailView view;
    private ShopShowcaseDetailModel model;

    public ShopShowcaseDetailPresenter(ShopShowcaseDetailContract.ShopShowcaseDetailView view) {
        this.view = view;
        model = new ShopShowcaseDetailModel(this);
    }

    @Override
    public void showDetail(ShopShowcaseBean showcase) {
        view.showDetail(showcase);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void loadDetail(int id) {
        model.loadDetail(id);
    }
}
