/*
 * Relays calls between the exchange screen and ExchangeGoldModel: requests from the view go to the
 * model, and the model's outcomes go straight back to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold;

import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;

public class ExchangeGoldPresenter implements ExchangeGoldContract.ExchangeGoldPresenter {
    private ExchangeGoldContract.ExchangeGoldView view;
    private ExchangeGoldContract.ExchangeGoldModel model;

    public ExchangeGoldPresenter(ExchangeGoldContract.ExchangeGoldView view) {
        this.view = view;
        // The model gets this presenter as the target for its callbacks.
        model=new ExchangeGoldModel(this);
    }

    @Override
    public void onDestroy() {
        // The view is cleared first, then the model drops its presenter reference, so replies that
        // arrive afterwards stop in the model and never reach the null view.
        view = null;
        model.onDestroy();
    }

    @Override
    public void getIntegralData() {
        model.getIntegralData();
    }

    @Override
    public void integralError(String s) {
        view.integralError(s);
    }

    @Override
    public void integralSuccess(IntegralUserInfoBean data) {
        view.integralSuccess(data);
    }

    @Override
    public void exchange(String coin) {
        model.exchange(coin);
    }

    @Override
    public void exchangeError(String s) {
        view.exchangeError(s);
    }

    @Override
    public void exchangeSuccess() {
        view.exchangeSuccess();
    }

}
