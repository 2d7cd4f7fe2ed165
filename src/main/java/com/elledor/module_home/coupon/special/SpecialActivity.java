/*
 * Shows goods lists as tabs, one per tag. On start it shows a loading state and asks
 * SpecialPresenter for the tag list. onSuccess builds one SpecialListFragment per tag, with a "精选"
 * tab inserted first, and binds a SlidingTabLayout to the view pager; onError switches the loading
 * layout to an error screen. Each page fragment requests its own goods, so this activity deals
 * only with the tag list.
 */
package com.elledor.module_home.coupon.special;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_home.coupon.entity.ShopTagsBean;
import com.elledor.webtv.commonlib.utils.view.NoScrollViewPager;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SpecialActivity extends BaseActivity implements SpecialContract.SpecialView {

    @BindView(R2.id.coupon_home_tab)
    SlidingTabLayout mCouponHomeTab;
    @BindView(R2.id.coupon_vp)
    NoScrollViewPager mCouponVp;
    @BindView(R2.id.coupon_home_loading)
    LoadingLayout mLoadingLayout;

    private SpecialPresenter mPresenter;
    /**
     * Filled in tag order by onSuccess and shared with ViewPageAdapter, whose page count comes
     * from it.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    protected void initViews() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older versions keep their default
        // status bar; from 23 up the bar turns white with dark icons.
        if (Build.VERSION.SDK_INT >= 23) {//android 6.0以上支持
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; this screen creates its SpecialPresenter itself in
        // initView.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
    }

    private void initView() {
        // The loading status is set before the request so the layout shows progress until
        // onSuccess or onError changes it.
        mPresenter = new SpecialPresenter(this);
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.getTagList();
    }

    @Override
    public void onSuccess(List<ShopTagsBean> data) {
        mLoadingLayout.setStatus(LoadingLayout.Success);

        // The tab padding is read from a private field, so it is set by reflection to 15dp; any
        // exception, such as the field not existing, is ignored and the default padding stays.
        try {
            Class<?> tabPadding = mCouponHomeTab.getClass();
            Field mTabPadding = tabPadding.getDeclaredField("mTabPadding");
            mTabPadding.setAccessible(true);
            mTabPadding.set(mCouponHomeTab, StringUtils.dp2px(this, 15));
        } catch (Exception e) {
        }
        ShopTagsBean shopTagsBean = new ShopTagsBean();
        shopTagsBean.setName("精选");
        // The new tag goes in at index 0 of the list passed in, so with 4 tags from the server the
        // pager gets 5 pages with "精选" first; SpecialListFragment sends an empty tag for that
        // name.
        data.add(0, shopTagsBean);
        for (int i = 0; i < data.size(); i++) {
            mFragmentList.add(SpecialListFragment.newInstance(data.get(i).getName()));
        }
        // Fragments and titles come from the same list in the same order, so the title of page i
        // belongs to fragment i.
        mCouponVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), mFragmentList, data));
        mCouponHomeTab.setViewPager(mCouponVp);
        mCouponHomeTab.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        mCouponHomeTab.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        // Only the first tab's title is set to fake bold, and only here when the tabs are built.
        mCouponHomeTab.getTitleView(0).getPaint().setFakeBoldText(true);
    }

    @Override
    public void onError() {
        mLoadingLayout.setErrorText("获取失败");
        mLoadingLayout.setReloadButtonText("点击重试");
        mLoadingLayout.setErrorImage(R.drawable.error_content);
        mLoadingLayout.setStatus(LoadingLayout.Error);
    }

    class ViewPageAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentList;
        private List<ShopTagsBean> data;

        public ViewPageAdapter(FragmentManager fragmentManager, ArrayList<Fragment> list, List<ShopTagsBean> data) {
            super(fragmentManager);
            this.fragmentList = list;
            this.data = data;

        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The index matches getItem because data and fragmentList were built to the same
            // length.
            return data.get(position).getName();
        }
    }
}
