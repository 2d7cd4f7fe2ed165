/*
 * Passes user-center requests from the fragment to the model, and passes model results back to the
 * fragment unchanged. It creates its own model and hands itself over as the callback target, so
 * the model and the presenter hold references to each other.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import com.ixnevex.cloud.webtv.yunshang.entity.ExchangerRateBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;

public class UserCenterPresenter implements UserCenterContract.UserCenterPresenter {

    private UserCenterFragment mView;
    private UserCenterModel mModel;

    public UserCenterPresenter(UserCenterFragment mView) {
        this.mView = mView;
        // The model keeps this reference and reports every result through it.
        mModel = new UserCenterModel(this);
    }

    @Override
    public void sendCode(String code) {
        mModel.sendCode(code);
    }

    @Override
    public void sendSuccess(String message) {
        mView.sendSuccess(message);
    }

    @Override
    public void sendError(String message) {
        mView.sendError(message);
    }

    @Override
    public void getIntegralData() {
        mModel.getIntegralData();
    }

    @Override
    public void integralError(String message) {
        mView.integralError(message);
    }

    @Override
    public void integralSuccess(IntegralUserInfoBean data) {
        mView.integralSuccess(data);
    }

    @Override
    public void getExchangerRate() {
        mModel.getExchangerRate();
    }

    @Override
    public void exchangerRateError() {
        mView.exchangerRateError();
    }

    @Override
    public void exchangerRateSuccess(ExchangerRateBean data) {
        mView.exchangerRateSuccess(data);
    }

}
