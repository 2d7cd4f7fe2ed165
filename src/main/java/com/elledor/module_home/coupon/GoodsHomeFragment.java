/*
 * Builds the coupon home screen: a title bar, a switch, a search button and a tab strip over a
 * pager. The tag list is requested through a presenter that reports back via onSuccess or onError.
 * On success it builds one fixed "精选" page plus one AlbumFragment per tag and links the tabs to
 * the pager. The first load is lazy: it waits until the views exist and the fragment is visible,
 * and it runs only once. Toggling the switch writes "coupon_sex" to the app config, clears both
 * lists and forces a fresh load.
 */
package com.elledor.module_home.coupon;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.module_home.coupon.entity.ShopTagsBean;
import com.elledor.webtv.commonlib.utils.view.NoScrollViewPager;
import com.elledor.module_home.coupon.list.AlbumFragment;
import com.elledor.module_home.coupon.search.SearchGoodsActivity;
import com.elledor.module_home.coupon.selected.SelectedFragment;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GoodsHomeFragment extends BaseFragment implements CouponHomeContract.CouponHomeView {
    /**
     * Argument key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "homeTitle";
    @BindView(R2.id.coupon_home_tab)
    SlidingTabLayout mCouponHomeTab;
    @BindView(R2.id.coupon_vp)
    NoScrollViewPager mCouponVp;
    @BindView(R2.id.coupon_home_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.sex_switch)
    Switch mSexSwitch;
    @BindView(R2.id.goods_search)
    ImageView mGoodsSearch;
    private ViewPageAdapter mFragmentAdapter;
    private View mRootView;
    /**
     * Set once the views are bound; lazyLoad will not touch views before that.
     */
    private boolean mIsPrepared;
    /**
     * Set by loadData, so lazyLoad requests the tags at most once; the switch calls loadData
     * directly and skips this guard.
     */
    private boolean mIsInited;
    private CouponHomePresenter mPresenter;
    /**
     * Kept parallel to mFragmentList: after onSuccess, entry i supplies the tab title for page i.
     */
    private List<ShopTagsBean> mTagsData = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private String title;

    public static GoodsHomeFragment newInstance(String param1) {
        GoodsHomeFragment fragment = new GoodsHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are absent when the fragment is built without newInstance; title then stays
        // null and initView shows the default.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_coupon_home, container, false);
        return mRootView;
    }

    @Override
    protected void initData() {
        // Marked prepared before lazyLoad so the call below can start the first load.
        mIsPrepared = true;
        mPresenter = new CouponHomePresenter(this);
        // Covers a visibility hint that arrived before the views existed. A fragment added by a
        // plain transaction keeps the default visible hint of true, so it loads here.
        lazyLoad();
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData(true);
        }
    }

    /**
     * The flag goes to the presenter unchanged: lazyLoad passes true, the switch passes false.
     */
    private void loadData(boolean isFirstLoad) {
        mIsInited = true;
        // The status is set before the request so the layout changes state while the tags load.
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.getHomeTagList(isFirstLoad);
    }

    @Override
    protected void initView() {
        if (StringUtils.isEmpty(title)) {
            mTitle.setText("优惠券");
        } else {
            mTitle.setText(title);
        }
        mSexSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both lists are cleared first because onSuccess only appends; without the clear,
                // pages and titles would pile up on each toggle.
                if (isChecked) {
                    mFragmentList.clear();
                    mTagsData.clear();
                    AppConfigUtil.getInstance().put("coupon_sex", "0");
                    loadData(false);
                } else {
                    mFragmentList.clear();
                    mTagsData.clear();
                    AppConfigUtil.getInstance().put("coupon_sex", "1");
                    loadData(false);
                }
            }
        });
        mGoodsSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onSuccess(List<ShopTagsBean> tagsData, boolean isFirstLoad) {
        // Sets the loading layout status before the pages are built.
        mLoadingLayout.setStatus(LoadingLayout.Success);
        //设置tab间距
        try {
            // SlidingTabLayout offers no setter for mTabPadding here, so the private field is set
            // through reflection to 15dp in pixels. Any failure is swallowed, and the tabs keep
            // their default padding.
            Class c = mCouponHomeTab.getClass();
            Field f = c.getDeclaredField("mTabPadding");
            f.setAccessible(true);
            f.set(mCouponHomeTab, StringUtils.dp2px(getActivity(), 15.0F));
        } catch (Exception e) {

        }
        mTagsData.addAll(tagsData);
        mFragmentList.add(SelectedFragment.newInstance());
        ShopTagsBean bean = new ShopTagsBean();
        // With tags [a, b, c], the list becomes [Selected, Album a, Album b, Album c]. The loop
        // reads mTagsData by i, so it must run before the insert below shifts every index.
        for (int i = 0; i < tagsData.size(); i++) {
            mFragmentList.add(AlbumFragment.newInstance(mTagsData.get(i).getName(), mTagsData.get(i).getSec_tags()));
        }
        bean.setName("精选");
        // Inserting the "精选" tag at index 0 gives [精选, a, b, c], matching each page with its
        // title.
        mTagsData.add(0, bean);
        // The adapter keeps references to mFragmentList and mTagsData and does not copy them, so
        // later clears on the switch also empty the adapter's lists.
        mFragmentAdapter = new ViewPageAdapter(getActivity().getSupportFragmentManager(), mFragmentList, mTagsData);
        mCouponVp.setAdapter(mFragmentAdapter);
        // A limit of 50 keeps up to 50 pages on each side alive, so album pages are not rebuilt
        // when the user swipes back.
        mCouponVp.setOffscreenPageLimit(50);
        //设置tablayout
        mCouponHomeTab.setViewPager(mCouponVp);
        mCouponHomeTab.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        mCouponHomeTab.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        // Only the first tab's title is drawn bold, matching the selection forced to 0 below.
        mCouponHomeTab.getTitleView(0).getPaint().setFakeBoldText(true);
        mCouponVp.setCurrentItem(0);
        mCouponHomeTab.setCurrentTab(0);
    }

    @Override
    public void onError() {
        // Sets the text, button label and image before the status change, so they are in place
        // when that status shows.
        mLoadingLayout.setErrorText("获取失败");
        mLoadingLayout.setReloadButtonText("点击重试");
        mLoadingLayout.setErrorImage(R.drawable.error_content);
        mLoadingLayout.setStatus(LoadingLayout.Error);
    }

    /**
     * Serves prebuilt fragments from a list by position. Page titles come from data at the same
     * index, so data must hold at least as many entries as fragmentList.
     */
    class ViewPageAdapter extends FragmentStatePagerAdapter {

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
