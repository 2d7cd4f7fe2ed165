package com.elledor.module_home.coupon.tag;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.coupon.search.SearGoodsPageAdapter;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The goods of a tag's second-level tag (extras "tag" and "secTag"), one page per sort order, as
 * the goods search shows its results.
 */
public class TagDetailsActivity extends BaseActivity {
    @BindView(R2.id.sec_tabLayout)
    SlidingTabLayout mSecTabLayout;
    @BindView(R2.id.sec_shop_viewPager)
    ViewPager mSecShopViewPager;

    private final List<Fragment> mFragmentList = new ArrayList<>();
    /** titls and sorts are parallel: the page at index i uses sorts[i]. */
    private final String[] titls = new String[]{"推荐", "销量", "优惠券", "折扣"};
    private final String[] sorts = new String[]{"recommand", "sale", "coupon_price", "discount"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_details;
    }

    @Override
    protected void initViews() {
        String tag = getIntent().getStringExtra("tag");
        String secTag = getIntent().getStringExtra("secTag");
        for (String sort : sorts) {
            mFragmentList.add(TagshopFragment.newInstance(tag, secTag, sort));
        }
        mSecShopViewPager.setAdapter(new SearGoodsPageAdapter(getSupportFragmentManager(), mFragmentList, titls));
        mSecShopViewPager.setOffscreenPageLimit(sorts.length);
        mSecTabLayout.setViewPager(mSecShopViewPager);
        mSecTabLayout.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        mSecTabLayout.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        mSecTabLayout.setCurrentTab(0);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
    }
}
