/*
 * Search screen with a text field and four sort tabs: recommended, sales, coupon and discount.
 * Nothing is paged until the search button is tapped. goSearch then rebuilds one
 * SearchGoodsFragment per sort for the entered text, and initView creates a fresh adapter over
 * those fragments and binds it to the tab layout. The clear button only empties the text field.
 */
package com.elledor.module_home.coupon.search;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity {

    @BindView(R2.id.search_edit)
    EditText mSearchEdit;
    @BindView(R2.id.searchbarlayout)
    RelativeLayout mSearchbarlayout;
    @BindView(R2.id.sec_tabLayout)
    SlidingTabLayout mSecTabLayout;
    @BindView(R2.id.sec_shop_viewPager)
    ViewPager mSecShopViewPager;

    private SearGoodsPageAdapter mViewPageadapter;
    /**
     * Shared with the adapter; each search clears it and refills it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * titls and sorts run in parallel by index, so the tab titls[i] shows results sorted by
     * sorts[i]. Both arrays must have the same length.
     */
    private String[] titls = new String[]{"推荐","销量","优惠券","折扣"};
    private String[] sorts = new String[]{"recommand","sale","coupon_price","discount"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void initViews() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            // 白色状态栏上使用深色图标
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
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

    /**
     * Runs once per search, so every search gets a new adapter over the refilled fragment list.
     */
    private void initView() {

        // 通过反射设置标签的内边距
        try {
            Field field = mSecTabLayout.getClass().getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(mSecTabLayout, StringUtils.dp2px(this, 15));
        } catch (Exception e) {
            // 设置失败时保持默认内边距
        }

        mViewPageadapter = new SearGoodsPageAdapter(getSupportFragmentManager(),mFragmentList,titls);
        mSecShopViewPager.setAdapter(mViewPageadapter);
        // A limit of 4 keeps all four sort pages alive, so switching tabs does not recreate them.
        mSecShopViewPager.setOffscreenPageLimit(4);

        mSecShopViewPager.setCurrentItem(0);
        mSecTabLayout.setViewPager(mSecShopViewPager);

        mSecTabLayout.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        mSecTabLayout.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());

        // Bolds only the first title; the bold does not follow the selected tab.
        mSecTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mSecShopViewPager.setCurrentItem(0);
        mSecTabLayout.setCurrentTab(0);
    }

    /**
     * The ids are compared with if/else rather than switch, because R ids in a library module are
     * not compile-time constants. That is also why the annotation uses R2.
     */
    @OnClick({R2.id.cleartext, R2.id.go_search})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cleartext) {
            clearText();
        } else if (id == R.id.go_search) {
            goSearch();
        }
    }

    private void clearText() {
        mSearchEdit.setText("");
    }

    private void goSearch() {
        String text = mSearchEdit.getText().toString();
        // Blank input only shows a toast; the current pages stay as they are.
        if (StringUtils.isEmpty(text)){
            Toast.makeText(this,"请输入内容",Toast.LENGTH_SHORT).show();
        } else {
            // Cleared first so the pages from the previous search are dropped instead of added to.
            mFragmentList.clear();
            for (int i = 0; i < titls.length ; i++){
                mFragmentList.add(SearchGoodsFragment.newInstance(text,sorts[i]));
            }
            // initView binds a new adapter to the refilled list. notifyDataSetChanged then tells
            // that adapter the pages are current.
            initView();
            mViewPageadapter.notifyDataSetChanged();
            hideKeyboard();
        }

    }
}
