/*
 * Builds the app's main tabbed screen from a cached app configuration and opens detail screens
 * requested from H5 pages. onCreate styles the status bar, requests permissions and asks
 * HomePresenter for the config. The presenter reads it through HomeModel and calls back initView
 * or setConfigError before onCreate goes on to toH5Activity. initView turns each configured tab
 * menu into one fragment in a non-scrolling pager and gives the tab bar only the menus with
 * non-empty titles, then starts an update check. The back key needs a double press to exit, and
 * the lifecycle methods report page views to two analytics services.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.ActivityListFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempFragment;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.CircleHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.city.CityFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VersionBean;
import com.ixnevex.cloud.webtv.yunshang.home.fragment.HomeFragment;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.HomeFragment2;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.GoodsHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.LiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.NewLiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextFragment;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckDrawHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.Town3ListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListFragment;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddPictureFragment;
import com.ixnevex.cloud.webtv.yunshang.user.UserCenterFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.UpdateAPK;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.CommonDialog;
import com.ixnevex.cloud.webtv.yunshang.view.NoScrollViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.ltab.HomeTab;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under the path "home", so other screens can open it by that name.
 */
@Route("home")
public class HomeActivity extends BaseActivity implements HomeContract.HomeView, BaseActivity.InputListener {
    /**
     * Holds one page per tab menu in config order; only initView fills it, and it is then handed
     * to HomePagerAdapter. Menus with typeId 4 add a placeholder entry.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    //导航文字
    private String[] mTitles;
    /**
     * The new arrays are copies of the title and icon arrays with every entry whose title is empty
     * removed; they are what the tab bar receives.
     */
    private String[] newTitles;
    //未选中图标
    private String[] mNormalIcons;
    private String[] newNormalIcons;
    //选中图标
    private String[] mSeleIcons;
    private String[] newSeleIcons;

    @BindView(R.id.tabbar)
    HomeTab tabbar;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.homelayout)
    LinearLayout homelayout;
    private HomePagerAdapter mAdapter;
    /**
     * Created in onCreate. It owns a HomeModel and calls initView or setConfigError on this
     * activity.
     */
    private HomePresenter mPresenter;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Number of tab menus whose title is empty, counted in initView and used to size the filtered
     * tab bar arrays. It starts at 0 and is only ever increased.
     */
    private int index = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // On Android 6.0 and later the window draws its own transparent status bar with dark
        // icons; earlier versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // This second call replaces the visibility flags set above. It keeps the light status bar
        // and adds LAYOUT_FULLSCREEN so content is laid out under the status bar.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            int state = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(state|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 请求存储与读取手机状态权限
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}
                , new MPermissionUtils.OnPermissionListener() {
                    // Both results are ignored, so the screen builds the same way whether storage
                    // and phone state access are granted or denied; 1 is the request code.
                    @Override
                    public void onPermissionGranted() {
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                });

        // Restores the persisted isLoading flag into the shared MyConfig field, defaulting to
        // false when nothing has been stored.
        MyConfig.isLoading = Hawk.get("isLoading", false);
        mPresenter = new HomePresenter(this);
        // Runs synchronously: the model reads the cached config and, through the presenter, calls
        // initView or setConfigError before this returns. So the tabs already exist when a deep
        // link below opens a detail screen on top.
        mPresenter.getConfig();
        toH5Activity();
    }


    /**
     * 根据H5传入的类型和id跳转到对应的详情页
     */
    private void toH5Activity() {
        // Runs only when both the pending H5 id and type are non-empty. H5_PTYPE must be a numeric
        // string because it goes through Integer.parseInt, and unlisted types such as 6 fall to
        // default and open nothing.
        if (!StringUtils.isEmpty(MyConfig.H5_PID) && !StringUtils.isEmpty(MyConfig.H5_PTYPE)) {
            switch (Integer.parseInt(MyConfig.H5_PTYPE)) {
                case 1://文章
                    Router.build("news_normal").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 2://图集
                    Router.build("news_picture").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 3://抓拍
                    Router.build("news_catch").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 4://小视频
                    // Each route takes the id under its own key (id, newsId, roomId, actId,
                    // playerId or itemId), so the key changes from case to case.
                    Router.build("detail_smallvideo").with("newsId", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 5://优品
                    Router.build("goodlifedetail").with("newsId", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 7://TV
                    // Types 7, 9, 19 and 20 pass the id as an int, so H5_PID must be numeric for
                    // them; the other types pass it as a string.
                    Router.build("room_act").with("roomId", Integer.parseInt(MyConfig.H5_PID)).go(HomeActivity.this);
                    break;
                case 8://头条新闻
                    Router.build("news_title").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 9://爆料
                    Router.build("scoop_detail").with("id", Integer.parseInt(MyConfig.H5_PID)).go(HomeActivity.this);
                    break;
                case 10://新闻组织单位-乡镇街道
                    Router.build("detail_town").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 11://新闻组织单位-行政事业
                    Router.build("detail_gov").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 12://新闻组织单位-专题表彰
                    Router.build("detail_special").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 13://广播
                    Router.build("live_radio").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 14://直播
                    Router.build("live_video").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 15://圈子
                    Router.build("circle_detail").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 16://视频
                    Router.build("news_video").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 17://大转盘
                    // Types 17 and 18 both open the luck_draw route with the same id.
                    Router.build("luck_draw").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 18://砸金蛋
                    Router.build("luck_draw").with("id", MyConfig.H5_PID).go(HomeActivity.this);
                    break;
                case 19:
                    Router.build("activity_newdetail").with("actId", Integer.parseInt(MyConfig.H5_PID)).go(HomeActivity
                            .this);
                    break;
                case 20:
                    Router.build("player_detail").with("playerId", Integer.parseInt(MyConfig.H5_PID)).go(HomeActivity
                            .this);
                    break;
                case 21:
                    // Type 21 ignores H5_PID and opens share_Home through RouterManager.
                    RouterManager.router("share_Home",HomeActivity.this);
                    break;
                case 22://优惠券
                    Router.build("coupon_goods_details_activity").with("itemId", MyConfig.H5_PID).go(HomeActivity
                            .this);
                    break;
                default:
                    break;
            }
            // Clearing only the id stops the same link from opening again, because the check above
            // needs both values to be non-empty. H5_PTYPE keeps its old value.
            MyConfig.H5_PID = "";
        }
    }

    /**
     * This only hides the tab bar; hideKeyboard is what shows it again.
     */
    public void setTabbarVisibility() {
        tabbar.setVisibility(View.GONE);
    }

    @Override
    public void initView(AppConfigBean bean) {
        // Passes this activity as the layout change listener of the root layout. The input
        // listener added below is removed again in onDestroy.
        homelayout.addOnLayoutChangeListener(this);
        //解决全屏模式下软键盘遮挡视图的问题
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Registers for keyboard callbacks; hideKeyboard makes the tab bar visible again.
        addInputListener(this);

        // Any exception while building the tabs, such as a null or empty menu list, lands in the
        // catch below, which offers a restart instead of going on with a half-built screen.
        try {
            List<AppConfigBean.tabMenus> tabMenus = bean.getTabMenus();
            // Marks the first menu as checked so the first tab starts selected. This also throws
            // for an empty menu list, sending control to the catch.
            tabMenus.get(0).setCheck(true);

            // The three arrays are parallel: index i holds the title, normal icon and selected
            // icon of menu i.
            mTitles = new String[tabMenus.size()];
            mNormalIcons = new String[tabMenus.size()];
            mSeleIcons = new String[tabMenus.size()];
            for (int i = 0; i < tabMenus.size(); i++) {
                mTitles[i] = tabMenus.get(i).getMenuName();
                mNormalIcons[i] = tabMenus.get(i).getMenuIcon();
                mSeleIcons[i] = tabMenus.get(i).getMenuIconPre();
                // The menu typeId picks the fragment for that page. Each menu normally adds
                // exactly one page, so page order follows menu order.
                switch (tabMenus.get(i).getTypeId()) {
                    case 1://首页文章列表
                        // isRedAct becomes true when any menu, at any position, has typeId 17, the
                        // circle tab. For example, menus of types 1, 5 and 17 give true, and types
                        // 1 and 5 give false.
                        boolean isRedAct = false;
                        for (int j = 0; j < tabMenus.size(); j++) {
                            //判断栏目中是否包含类型为17的栏目
                            if (tabMenus.get(j).getTypeId() == 17)
                                isRedAct = true;
                        }
                        // 后台接口是空或者为1时，用老版，不为空也不为1时，用新版
                        if (!TextUtils.isEmpty(bean.getHomeStyle()) && !"1".equals(bean.getHomeStyle())) {
                            // A homeStyle that is non-empty and not "1" selects HomeFragment2,
                            // which also gets the logos and the three menus; an empty or "1" style
                            // selects HomeFragment. For example, "2" picks HomeFragment2 and ""
                            // picks HomeFragment.
                            fragmentList.add(HomeFragment2.newInstance(bean.getHomeStyle(), bean.getAppLogo(), bean
                                    .getAppTitleLogo(), bean.getThreeMenus(), isRedAct));
                        } else {
                            fragmentList.add(HomeFragment.newInstance(isRedAct, bean.getAppTitleLogo()));
                        }
                        break;
                    case 3://同城
                        fragmentList.add(CityFragment.newInstance());
                        break;
                    case 4://视频列表
                        // Type 4 adds a placeholder page so later pages keep their positions.
                        fragmentList.add(new TestFragment());
                        break;
                    case 5://用户中心
                        fragmentList.add(UserCenterFragment.newInstance());
                        break;
                    case 6://直播列表
                        fragmentList.add(LiveListFragment.newInstance(tabMenus.get(i).getMenuName()));
                        break;
                    case 7://头条新闻 数字报
                        fragmentList.add(TitleNewsFragment.newInstance(tabMenus.get(i).getMenuName(), tabMenus.get(i)
                                .getUrl()));
                        break;
                    case 8://活动
                        fragmentList.add(ActivityListFragment.newInstance(tabMenus.get(i).getMenuName()));
                        break;
                    case 9://乡镇街道
                        // Per-section ids come from the app's config values, and the cast needs
                        // each stored value to be a String or null.
                        String countrysideId = (String) AppContext.getApp().getConValue("countrysideId");
                        fragmentList.add(TownListFragment.newInstance(tabMenus.get(i).getMenuName(), countrysideId));
                        break;
                    case 10://政务公开
                        String affairsId = (String) AppContext.getApp().getConValue("affairsId");
                        fragmentList.add(GovernmentListFragment.newInstance(tabMenus.get(i).getMenuName(), affairsId));
                        break;
                    case 11://专题表彰
                        String sectionId = (String) AppContext.getApp().getConValue("sectionId");
                        fragmentList.add(SpecialListFragment.newInstance(tabMenus.get(i).getMenuName(), sectionId, true));
                        break;
                    case 12://图文直播
                        fragmentList.add(TeleTextFragment.newInstance(tabMenus.get(i).getMenuName()));
                        break;
                    case 13://爆料
                        //判断手机系统版本号
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //5.0以及以上
                            fragmentList.add(ScoopHomeFragment.newInstance(tabMenus.get(i).getMenuName()));
                        } else {
                            //5.0以下
                            fragmentList.add(new TestFragment());
                        }
                        break;
                    case 14://融合直播
                        // Types 14, 15 and 16 all open MixLiveListFragment and differ only in the
                        // second argument: "", "2" and "1".
                        fragmentList.add(MixLiveListFragment.newInstance(tabMenus.get(i).getMenuName(), ""));
                        break;
                    case 15://融合直播
                        fragmentList.add(MixLiveListFragment.newInstance(tabMenus.get(i).getMenuName(), "2"));
                        break;
                    case 16://融合直播
                        fragmentList.add(MixLiveListFragment.newInstance(tabMenus.get(i).getMenuName(), "1"));
                        break;
                    case 17://圈子
                        //判断手机系统版本号
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //5.0以及以上
                            fragmentList.add(CircleHomeFragment.newInstance(tabMenus.get(i).getMenuName()));
                        } else {
                            //5.0以下
                            fragmentList.add(new TestFragment());
                        }
                        break;
                    case 18://新活动
                        fragmentList.add(ActivityTempFragment.newInstance(tabMenus.get(i).getMenuName(), false, 1));
                        break;
                    case 19://新抽奖
                        fragmentList.add(LuckDrawHomeFragment.newInstance("" + tabMenus.get(i).getTabId(), tabMenus.get
                                (i).getMenuName()));
                        break;
                    case 20://优惠券
                        fragmentList.add(GoodsHomeFragment.newInstance(tabMenus.get(i).getMenuName()));
                        break;
                    case 21://组织单位二期
                        // Type 21 reads the same countrysideId value as type 9 but shows it with
                        // Town3ListFragment.
                        String orgId = (String) AppContext.getApp().getConValue("countrysideId");
                        fragmentList.add(Town3ListFragment.newInstance(tabMenus.get(i).getMenuName(), orgId));
                        break;
                    case 22://添加爆料图片
                        fragmentList.add(ScoopAddPictureFragment.newInstance(tabMenus.get(i).getMenuName()));
                        break;
                    case 23://电台直播
                        fragmentList.add(NewLiveListFragment.newInstance(tabMenus.get(i).getMenuName(), true));
                        break;
                    default:
                        // Unknown typeIds still get a placeholder TestFragment page, so such a
                        // menu keeps its slot and later pages keep their positions.
                        fragmentList.add(new TestFragment());
                        break;
                }
            }
            // The adapter receives the finished list; no fragments are added after this point.
            mAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragmentList);
            //去掉切换动画
            viewPager.setHasScrollAnim(false);
            viewPager.setAdapter(mAdapter);
            // Keeps every page other than the visible one alive, so switching tabs does not
            // recreate fragments; with 5 pages the limit is 4.
            viewPager.setOffscreenPageLimit(fragmentList == null ? 0 : fragmentList.size() - 1);
            // Counts empty titles into the index field. Menus with an empty title keep their page
            // in the pager but get no button in the tab bar.
            for (String mTitle : mTitles) {
                if (StringUtils.isEmpty(mTitle)) {
                    index++;
                }
            }

            // Sized to drop the empty-titled menus: 5 menus with 1 empty title give arrays of
            // length 4.
            newTitles = new String[tabMenus.size() - index];
            newNormalIcons = new String[tabMenus.size() - index];
            newSeleIcons = new String[tabMenus.size() - index];
            int m = 0;
            // Copies the non-empty entries in order, with m as the next free slot. For titles [A,
            // "", B] the result is [A, B] and m ends at 2.
            for (int i = 0; i < mTitles.length; i++) {
                if (StringUtils.isNotEmpty(mTitles[i])) {
                    newTitles[m] = mTitles[i];
                    newNormalIcons[m] = mNormalIcons[i];
                    newSeleIcons[m] = mSeleIcons[i];
                    m++;
                }
            }
            // All tab bar setters run before setupWithViewPager, which links tab selection to
            // pager pages; sizes are converted from dp to pixels.
            tabbar.setSeleUrls(newSeleIcons);
            tabbar.setNormalUrls(newNormalIcons);
            tabbar.setImgPaddint(StringUtils.dip2px(HomeActivity.this, 2));
            tabbar.setSeleColor(HomeThemeColorUtil.getCheckColor());
            tabbar.setNormalColor(HomeThemeColorUtil.getNormalColor());
            tabbar.setDataText(newTitles);
            tabbar.setTextSize(12);
            tabbar.setImgSize(StringUtils.dip2px(HomeActivity.this, 25), StringUtils.dip2px(HomeActivity.this, 25));
            tabbar.setupWithViewPager(viewPager);
        } catch (Exception e) {
            // Back and outside touch cannot dismiss the dialog, so the user must pick restart or
            // exit.
            new CommonDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("警告", R.color.global_base)
                    .setMessage("界面配置信息出错,是否重启App?")
                    .setPositiveButton("重启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restart gets the package's launch intent, adds CLEAR_TOP, starts it
                            // and finishes this activity. If the intent is null, only adding the
                            // flag is skipped.
                            Intent i = getBaseContext().getPackageManager()
                                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
                            if (i != null) {
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            startActivity(i);
                            finish();
                        }
                    }, R.color.global_base)
                    .setNegativeButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, R.color.global_black_lv2)
                    .show();

        }
        // Placed after the try/catch, so the update check starts even when building the tabs
        // failed.
        new UpdateAPK(this, false).setListener(new UpdateAPK.OnStateListener() {
            @Override
            public void onState(String info) {
                Toasty.normal(HomeActivity.this, info, Toast.LENGTH_SHORT).show();
            }

            // Stores the latest version data in the app's shared config under versionBean; the
            // back key exit path resets it to null.
            @Override
            public void getData(VersionBean.DataBean data) {
                ((AppContext) getApplication()).getConfData().put("versionBean", data);
            }
        }).checkUpdate();
    }


    @Override
    public void setConfigError() {
        // Shown when no config is cached. Cancel and outside touch are off, so the user must
        // choose. Retry starts the launch activity again with CLEAR_TOP without finishing this
        // one, and exit finishes it.
        new CommonDialog.Builder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle("提示", R.color.global_black_lv1)
                .setMessage("重新获取配置信息，否则将退出", R.color.global_gray_lv1)
                .setPositiveButton("重新获取", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(getBaseContext().getPackageName());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                }, R.color.global_black_lv2)
                .setNegativeButton("残忍退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, R.color.global_base)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are handled in this order: a full-screen video player gets the press first.
        // Otherwise a press more than 800 ms after the last hint shows the hint again, and a press
        // within 800 ms exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Long t = System.currentTimeMillis();

            // When this returns true the press ends here, and lastBackPressTime is left unchanged.
            if (GSYVideoPlayer.backFromWindowFull(this)) {
                return true;
            }

            // Example: with lastBackPressTime 0, a press at 10000 gives 10000 > 800, so the hint
            // shows and 10000 is stored. A press at 10500 gives 500 and goes on to exit, while one
            // at 11000 gives 1000 and shows the hint again.
            if (t - lastBackPressTime > 800) {
                lastBackPressTime = t;
                Toasty.normal(this, "再按一次退出").show();
                return true;
            }
            // Before exiting, deletes the cached circle_local entry and resets the stored
            // versionBean to null.
            if (Hawk.contains("circle_local"))
                Hawk.delete("circle_local");
            ((AppContext) getApplication()).getConfData().put("versionBean", null);
            finish();
        }
        // After finish() the back event still goes on to the superclass handler; all other keys go
        // only there.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a "首页" page view in Baidu and Umeng analytics. onPause ends it under
        // the same name, so both methods must use the same name.
        StatService.onResume(this);
        StatService.onPageStart(this, "首页");
        //使用百度和友盟统计时调用
        MobclickAgent.onPageStart("首页"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "首页");
        //使用百度和友盟统计时调用
        MobclickAgent.onPageEnd("首页"); //统计页面
        MobclickAgent.onPause(this);          //统计时长
    }

    @Override
    public void showkeyboard() {
    }

    @Override
    public void hideKeyboard() {
        // Shows the tab bar again when the keyboard hides, undoing setTabbarVisibility;
        // showkeyboard does nothing.
        tabbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Removes the input listener added in initView before the base class tears down.
        removeInputListener(this);
        super.onDestroy();
    }
}
