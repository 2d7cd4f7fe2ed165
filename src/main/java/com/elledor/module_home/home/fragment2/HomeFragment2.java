/*
 * Builds a home screen with a toolbar and a tabbed ViewPager whose tabs come from a presenter. The
 * values given to newInstance are kept both in fields and in the argument Bundle. onCreateView
 * reads them back from the Bundle, so a fragment recreated by the system still has them. The view
 * is inflated once and cached. lazyLoad asks the presenter for menus only when the view exists and
 * the page has been reported visible, and only once, and the presenter answers through showTabs.
 * Separately, onResume refreshes the circle message point when the circle feature is on.
 */
package com.elledor.module_home.home.fragment2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.utils.NotchSizeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleMessageBean;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.service.CircleService;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Home page for the styled homes (homeStyle 2 to 5): a title bar with the app logo and name over
 * the configured title image, and tabs built from the configured top menus, the first of which is
 * the recommended feed (HomeListFragment).
 */
public class HomeFragment2 extends Fragment implements HomeContract.HomeView {

    @BindView(R2.id.search)
    ImageView search;

    @BindView(R2.id.home2tablayout)
    SlidingTabLayout home2tablayout;

    @BindView(R2.id.home2_vp)
    ViewPager home2_vp;
    @BindView(R2.id.home2_toobar_img)
    ImageView home2_toobar_img;
    @BindView(R2.id.home2_toobar_title)
    TextView home2_toobar_title;
    @BindView(R2.id.home2_toolbar)
    RelativeLayout home2_toolbar;
    @BindView(R2.id.circleMessage)
    ImageView circleMessage;
    @BindView(R2.id.circleMessagePoint)
    ImageView circleMessagePoint;
    @BindView(R2.id.titlelayout)
    LinearLayout titlelayout;
    /**
     * Loaded by Glide in initView as the toolbar background, not into an ImageView.
     */
    private String appTitleLogo;

    /**
     * The fields serve this instance at once, while the Bundle survives recreation. The menu list
     * is cast to Serializable, so a non-null list passed in must be a serializable implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static HomeFragment2 newInstance(String homeStyle, String appLogo, String appTitleLogo, List<AppConfigBean.ThreeMenus> threeMenus,boolean isHaveCircle) {
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setAppConfig(homeStyle, appLogo, appTitleLogo);
        fragment.setThreeMenus(threeMenus);
        fragment.setIsHaveCircle(isHaveCircle);
        Bundle args = new Bundle();
        args.putString("homeStyle", homeStyle);
        args.putString("appLogo", appLogo);
        args.putString("appTitleLogo", appTitleLogo);
        args.putSerializable("threeMenus", (Serializable) threeMenus);
        args.putBoolean("isHaveCircle", isHaveCircle);
        fragment.setArguments(args);
        return fragment;
    }

    private void setIsHaveCircle(boolean isHaveCircle) {
        this.isHaveCircle = isHaveCircle;
    }

    private void setThreeMenus(List<AppConfigBean.ThreeMenus> threeMenus) {
        this.threeMenus = threeMenus;
    }

    /**
     * Called from newInstance and again from onCreateView with the argument values, which
     * overwrite whatever the fields held.
     */
    private void setAppConfig(String homeStyle, String appLogo, String appTitleLogo) {
        this.appTitleLogo = appTitleLogo;
        this.homeStyle = homeStyle;
        this.appLogo = appLogo;

    }

    private String appLogo;
    private String homeStyle;
    private RequestOptions options;
    private HomeContract.HomeViewPresenter homeViewPresenter;

    /**
     * These three flags gate lazyLoad. isVisible is set true on becoming visible and never reset
     * here, and isloaded stays true once set, so menus are requested at most once per instance.
     */
    private boolean isCreated = false;
    private boolean isVisible = false;
    private boolean isloaded = false;
    /**
     * Cached root view: onCreateView inflates and binds only while this is null, so later calls
     * return the same view and bindings.
     */
    private View view;
    private List<AppConfigBean.ThreeMenus> threeMenus;
    private boolean isHaveCircle;

    /**
     * Becoming visible can trigger the first menu load and starts page logging. Becoming hidden
     * releases videos and logs the visit.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            // This may run before onCreateView, when isCreated is still false. lazyLoad then does
            // nothing, and onCreateView calls it again.
            lazyLoad();
            ActionLogUtils.getInstance().onPageStart(getActivity(), "home");
        } else {
            // Releases every video held by GSY's shared manager, so playback started in a tab does
            // not go on while the home page is hidden.
            GSYVideoManager.releaseAllVideos();
            ActionLogUtils.getInstance().logPageVisit(getActivity(), "home");
        }

    }

    private boolean isNotch;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated without a parent, so the container's layout params are not applied to the
            // root.
            view = inflater.inflate(R.layout.home_fragment_home2, null);
            ButterKnife.bind(this, view);
            // Created before lazyLoad can run, because lazyLoad calls the presenter.
            homeViewPresenter = new HomePresenterImpl(this);
            // After recreation by the system, only the arguments hold these values.
            if (getArguments() != null) {
                setAppConfig(getArguments().getString("homeStyle"), getArguments().getString("appLogo"), getArguments().getString("appTitleLogo"));
                threeMenus = (List<AppConfigBean.ThreeMenus>) getArguments().getSerializable("threeMenus");
                isHaveCircle = getArguments().getBoolean("isHaveCircle");
            }
            initView();
            // isCreated is set after initView, so menus are requested only once the views are
            // bound. If the page was already marked visible, the load happens on the next line.
            isCreated = true;
            lazyLoad();
        }
        return view;
    }

    private void initView() {

        // On a notch screen the toolbar becomes 95dp tall with 45dp top padding, leaving 50dp for
        // its content. The cast requires the toolbar's parent to be a LinearLayout.
        this.isNotch = NotchSizeUtil.hasNotch(getActivity());
        if (isNotch) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    home2_toolbar.getLayoutParams();
            layoutParams.height = StringUtils.dp2px(getActivity(),95);
            home2_toolbar.setLayoutParams(layoutParams);
            home2_toolbar.setPadding(0,  StringUtils.dp2px(getActivity(),45),0,0);

        }
        home2_toobar_title.setTextColor(HomeThemeColorUtil.getSelectedColor());
        String appName = CommonUtils.getInstance().getAppName();
        home2_toobar_title.setText(appName);
        if (!isHaveCircle) {
            circleMessage.setVisibility(View.GONE);
        }
        // The title background drawable stands in both while loading and on error, for the logo
        // and for the toolbar background.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.home_fragment_title_bg)
                .error(R.drawable.home_fragment_title_bg)
                .priority(Priority.HIGH);
        // The cast requires titlelayout to sit in a RelativeLayout. Style 2 shows the logo and
        // centres the title block, 3 shows the logo without centring, 4 hides the logo and
        // centres, and 5 hides it without centring. Any other value, or an empty one, leaves the
        // layout as inflated.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
        if (!StringUtils.isEmpty(homeStyle)) {
            switch (homeStyle) {
                case "2":
                    Glide.with(this).load(appLogo).apply(options).into(home2_toobar_img);
                    // -1 equals RelativeLayout.TRUE, the value a verb rule such as
                    // CENTER_HORIZONTAL expects.
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                    break;
                case "3":
                    Glide.with(this).load(appLogo).apply(options).into(home2_toobar_img);
                    break;
                case "4":
                    home2_toobar_img.setVisibility(View.GONE);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                    break;
                case "5":
                    home2_toobar_img.setVisibility(View.GONE);
                    break;
            }
        }
        // Reapplied so the rule added above takes effect.
        titlelayout.setLayoutParams(params);

        // A custom target is used because the image becomes the toolbar background. On failure the
        // error drawable from options, the title background, is set instead.
        Glide.with(this).load(appTitleLogo).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                home2_toolbar.setBackground(errorDrawable);
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                home2_toolbar.setBackground(resource);
            }
        });


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                RouterManager.navigateToPath("/home/search");
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "search");
            }
        });

        // Only wired up here. The button is hidden when there is no circle, but it keeps this
        // listener.
        circleMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                RouterManager.navigateToPathAfterLogin(getContext(), "/circle/circleMessages");
            }
        });
    }

    /**
     * Called from both setUserVisibleHint and onCreateView, and only the first call that finds
     * both flags true reaches the presenter. For example, a visible hint before creation does
     * nothing; onCreateView then finds both flags true and loads. isloaded is set before the call.
     */
    private void lazyLoad() {
        if (isCreated && isVisible) {
            if (!isloaded) {
                isloaded = true;
                homeViewPresenter.showMenus(threeMenus);
            }
        }
    }


    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before its view was ever created, when no
        // presenter exists.
        if (homeViewPresenter != null) {
            homeViewPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Pages come from the presenter's list, and titles are matched by the same index. names must
     * be at least as long as the list, or getPageTitle throws.
     */
    class Adaptermm extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentList;
        private String[] names;

        public Adaptermm(FragmentManager fm, ArrayList<Fragment> fragmentList, String[] names) {
            super(fm);
            this.fragmentList = fragmentList;
            this.names = names;
        }

        @NonNull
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
            return names[position];
        }
    }

    /**
     * With a circle tab, the circle's message notice is asked for on every resume; the red point
     * shows only for a logged-in user with new messages.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isHaveCircle) {
            // The service is looked up by route on each resume. A null bean or a failed request
            // leaves the point with its previous visibility.
            CircleService circleService = (CircleService) ARouter.getInstance().build("/circles/services").navigation();
            circleService.getCircleMessage(new CircleService.CircleMessageCallBack() {
                @Override
                public void onSuccess(CircleMessageBean messageBean) {
                    if (messageBean == null) {
                        return;
                    }
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String msg) {

                        }

                        @Override
                        public void onLoginResult(boolean isLogin) {
                            // The point shows only when both hold: a user who is not logged in
                            // never sees it, even if the bean reports new messages.
                            if (isLogin && messageBean.isHasNew()) {
                                circleMessagePoint.setVisibility(View.VISIBLE);
                            } else {
                                circleMessagePoint.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * The presenter's callback with tab fragments and titles. The private mTabPadding field of
     * SlidingTabLayout is set by reflection to 15dp before the pager is attached, so tabs built in
     * setViewPager use it. If the field is missing, the exception is swallowed and the default
     * padding stays.
     */
    @Override
    public void showTabs(ArrayList<Fragment> list, String[] stringTitle) {

        try {
            Class clazz = home2tablayout.getClass();
            Field field = clazz.getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(home2tablayout, StringUtils.dp2px(getActivity(), 15));
        } catch (Exception e) {
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        Adaptermm adaptermm = new Adaptermm(getChildFragmentManager(), list, stringTitle);
        home2_vp.setAdapter(adaptermm);
        home2tablayout.setViewPager(home2_vp);
        /**
         * 设置默认字体颜色
         */
        home2tablayout.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        home2tablayout.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        // Only the first title is bold, and getTitleView(0) needs at least one tab.
        home2tablayout.getTitleView(0).getPaint().setFakeBoldText(true);
    }
}
