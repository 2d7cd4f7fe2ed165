/*
 * Defines the wallet screen's roles: the model fetches data, the view shows it, and the presenter
 * passes data and coin-rate requests down to the model, forwards success or error results up to
 * the view, and supplies the tab adapter.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import android.support.v4.app.FragmentActivity;

import com.ixnevex.cloud.webtv.yunshang.entity.WallerBean;

public interface WallerContract {
    interface WallerView{
        void getDataError(String msg);
        void getDataSuccess(WallerBean bean);
        void getCoinRateSuccess(int rate);
    }
    interface WallerModel{
        void getData();
        void onDestroy();
        void getCoinRate();
    }
    interface  WallerPresenter{
        WalletPresenter.MAdapter getTabAdapter(FragmentActivity activity);
        void getData();
        void getDataError(String msg);
        void getDataSuccess(WallerBean bean);
        void onDestroy();
        void getCoinRate();
        void getCoinRateSuccess(int rate);
    }
}
