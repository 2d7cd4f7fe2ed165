/*
 * Sits between the wallet activity and WalletModel: calls from the activity go to the model, and
 * the model's results come back through the view interface. It also builds the tab adapter, whose
 * three pages are created once when the adapter is constructed.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnevex.cloud.webtv.yunshang.entity.WallerBean;
import com.ixnevex.cloud.webtv.yunshang.user.goldcoin.GlodFragment;
import com.ixnevex.cloud.webtv.yunshang.user.money.MoneyFragment;
import com.ixnevex.cloud.webtv.yunshang.user.putforwardhistory.FforwardHistoryFragment;

import java.util.ArrayList;

public class WalletPresenter implements WallerContract.WallerPresenter {
    private WallerContract.WallerModel model;
    private WallerContract.WallerView view;

    public WalletPresenter(WallerContract.WallerView view) {
        this.view = view;
        // The model gets this presenter as its callback target, so both are created together here.
        model = new WalletModel(this);
    }

    @Override
    public WalletPresenter.MAdapter getTabAdapter(FragmentActivity activity) {
        return new WalletPresenter.MAdapter(activity.getSupportFragmentManager());
    }

    @Override
    public void getData() {
        model.getData();
    }

    @Override
    public void getDataError(String msg) {
        view.getDataError(msg);
    }

    @Override
    public void getDataSuccess(WallerBean bean) {
        view.getDataSuccess(bean);
    }

    @Override
    public void onDestroy() {
        // The view reference is dropped first; the model then cancels its requests and clears its
        // own presenter reference.
        view = null;
        model.onDestroy();
    }

    @Override
    public void getCoinRate() {
        model.getCoinRate();
    }

    @Override
    public void getCoinRateSuccess(int rate) {
        view.getCoinRateSuccess(rate);
    }

    /**
     * Holds one instance of each page fragment for the adapter's lifetime; getItem returns the
     * stored instance rather than building a new one.
     */
    class MAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments = new ArrayList<>();
        /**
         * Titles line up with fragments by index (0 gold coins, 1 change, 2 withdrawal history),
         * so both lists must change together.
         */
        String[] names = {"金币","零钱","提现记录"};

        public MAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            fragments.add(new GlodFragment());
            fragments.add(new MoneyFragment());
            fragments.add(new FforwardHistoryFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names[position];
        }
    }
}
