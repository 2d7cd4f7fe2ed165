/*
 * Declares the three roles of the wallet screen: the model fetches the exchange rate and wallet
 * data, the presenter relays results between model and view and builds the tab adapter, and the
 * view renders those results.
 */
package com.elledor.cloud.webtv.module_integral.wallet;

import androidx.fragment.app.FragmentActivity;

import com.elledor.webtv.commonlib.entity.intergral.WallerBean;

public interface WallerContract {

    interface WallerView {
        void showError(String message);

        void showWalletInfo(WallerBean bean);

        void showExchangeRate(int rate);
    }

    interface WallerModel {
        void getExchangeRate();

        void getData();

        void onDestroy();
    }

    interface WallerPresenter {
        WalletPresenter.MAdapter createAdapter(FragmentActivity fragmentActivity);

        void showError(String message);

        void getExchangeRate();

        void showWalletInfo(WallerBean bean);

        void getData();

        void onDestroy();

        void showExchangeRate(int rate);
    }
}
