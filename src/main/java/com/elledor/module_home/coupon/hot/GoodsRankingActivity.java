/*
 * Shows a tabbed product list screen for either the hot-sales ranking (type 1) or the 9.9
 * free-shipping list (any other type). initViews reads the launch extras, fixes the tag and sort
 * for that mode, shows the loading state and asks CouponHomePresenter for the tag list. When the
 * tags arrive, onSuccess builds one GoodsHotFragment per tag plus a leading unfiltered page, pairs
 * them with titles in a FragmentPagerAdapter, and opens the tab whose name matches the incoming
 * tag. onError turns the loading layout into a retry message.
 */
package com.elledor.module_home.coupon.hot;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_home.coupon.entity.ShopTagsBean;
import com.elledor.webtv.commonlib.utils.view.NoScrollViewPager;
import com.elledor.module_home.coupon.CouponHomeContract;
import com.elledor.module_home.coupon.CouponHomePresenter;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the CouponHomeView, so the presenter created in initView reports back through onSuccess
 * or onError.
 */
public class GoodsRankingActivity extends BaseActivity implements CouponHomeContract.CouponHomeView{


    @BindView(R2.id.rank_home_tab)
    SlidingTabLayout mRankHomeTab;
    @BindView(R2.id.rank_home_loading)
    LoadingLayout mRankHomeLoading;
    @BindView(R2.id.ranking_vp)
    NoScrollViewPager mRankingVp;
    @BindView(R2.id.goods_rank_title)
    TextView mTitle;

    /**
     * Pages in tab order: index 0 is the unfiltered page, and index i + 1 holds the page for tag i
     * of the fetched list.
     */
    private ArrayList<Fragment> mFragmentList;

    private CouponHomePresenter mPresenter;

    //跳转时传进来的类型
    private int mType;
    //用来判断的标签
    private String mTag;
    //类型
    private String mCat;
    //排序
    private String mSort;
    //标签
    private String mTagName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_ranking;
    }

    @Override
    protected void initViews() {
        // The white status bar and dark icons are set only on API 23 and above, because
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR does not exist before that.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            // 白色状态栏上使用深色图标
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The launch intent must carry extras, or getExtras() returns null and this line throws. A
        // missing "tag" leaves mTagName null, so the first tab stays selected.
        mType = getIntent().getExtras().getInt("type");
        mTagName = getIntent().getExtras().getString("tag");
        initView();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base class gets no presenter; this screen creates its own CouponHomePresenter in
        // initView.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
    }

    private void initView() {
        mFragmentList = new ArrayList<>();

        // For example, type 1 gives tag "hot" with sort "hot". Any other value, including a
        // missing one read as 0, gives the 9.9 tag with sort "new".
        if (mType == 1){//说明是热销商品过来的
            mTitle.setText("排行榜");
            mTag = "hot";
            mCat = "";
            mSort = "hot";
        }else {//9.9包邮过来的
            mTitle.setText("9.9包邮");
            mTag = "9.9包邮";
            mCat = "";
            mSort = "new";
        }

        mPresenter = new CouponHomePresenter(this);
        // The loading layout covers the still-empty pager until onSuccess or onError replaces the
        // status.
        mRankHomeLoading.setStatus(LoadingLayout.Loading);
        mPresenter.getHomeTagList(true);
    }

    @Override
    public void onSuccess(List<ShopTagsBean> data, boolean hasMore) {
        mRankHomeLoading.setStatus(LoadingLayout.Success);

        // 通过反射设置标签的内边距
        try {
            Field field = mRankHomeTab.getClass().getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(mRankHomeTab, StringUtils.dp2px(this, 15));
        } catch (Exception e) {
            // 设置失败时保持默认内边距
        }

        //先加入一个不按标签筛选的页面
        GoodsHotFragment goodsNullFragment = GoodsHotFragment.newInstance(mTag,"",mSort);
        // Added first so that its index lines up with the "精选" title inserted at position 0 of
        // data further down.
        mFragmentList.add(goodsNullFragment);

        // Example: if mTagName equals data[2].getName(), currentTab becomes 3, because the
        // unfiltered page sits in front. With no match it stays 0; with duplicate names the last
        // match wins.
        int currentTab = 0;
        for (int i = 0; i < data.size(); i++){

            GoodsHotFragment goodsFragment = GoodsHotFragment.newInstance(mTag,data.get(i).getName(),mSort);
            mFragmentList.add(goodsFragment);

            if (mTagName != null && mTagName.equals(data.get(i).getName())){
                currentTab = i + 1;
            }

        }

        // The title is inserted only after the loop, so inside the loop index i still points at
        // the server tags. Afterwards data and mFragmentList have the same length. This changes
        // the list the presenter passed in.
        ShopTagsBean shopTagsBean = new ShopTagsBean();
        shopTagsBean.setName("精选");
        data.add(0,shopTagsBean);

        // The adapter keeps these same list objects; it does not copy them.
        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(getSupportFragmentManager(),mFragmentList,data);
        mRankingVp.setAdapter(viewPageAdapter);
        // Called after setAdapter because the tab layout reads its page count and titles from the
        // pager's adapter.
        mRankHomeTab.setViewPager(mRankingVp);
        mRankHomeTab.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        mRankHomeTab.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        // Only the first tab's title gets fake bold, and only once. Switching tabs does not move
        // the bold style.
        mRankHomeTab.getTitleView(0).getPaint().setFakeBoldText(true);
        // Runs after the tabs are bound, so the tab indicator follows the preselected page.
        mRankingVp.setCurrentItem(currentTab);
    }

    @Override
    public void onError() {
        // Retrying is left to the loading layout's reload button; this screen registers no reload
        // listener.
        mRankHomeLoading.setErrorText("获取失败");
        mRankHomeLoading.setReloadButtonText("点击重试");
        mRankHomeLoading.setErrorImage(R.drawable.error_content);
        mRankHomeLoading.setStatus(LoadingLayout.Error);
    }

    /**
     * Serves pages from fragmentList and titles from data by the same position. getCount uses the
     * fragment list, so data must be at least as long or getPageTitle throws
     * IndexOutOfBoundsException.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragmentList;
        private List<ShopTagsBean> data;

        public ViewPageAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, List<ShopTagsBean> data) {
            super(fm);
            this.fragmentList = fragmentList;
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
            return data.get(position).getName();
        }
    }
}
