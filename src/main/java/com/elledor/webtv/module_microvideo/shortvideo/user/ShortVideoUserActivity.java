/*
 * Shows a short-video user's profile header, a two-tab pager of that user's pages, and a shoot
 * button. initViews creates ShortVideoUserCenterPresenter and both ShortVideoUserFragment pages.
 * initListeners then hooks up the views and calls presenter.loadUser(userName), which goes through
 * ShortVideoUserCenterModel and comes back to showUserInfo or showError. The pager adapter is
 * attached only in showUserInfo, because the first tab title needs the works count. Scrolling the
 * app bar restyles the tabs and the title, and onBottomBarScroll moves the bottom bar according to
 * scroll direction.
 */
package com.elledor.webtv.module_microvideo.shortvideo.user;

import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoUserBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.shortvideo.user.fragment.ShortVideoUserFragment;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/micro/videoUser")
public class ShortVideoUserActivity extends BaseActivity implements ShortVideoUserCenterContract.ShortVideoUserCenterView {

    @BindView(R2.id.tab_layout_bg)
    RelativeLayout tabLayoutBg;
    @BindView(R2.id.head_icon)
    RoundedImageView headIcon;
    @BindView(R2.id.user_nickname)
    TextView userNickname;
    @BindView(R2.id.user_praise)
    TextView userPraise;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    /**
     * Router-injected id that is passed to both pages and to whichever shoot screen opens.
     */
    @Autowired(name = "id")
    String activityId;
    @BindView(R2.id.app_bar)
    AppBarLayout appBar;
    @BindView(R2.id.bottomBar)
    RelativeLayout bottomBar;

    /**
     * Used as the user key for every profile load; the model sends it as the "phone" parameter.
     */
    @Autowired(name = "userName")
    String userName;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.mTitle)
    TextView mTitle;

    private List<String> tabTitles = new ArrayList<>();

    private List<Fragment> fragments;
    private ShortVideoUserCenterPresenter presenter;
    private Adapter pagerAdapter;

    /**
     * Both pages get the same id and user name and differ only in the type argument, 4 or 5.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(ShortVideoUserFragment.newInstance(activityId, userName, 4));
        fragments.add(ShortVideoUserFragment.newInstance(activityId, userName, 5));
    }

    /**
     * Retries the profile load. The model's error message tells the user to tap the avatar, which
     * leads here.
     */
    private void onHeadIconClick() {
        showGlobalLoadingDialog();
        presenter.loadUser(userName);
    }

    /**
     * Remembers where onBottomBarScroll last sent the bottom bar, so each change of direction
     * starts only one animation.
     */
    private enum BottomBarStatus {
        EXPAND,
        COLLAPSED
    }

    /**
     * Remembers which range the app bar offset was last in, so the offset listener restyles views
     * only when that range changes.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * True while a bottom bar animation runs. The listener's c and b callbacks set and clear it,
     * and scroll deltas that arrive meanwhile are dropped.
     */
    private boolean isAnimating = false;

    private BottomBarStatus bottomBarStatus = BottomBarStatus.EXPAND;

    private CollapsingToolbarLayoutState collapsingState = CollapsingToolbarLayoutState.EXPANDED;

    /**
     * Last loaded profile. It is null until showUserInfo runs, and until then the collapsed state
     * leaves the title text as it was.
     */
    private ShortVideoUserBean userBean;

    /**
     * The activity keeps its own presenter field, created in initViews, so the base class gets
     * null here.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_short_video_user;
    }

    @Override
    protected void initViews() {
        // The presenter must exist before loadUser is called from initListeners.
        presenter = new ShortVideoUserCenterPresenter(this);
        initFragments();
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.fullScreen(true)
                .init();
    }

    @Override
    protected void initListeners() {
        bindListeners();
        // First profile load; tapping the avatar repeats it.
        presenter.loadUser(userName);
    }

    private void bindListeners() {
        headIcon.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onHeadIconClick();
        });
        // Three cases by offset: 0 is expanded, an absolute offset at or beyond
        // getTotalScrollRange is collapsed, and anything between is intermediate. With a range of
        // 300, offsets 0, -150 and -300 give expanded, intermediate and collapsed. The state
        // checks make each branch run once per transition instead of on every offset event.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                    collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                    mTitle.setText("");
                    // Expanded uses blue tabs on a white background and clears the title.
                    tabLayout.setIndicatorColor(getResources().getColor(R.color.micro_short_video_blue));
                    tabLayout.setUnderlineColor(getResources().getColor(R.color.micro_short_video_blue));
                    tabLayout.setTextSelectColor(getResources().getColor(R.color.micro_short_video_blue));
                    tabLayout.setTextUnselectColor(getResources().getColor(R.color.micro_short_video_unselect_color));
                    tabLayoutBg.setBackgroundResource(R.color.white);
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                    collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                    // The nickname goes into the title only once a profile has loaded.
                    if (userBean != null) {
                        mTitle.setText(userBean.getNickName());
                    }
                    tabLayout.setIndicatorColor(getResources().getColor(R.color.white));
                    tabLayout.setUnderlineColor(getResources().getColor(R.color.white));
                    tabLayout.setTextSelectColor(getResources().getColor(R.color.white));
                    tabLayout.setTextUnselectColor(getResources().getColor(R.color.white));
                    tabLayoutBg.setBackgroundResource(R.color.micro_short_video_user_collapsed_bg);
                }
            } else {
                // Intermediate only clears the title; the tab colors keep whatever the last
                // expanded or collapsed transition set.
                if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                    mTitle.setText("");
                    collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
                }
            }
        });
    }

    @Override
    public void showUserInfo(ShortVideoUserBean user) {
        // Closes the loading dialog that onHeadIconClick opens.
        dismissLoadingDialogs();
        userBean = user;
        userNickname.setText(user.getNickName());
        Glide.with(this).load(user.getLogo()).apply(new RequestOptions()
                .error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default)).into(headIcon);

        // Titles are rebuilt on each load, and the first shows the works count: 12 works gives
        // "作品12".
        tabTitles.clear();
        tabTitles.add("作品" + user.getWorksCount());
        tabTitles.add("榜单");

        // Each successful load builds a new pager adapter over the same fragments list and the
        // refilled tabTitles, then binds it to the tab layout so the titles appear.
        viewPager.setAdapter(pagerAdapter = new Adapter(getSupportFragmentManager(), fragments, tabTitles));
        tabLayout.setViewPager(viewPager);

        SpanUtils spanUtils = new SpanUtils(this);
        // Builds one line of three counts: likes, weekly ranking and overall ranking. Each number
        // uses the number style and is followed by its label in the text style, with tab
        // characters between the groups.
        spanUtils.append(user.getLikeCount() + "")
                .setSpans(new TextAppearanceSpan(this, R.style.micro_short_video_praise_num))
                .append("次被赞\t\t\t")
                .setSpans(new TextAppearanceSpan(this, R.style.micro_short_video_praise_txt))
                .append(user.getwRankingCount() + "")
                .setSpans(new TextAppearanceSpan(this, R.style.micro_short_video_praise_num))
                .append("次周榜\t\t\t")
                .setSpans(new TextAppearanceSpan(this, R.style.micro_short_video_praise_txt))
                .append(user.getmRankingCount() + "")
                .setSpans(new TextAppearanceSpan(this, R.style.micro_short_video_praise_num))
                .append("次总榜")
                .setSpans(new TextAppearanceSpan(this, R.style.micro_short_video_praise_txt));
        userPraise.setText(spanUtils.create());
    }

    @Override
    public void showError(String msg) {
        dismissLoadingDialogs();
        showToastWithDuration(msg, 4);
        // On failure the avatar falls back to the default head image, so the avatar the user taps
        // to retry still shows a picture.
        Glide.with(getApplicationContext()).load(R.drawable.comment_head_default).into(headIcon);
    }

    /**
     * Keeps references to the lists it is given. getCount comes from fragments, so titles needs an
     * entry for every fragment; here there are two of each.
     */
    class Adapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public Adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Takes a vertical scroll delta and ignores deltas of 10 or less either way. Above 10 it
     * collapses the bar only if expanded; below -10 it expands it only if collapsed. Deltas 15,
     * 15, -12 therefore start one collapse and then one expand. The collapse animation passes
     * dp2px of 70 and the expand one passes 0, both with 300.
     */
    public void onBottomBarScroll(int dy) {
        if (!isAnimating) {
            if (dy > 10) {
                if (bottomBarStatus == BottomBarStatus.EXPAND) {
                    // The status flips before the animation starts, so more deltas in the same
                    // direction do nothing even before isAnimating turns true.
                    bottomBarStatus = BottomBarStatus.COLLAPSED;
                    ViewCompat.animate(bottomBar).translationY(StringUtils.dp2px(this, 70)).setDuration(300).setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationCancel(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            isAnimating = false;
                        }

                        @Override
                        public void onAnimationStart(View view) {
                            isAnimating = true;
                        }
                    });
                }
            } else if (dy < -10) {
                if (bottomBarStatus == BottomBarStatus.COLLAPSED) {
                    bottomBarStatus = BottomBarStatus.EXPAND;
                    ViewCompat.animate(bottomBar).translationY(0).setDuration(300).setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationCancel(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            isAnimating = false;
                        }

                        @Override
                        public void onAnimationStart(View view) {
                            isAnimating = true;
                        }
                    });
                }
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolbar has to be bound by now, so this must come after super.onCreate.
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item acts like the back button.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R2.id.shoot_fab)
    public void onViewClicked() {
        // Only "BEGINNING" allows shooting. "END" shows the activity-ended toast, and any other
        // value shows the not-started toast.
        String shortVideoState = CommonUtils.getInstance().getShortVideoState();
        switch (shortVideoState) {
            case "BEGINNING":
                // Storage, camera and audio permissions are requested with request code 1, and
                // login is checked only after they are granted.
                MPermissionUtils.requestPermissions(this, 1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onError(String errMsg) {

                            }

                            @Override
                            public void onLoginResult(boolean isSuccess) {
                                if (isSuccess) {
                                    // Both shoot screens receive activityId under "id"; useShootV2
                                    // picks which route opens.
                                    if (StringUtils.useShoot2()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", activityId);
                                        RouterManager.navigateToPathWithBundle("/micro/short_video_shoot2", bundle);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", activityId);
                                        RouterManager.navigateToPathWithBundle("/micro/short_video_shoot", bundle);
                                    }

                                } else {
                                    // If not logged in, shows a toast and opens the login screen.
                                    Toasty.normal(ShortVideoUserActivity.this, "尚未登录或登录已失效！").show();
                                    RouterManager.navigateToLoginDelayed(ShortVideoUserActivity.this, 0);
                                }
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        // If permission is denied, shows the dialog that points the user to the
                        // app settings.
                        MPermissionUtils.showTipsDialog(ShortVideoUserActivity.this);
                    }
                });
                break;
            case "END":
                showToastWithDuration("活动已结束！", 4);
                break;
            default:
                showToastWithDuration("活动未开始！", 4);
                break;
        }
    }
}
