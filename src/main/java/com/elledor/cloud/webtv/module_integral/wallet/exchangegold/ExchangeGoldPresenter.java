/*
 * Connects the ExchangeGold view and ExchangeGoldModel by forwarding calls both ways, and builds
 * its own model with itself as the callback target. onDestroy is meant to be the last call: it
 * drops the view and tells the model to drop its presenter reference.
 */
package com.elledor.cloud.webtv.module_integral.wallet.exchangegold;

import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;

public class ExchangeGoldPresenter implements ExchangeGoldContract.ExchangeGoldPresenter{
    private ExchangeGoldContract.ExchangeGoldView view;
    private ExchangeGoldContract.ExchangeGoldModel model;

    public ExchangeGoldPresenter(ExchangeGoldContract.ExchangeGoldView view) {
        this.view=view;
        model = new ExchangeGoldModel(this);
    }

    @Override
    public void showUserInfo(IntegralUserInfoBean userInfoBean) {
        view.showUserInfo(userInfoBean);
    }

    @Override
    public void onExchangeSuccess() {
        view.onExchangeSuccess();
    }

    @Override
    public void loadUserInfo() {
        model.loadUserInfo();
    }

    @Override
    public void exchangeCoin(String coin) {
        model.exchangeCoin(coin);
    }

    @Override
    public void showExchangeError(String errorMsg) {
        view.showExchangeError(errorMsg);
    }

    @Override
    public void showError(String errorMsg) {
        view.showError(errorMsg);
    }

    @Override
    public void onDestroy() {
        // The view is cleared first, and then the model releases its back-reference to this
        // presenter.
        view = null;
        model.onDestroy();
    }
}
