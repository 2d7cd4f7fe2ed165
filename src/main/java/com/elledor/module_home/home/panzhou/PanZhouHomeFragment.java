/*
 * Builds a home screen with a header image, a swipeable row of tabbed pages and a search entry.
 * The factory stores the menu list and header image URL both on the instance and in the arguments
 * bundle. initView reads them back from the arguments, may gray out the whole screen, loads the
 * header and hands the menus to a HomePresenterImpl. That presenter reports back through showTabs,
 * which connects a child-fragment pager adapter to the ViewPager and the sliding tab strip.
 */
package com.elledor.module_home.home.panzhou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.home.fragment2.HomeContract;
import com.elledor.module_home.home.fragment2.HomePresenterImpl;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.SaturationView;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PanZhouHomeFragment extends BaseFragment implements HomeContract.HomeView {
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.homeTabLayout)
    SlidingTabLayout homeTabLayout;
    @BindView(R2.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R2.id.more_btn)
    ImageButton moreBtn;
    @BindView(R2.id.image_layout)
    ImageView imageLayout;
    @BindView(R2.id.root_view)
    RelativeLayout rootView;
    private HomeContract.HomeViewPresenter homeViewPresenter;
    private List<AppConfigBean.ThreeMenus> menus;
    private String imageUrl;

    /**
     * The fields serve this first creation, while the arguments bundle is what the system restores
     * if the fragment is recreated. menus must be null or a Serializable List such as ArrayList,
     * otherwise the cast throws ClassCastException.
     */
    public static PanZhouHomeFragment newInstance(List<AppConfigBean.ThreeMenus> menus, String imageUrl) {
        PanZhouHomeFragment fragment = new PanZhouHomeFragment();
        fragment.setMenus(menus);
        fragment.setImageUrl(imageUrl);
        Bundle args = new Bundle();
        args.putSerializable("menus", (Serializable) menus);
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_home_panzhou,null);
    }

    @Override
    protected void initView() {
        homeViewPresenter = new HomePresenterImpl(this);
        // When arguments exist their values replace anything set through the setters; without
        // arguments the setter values stay in use.
        if (getArguments() != null) {
            menus = (List<AppConfigBean.ThreeMenus>) getArguments().getSerializable("menus");
            imageUrl = getArguments().getString("imageUrl");
        }
        // 灰度
        if (Hawk.contains("homeGray") && (int) Hawk.get("homeGray")==2){
            SaturationView.getInstance().setSaturation(rootView,0f);
        }
        // Placeholder and error use the same default drawable, so the header shows that image
        // while loading, after a failed load, or when no URL is given.
        if (StringUtils.isNotEmpty(imageUrl)){
            Glide
                    .with(this)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.home_fragment_title_bg_up)
                            .error(R.drawable.home_fragment_title_bg_up))
                    .into(imageLayout);
        } else {
            imageLayout.setImageResource(R.drawable.home_fragment_title_bg_up);
        }

        // Passed as-is, even when null because neither the arguments nor the setters supplied a
        // list.
        homeViewPresenter.showMenus(menus);
    }

    @Override
    protected void initData() {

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

    /**
     * The child fragment manager ties the pages to this fragment's lifecycle rather than the
     * activity's. The adapter is set before setViewPager because the tab strip builds its tabs
     * from the adapter.
     */
    @Override
    public void showTabs(ArrayList<Fragment> fragments, String[] titles) {
        viewPager.setAdapter(new Adapter(getChildFragmentManager(), fragments, titles));
        homeTabLayout.setViewPager(viewPager);
    }

    /**
     * Pages and titles are matched by index. getCount uses the fragment list, so titles needs at
     * least as many entries, or getPageTitle throws ArrayIndexOutOfBoundsException. Both are held
     * by reference, not copied.
     */
    class Adapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private String[] titles;

        public Adapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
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
            return titles[position];
        }
    }

    @Override
    public void initImmersionBar() {
        // Light status-bar text, for contrast against the header image.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    public void setMenus(List<AppConfigBean.ThreeMenus> menus) {
        this.menus = menus;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Clicks on both views are tracked, but only the search area acts: it opens /home/search and
     * logs the home-to-search scene change.
     */
    @OnClick({R2.id.search_layout, R2.id.more_btn})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        if (view.getId() == R.id.search_layout) {
            RouterManager.navigateToPath("/home/search");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "search");
        }
    }
}
