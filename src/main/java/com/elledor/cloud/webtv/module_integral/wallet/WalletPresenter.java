/*
 * Relays calls from the view to WalletModel and results from the model back to the view, with no
 * logic of its own. It also builds the pager adapter, whose three fragments are created once and
 * kept for the adapter's lifetime.
 */
package com.elledor.cloud.webtv.module_integral.wallet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elledor.cloud.webtv.module_integral.wallet.goldcoin.GlodFragment;
import com.elledor.cloud.webtv.module_integral.wallet.money.FforwardHistoryFragment;
import com.elledor.cloud.webtv.module_integral.wallet.money.MoneyFragment;
import com.elledor.webtv.commonlib.entity.intergral.WallerBean;

import java.util.ArrayList;

public class WalletPresenter implements WallerContract.WallerPresenter {

    private WallerContract.WallerModel model;
    private WallerContract.WallerView view;

    public WalletPresenter(WallerContract.WallerView view) {
        this.view = view;
        // Model and presenter hold references to each other; onDestroy breaks both links.
        model = new WalletModel(this);
    }


    @Override
    public MAdapter createAdapter(FragmentActivity fragmentActivity) {
        return new MAdapter(fragmentActivity.getSupportFragmentManager());
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void getExchangeRate() {
        model.getExchangeRate();
    }

    @Override
    public void showWalletInfo(WallerBean walletBean) {
        view.showWalletInfo(walletBean);
    }

    @Override
    public void getData() {
        model.getData();
    }

    @Override
    public void onDestroy() {
        // Clears the view first, then lets the model clear its presenter reference.
        view = null;
        model.onDestroy();
    }

    @Override
    public void showExchangeRate(int rate) {
        view.showExchangeRate(rate);
    }


    /**
     * Pages and titles are parallel arrays: getCount comes from fragments, so titles must stay at
     * least as long or getPageTitle throws.
     */
    class MAdapter extends FragmentPagerAdapter {

        String[] titles = {"金币", "零钱", "提现记录"};

        ArrayList<Fragment> fragments = new ArrayList<>();

        public MAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Order matters, because WalletActivity casts item 0 to GlodFragment.
            fragments.add(new GlodFragment());
            fragments.add(new MoneyFragment());
            fragments.add(new FforwardHistoryFragment());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance on every call rather than creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
