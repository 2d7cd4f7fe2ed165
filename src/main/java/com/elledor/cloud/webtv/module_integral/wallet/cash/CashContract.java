package com.elledor.cloud.webtv.module_integral.wallet.cash;

import com.elledor.webtv.commonlib.entity.intergral.AccountBean;
import com.elledor.webtv.commonlib.entity.intergral.CashLimitBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;

/**
 * Contract for the cash-out screen: the model makes the gateway requests (cash limits, the
 * account's coin data, the cash-out itself), the presenter relays both ways and sorts the errors
 * by code, and the view shows the results.
 */
public interface CashContract {

    interface CashView {
        void showCashLimit(CashLimitBean cashLimitBean);

        void showUserInfo(IntegralUserInfoBean userInfoBean);

        void showCashLimitError(String message);

        void showNetworkError(String message);

        void showError(String message);

        void onCashSubmitted(AccountBean accountBean);

        void showMessage(String message);
    }

    interface CashPresenter {
        void showCashLimit(CashLimitBean cashLimitBean);

        void showUserInfo(IntegralUserInfoBean userInfoBean);

        void onCashLimitError(int errCode, String errMsg);

        void onWithdrawError(int errCode, String errMsg);

        void loadCashLimit();

        void requestAccount(String username);

        void withdraw(String username, int money, String platform);

        void onCashSubmitted(AccountBean accountBean);

        void showMessage(String message);
    }

    interface CashModel {
        void loadCashLimit();

        void requestAccount(String username);

        void withdraw(String username, int money, String platform);
    }
}
