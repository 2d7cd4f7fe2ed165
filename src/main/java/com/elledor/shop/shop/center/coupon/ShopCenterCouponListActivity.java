/*
 * Hosts three coupon list pages in a swipeable pager, with a sliding tab strip above it, and is
 * reached through the "/shop/center_coupon_list" route. initViews creates one
 * ShopCenterCouponListFragment for each list type 1, 2 and 3, wraps them in the nested Adapter,
 * and then hands the pager to the tab layout. The back button only finishes the activity.
 */
package com.elledor.shop.shop.center.coupon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 优惠券列表
 */
@Route(path = "/shop/center_coupon_list")
public class ShopCenterCouponListActivity extends BaseActivity {
    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_center_coupon;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {

    }

    @Override
    protected void initViews() {
        // 适配器
        List<Fragment> fragments = new ArrayList<>();
        // The type picks the request URL in ShopCenterCouponListModel (userUsedCouponListUrl for
        // 2, userExpireCouponListUrl for 3, userCouponListUrl otherwise) and the coupon button
        // state in each fragment's rows.
        fragments.add(ShopCenterCouponListFragment.newInstance(1));
        fragments.add(ShopCenterCouponListFragment.newInstance(2));
        fragments.add(ShopCenterCouponListFragment.newInstance(3));
        // The titles array must have at least as many entries as there are fragments, because
        // getPageTitle indexes it with the same position.
        Adapter adapter = new Adapter(getSupportFragmentManager(), fragments, new String[]{"", "", ""});
        viewPager.setAdapter(adapter);
        // A limit of 3 covers more pages than exist, so from any page the other two stay alive and
        // keep their loaded coupons.
        viewPager.setOffscreenPageLimit(3);
        // This comes after setAdapter because the tab strip builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
    }

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }

    /**
     * Pages come from a fixed list of fragments held by reference, and getCount follows that
     * list's size.
     */
    static class Adapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private String[] titles;

        public Adapter(@NonNull FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, and the same index is used into titles.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
