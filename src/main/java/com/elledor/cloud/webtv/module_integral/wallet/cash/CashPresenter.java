/*
 * Sits between CashActivity and CashModel: requests from the screen are passed to the model, and
 * the model's results are forwarded to the activity. The presenter creates its own CashModel with
 * itself as the callback target, so the two hold references to each other. Error callbacks use the
 * error code to choose the display: code 0 is treated as a network failure, and any other code
 * gets a message-specific display.
 */
package com.elledor.cloud.webtv.module_integral.wallet.cash;

import com.elledor.webtv.commonlib.entity.intergral.AccountBean;
import com.elledor.webtv.commonlib.entity.intergral.CashLimitBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;

public class CashPresenter implements CashContract.CashPresenter {
    private CashActivity activity;
    private CashModel model;

    CashPresenter(CashActivity activity) {
        this.activity = activity;
        // The model is built with `this` before the constructor returns; this works because the
        // model only stores the reference.
        model = new CashModel(this);
    }

    @Override
    public void showCashLimit(CashLimitBean cashLimitBean) {
        activity.showCashLimit(cashLimitBean);
    }

    @Override
    public void showUserInfo(IntegralUserInfoBean userInfoBean) {
        activity.showUserInfo(userInfoBean);
    }

    @Override
    public void onCashLimitError(int errCode, String errMsg) {
        // For example, errCode 3 shows errMsg through showCashLimitError, while errCode 0 goes to
        // showNetworkError.
        if (errCode != 0) {
            activity.showCashLimitError(errMsg);
        } else
            activity.showNetworkError(errMsg);
    }

    /**
     * Same split as onCashLimitError, but a nonzero code uses showError instead of a toast.
     */
    @Override
    public void onWithdrawError(int errCode, String errMsg) {
        if (errCode != 0)
            activity.showError(errMsg);
        else
            activity.showNetworkError(errMsg);
    }

    @Override
    public void loadCashLimit() {
        model.loadCashLimit();
    }

    @Override
    public void requestAccount(String username) {
        model.requestAccount(username);
    }

    @Override
    public void withdraw(String username, int money, String platform) {
        model.withdraw(username, money, platform);
    }

    @Override
    public void onCashSubmitted(AccountBean accountBean) {
        activity.onCashSubmitted(accountBean);
    }

    @Override
    public void showMessage(String message) {
        activity.showMessage(message);
    }
}
