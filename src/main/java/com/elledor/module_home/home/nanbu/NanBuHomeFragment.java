package com.elledor.module_home.home.nanbu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.home.fragment2.HomeContract;
import com.elledor.module_home.home.fragment2.HomePresenterImpl;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Home page of the Nanbu sites (148, 143): the configured title image with search and, when the
 * app has a circle tab, circle messages; below it one tab per configured top menu after the
 * recommended feed, built by HomePresenterImpl.
 */
public class NanBuHomeFragment extends Fragment implements HomeContract.HomeView {
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.homeTabLayout)
    SlidingTabLayout homeTabLayout;
    @BindView(R2.id.image_layout)
    ImageView imageLayout;
    @BindView(R2.id.search_layout)
    View searchLayout;
    @BindView(R2.id.circleMessage)
    ImageView circleMessage;
    @BindView(R2.id.root_view)
    RelativeLayout rootView;

    private HomeContract.HomeViewPresenter homeViewPresenter;
    private List<AppConfigBean.ThreeMenus> menus;
    private boolean isHaveCircle;
    private String imageUrl;
    private View view;

    public static NanBuHomeFragment newInstance(List<AppConfigBean.ThreeMenus> menus, boolean isHaveCircle, String imageUrl) {
        NanBuHomeFragment fragment = new NanBuHomeFragment();
        fragment.menus = menus;
        fragment.isHaveCircle = isHaveCircle;
        fragment.imageUrl = imageUrl;
        Bundle args = new Bundle();
        args.putSerializable("menus", (Serializable) menus);
        args.putBoolean("isHaveCircle", isHaveCircle);
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.home_fragment_home_nanbu, container, false);
            ButterKnife.bind(this, view);
            homeViewPresenter = new HomePresenterImpl(this);
            if (getArguments() != null) {
                menus = (List<AppConfigBean.ThreeMenus>) getArguments().getSerializable("menus");
                isHaveCircle = getArguments().getBoolean("isHaveCircle");
                imageUrl = getArguments().getString("imageUrl");
            }
            initViews();
            homeViewPresenter.showMenus(menus);
        }
        return view;
    }

    private void initViews() {
        if (StringUtils.isNotEmpty(imageUrl)) {
            Glide.with(this)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.home_fragment_title_bg_up)
                            .error(R.drawable.home_fragment_title_bg_up))
                    .into(imageLayout);
        } else {
            imageLayout.setImageResource(R.drawable.home_fragment_title_bg_up);
        }
        circleMessage.setVisibility(isHaveCircle ? View.VISIBLE : View.GONE);
        searchLayout.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            RouterManager.navigateToPath("/home/search");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "search");
        });
        circleMessage.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            RouterManager.navigateToPathAfterLogin(getContext(), "/circle/circleMessages");
        });
    }

    @Override
    public void showTabs(ArrayList<Fragment> fragments, String[] titles) {
        viewPager.setAdapter(new Adapter(getChildFragmentManager(), fragments, titles));
        homeTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        if (homeViewPresenter != null) {
            homeViewPresenter.onDestroy();
        }
        super.onDestroy();
    }

    static class Adapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        Adapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @NonNull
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
}
