/*
 * Builds the app's main screen. A presenter loads the remote app configuration, and showConfig
 * turns its tab menu list into one fragment per entry, hosted in a non-swiping view pager that a
 * bottom tab bar drives. Before that, initViews opens any page cached in PathConfigConstant and
 * any push payload carried by the launch intent; later pushes arrive through the event bus.
 * Feature fragments come from router-injected service interfaces, so onCreate must fill those
 * fields before the configuration is applied. Child fragments reach the activity through
 * fragmentCallback, and a second back press within 800 ms finishes the activity.
 */
package com.elledor.module_home.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.city.CityFragment;
import com.elledor.module_home.home.fragment.HomeFragment;
import com.elledor.module_home.home.fragment2.HomeFragment2;
import com.elledor.module_home.home.fuquan.FuQuanHomeFragment;
import com.elledor.module_home.home.nanbu.NanBuHomeFragment;
import com.elledor.module_home.home.panzhou.PanZhouHomeFragment;
import com.elledor.module_home.utils.AndroidBug5497Workaround;
import com.elledor.module_home.utils.ltab.HomeTab;
import com.elledor.module_home.utils.view.HomeMessagePop;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.HomeStyle;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.PushParametersBean;
import com.elledor.webtv.commonlib.entity.VersionBean;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.entity.config.MessageDetailBean;
import com.elledor.webtv.commonlib.service.ActivitiesService;
import com.elledor.webtv.commonlib.service.BrokeService;
import com.elledor.webtv.commonlib.service.CircleService;
import com.elledor.webtv.commonlib.service.LiveService;
import com.elledor.webtv.commonlib.service.NewsService;
import com.elledor.webtv.commonlib.service.PracticeService;
import com.elledor.webtv.commonlib.service.ShopService;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.UpdateAPK;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.NoScrollViewPager;
import com.elledor.webtv.commonlib.utils.view.SaturationView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/homeAct")
public class HomeActivity extends BaseActivity implements HomeContract.HomeView, BaseActivity.InputListener {

    /**
     * Holds one page per configured menu entry; the tab bar drives paging through
     * setupWithViewPager in showConfig.
     */
    @BindView(R2.id.fragments)
    NoScrollViewPager viewPager;
    @BindView(R2.id.tabbar)
    HomeTab tabbar;
    @BindView(R2.id.homelayout)
    LinearLayout homelayout;
    /**
     * Filled in menu order by showConfig: one fragment per menu item whose name is not empty.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private HomePagerAdapter pagerAdapter;
    private String[] menuNames;//导航菜单名称 后台配置
    private String[] menuIconPreUrls;//导航菜单选中图标地址
    private String[] menuIcons;//导航菜单地址
    private String[] visibleMenuNames;//导航菜单名称 去除隐藏tab
    private String[] visibleMenuIcons;//导航菜单图标名称 去除隐藏tab
    private String[] visibleSelectedIconUrls;//选中图标去除隐藏tab
    /**
     * Created with this activity as its view in initViews; loadConfig is the only call made on it
     * here.
     */
    private HomePresenter homePresenter;
    /**
     * Push payload not yet routed. While it is non-null, pushMessage ignores new events, and
     * handlePushBean resets it to null after handling each payload.
     */
    private PushParametersBean pendingPushBean;

    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 means the first
     * press always gives a gap above 800 and shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * These service fields are filled by HomeActivity$$ARouter$$Autowired.inject when onCreate
     * calls ARouter inject; each name is the router path looked up for that field.
     */
    @Autowired(name = "/user/userInfo")
    public UserService userService;
    @Autowired(name = "/live/service")
    public LiveService liveService;
    @Autowired(name = "/act/service")
    public ActivitiesService activitiesService;
    @Autowired(name = "/broke/service")
    public BrokeService brokeService;
    @Autowired(name = "/news/service")
    public NewsService newsService;
    @Autowired(name = "/circles/services")
    public CircleService circleService;
    @Autowired(name = "/shop/service")
    public ShopService shopService;
    @Autowired(name = "/practice/service")
    public PracticeService practiceService;
    /**
     * Count of menu entries with an empty name; showConfig increments it and sizes the visible-tab
     * arrays as menus.size() minus this count.
     */
    private int hiddenTabCount = 0;

    /**
     * Handed to child fragments so they can join or leave the BaseActivity input listener list, or
     * remove the bottom bar, without depending on the activity type.
     */
    private HomeActivityInterface fragmentCallback = new HomeActivityInterface() {
        @Override
        public void addInputListener(InputListener inputListener) {
            HomeActivity.this.addInputListener(inputListener);
        }

        @Override
        public void removeInputListener(InputListener inputListener) {
            HomeActivity.this.removeInputListener(inputListener);
        }

        @Override
        public void hideBottomBar() {
            hideTabBar();
        }
    };

    @Override
    protected void initViews() {
        // Copies the stored isLoading value, with false as the supplied default, into
        // PathConfigConstant before any other step.
        PathConfigConstant.isLoading = Hawk.get("isLoading", false);
        homePresenter = new HomePresenter(this);
        // The cached page and the launch push are routed right after the config request is made.
        homePresenter.loadConfig();
        routeToPushTarget();
        //处理启动时携带的推送参数
        pendingPushBean = (PushParametersBean) getIntent().getSerializableExtra("msg");
        handlePushBean(pendingPushBean);
    }

    @Override
    public void showConfig(AppConfigBean appConfigBean) {
        int SDK_INT = Build.VERSION.SDK_INT;

        // The activity itself is passed as the layout-change listener, and it joins its own input
        // listener list, so onKeyboardShown can bring the tab bar back.
        homelayout.addOnLayoutChangeListener(this);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        addInputListener(HomeActivity.this);
        // Any exception while building pages or tabs is caught below and turned into a
        // restart-or-exit dialog, and that includes an empty menu list failing at get(0).
        try {
            List<AppConfigBean.tabMenus> menus = appConfigBean.getTabMenus();

            // The first entry is marked as checked; this throws when the list is empty.
            menus.get(0).setCheck(true);
            int num = menus.size();
            // The three arrays run in parallel, indexed by menu position, and they also hold
            // entries whose name is empty.
            menuNames = new String[num];
            menuIcons = new String[num];
            menuIconPreUrls = new String[num];

            for (int i = 0; i < menus.size(); i++) {
                menuNames[i] = menus.get(i).getMenuName();
                menuIcons[i] = menus.get(i).getMenuIcon();
                menuIconPreUrls[i] = menus.get(i).getMenuIconPre();
                int typeid = menus.get(i).getTypeId();
                if (StringUtils.isEmpty(menuNames[i])) {
                    continue;
                }

                // Reset for each entry; only the type 1 branch computes it, by scanning all menus
                // for a type 17 entry.
                boolean show_circle = false;
                // Each type id picks a fragment. Unknown ids and type 20 get a TestFragment
                // placeholder, as do types 13 and 17 below LOLLIPOP, and type 4.
                switch (typeid) {
                    case 1:
                        // 判断是否存在圈子Tab
                        for (AppConfigBean.tabMenus item : menus) {
                            if (item.getTypeId() == 17) {
                                show_circle = true;
                                break;
                            }
                        }

                        // Site ids choose the home variant first. Only when neither pair matches
                        // does homeStyle decide: empty or "1" gives HomeFragment, and any other
                        // value gives HomeFragment2 with that style, except the case handled just
                        // below.
                        if (CommonUtils.getInstance().getSiteId() == 148 || CommonUtils.getInstance().getSiteId() == 143) {
                            fragments.add(NanBuHomeFragment.newInstance(appConfigBean.getThreeMenus(), show_circle, appConfigBean.getAppTitleLogo()));
                        } else if (CommonUtils.getInstance().getSiteId() == 175 || CommonUtils.getInstance().getSiteId() == 222) {
                            fragments.add(PanZhouHomeFragment.newInstance(appConfigBean.getThreeMenus(), appConfigBean.getAppTitleLogoAndroid()));
                        } else {
                            if (!TextUtils.isEmpty(appConfigBean.getHomeStyle())
                                    && !"1".equals(appConfigBean.getHomeStyle())) {
                                // homeStyle为6时不使用HomeFragment2，使用FuQuanHomeFragment
                                if ("6".equals(appConfigBean.getHomeStyle())) {
                                    fragments.add(FuQuanHomeFragment.newInstance(appConfigBean.getThreeMenus(),
                                            appConfigBean.getCenterTabMenus(), appConfigBean.getTodayRec(),
                                            appConfigBean.getAppLogo(), appConfigBean.getAppTitleLogo(),
                                            appConfigBean.getAppTitleLogoAndroid()));
                                } else {
                                    fragments.add(HomeFragment2.newInstance(appConfigBean.getHomeStyle(), appConfigBean.getAppLogo(), appConfigBean.getAppTitleLogo(), appConfigBean.getThreeMenus(), show_circle));
                                }
                            } else {
                                fragments.add(HomeFragment.newInstance(show_circle, appConfigBean.getAppTitleLogo()));
                            }
                        }

                        break;
                    case 3:
                        fragments.add(CityFragment.newInstanceWithPermissionPrompt(false));
                        break;
                    case 4:
                        fragments.add(new TestFragment());
                        break;
                    case 5:
                        // The user centre gets fragmentCallback so it can register input listeners
                        // or hide the tab bar.
                        fragments.add(userService.getUserCenterFragment(fragmentCallback));
                        break;
                    case 6:
                        fragments.add(liveService.getLiveListFragment(menus.get(i).getMenuName()));
                        break;
                    case 7:
                        fragments.add(newsService.getTitleNewsFragment(menus.get(i).getMenuName(), menus.get(i).getUrl()));
                        break;
                    case 8:
                        // 活动
                        fragments.add(activitiesService.getActivityTempFragment(menus.get(i).getMenuName(), false, 1));
                        break;
                    case 9:
                        fragments.add(newsService.getTownListFragment(menus.get(i).getMenuName(), CommonUtils.getInstance().getCountrysideId()));
                        break;
                    case 10:
                        fragments.add(newsService.getGovernmentListFragment(menus.get(i).getMenuName(), CommonUtils.getInstance().getAffairsId()));
                        break;
                    case 11:
                        // 专题
                        String sectionid = CommonUtils.getInstance().getSectionId();
                        fragments.add(newsService.getSpecialListFragment(menus.get(i).getMenuName(), sectionid, true));
                        break;
                    case 12:
                        fragments.add(liveService.getTeleTextFragment(menus.get(i).getMenuName()));
                        break;
                    case 13:

                        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            fragments.add(brokeService.getScoopHomeFragment(menus.get(i).getMenuName(), false));
                        } else {
                            fragments.add(new TestFragment());
                        }
                        break;
                    case 14:
                        // Types 14, 15 and 16 share one list fragment and differ only in the
                        // second argument: empty, "2" and "1".
                        fragments.add(liveService.getMixLiveListFragment(menus.get(i).getMenuName(), ""));
                        break;
                    case 15:
                        fragments.add(liveService.getMixLiveListFragment(menus.get(i).getMenuName(), "2"));
                        break;
                    case 16:
                        fragments.add(liveService.getMixLiveListFragment(menus.get(i).getMenuName(), "1"));
                        break;
                    case 17:
                        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            BaseFragment circleHomeFragment = circleService.getCircleHomeFragment(menus.get(i).getMenuName(), fragmentCallback);
                            fragments.add(circleHomeFragment);
                        } else {
                            fragments.add(new TestFragment());
                        }
                        break;
                    case 18:
                        // Built exactly like type 8.
                        fragments.add(activitiesService.getActivityTempFragment(menus.get(i).getMenuName(), false, 1));
                        break;
                    case 19: //抽奖
                        // The tab id is turned into a String by concatenation, so for example 42
                        // becomes "42".
                        BaseFragment luckDraw = newsService.getLuckDrawHomeFragment(menus.get(i).getTabId() + "", menus.get(i).getMenuName(), fragmentCallback);
                        fragments.add(luckDraw);
                        break;
                    case 20:
                        fragments.add(new TestFragment());
                        break;
                    case 21:
                        String town3id = CommonUtils.getInstance().getCountrysideId();
                        fragments.add(newsService.getTown3ListFragment(menus.get(i).getMenuName(), town3id));
                        break;
                    case 22:
                        // 发布爆料图片
                        fragments.add(brokeService.getScoopAddPictureFragment(menus.get(i).getMenuName(), fragmentCallback, true));
                        break;
                    case 23:
                        // 直播
                        fragments.add(liveService.getNewLiveListFragment(menus.get(i).getMenuName(), true));
                        break;
                    case 24:
                        // Types 24 and 25 differ only in the argument, 0 or 1.
                        fragments.add(newsService.getJLNewsListFragment(0));
                        break;
                    case 25:
                        fragments.add(newsService.getJLNewsListFragment(1));
                        break;
                    case 26:
                        fragments.add(newsService.getJLMultiNewsFragment());
                        break;
                    case 30:
                        fragments.add(liveService.getSanDuLiveFragment(menus.get(i).getUrl()));
                        break;
                    case 33:
                        fragments.add(newsService.getSunnyFragment(menus.get(i).getUrl()));
                        break;
                    case 35:
                        fragments.add(shopService.getFragment(false, menus.get(i).getMenuName()));//商城
                        break;
                    case 36:
                        fragments.add(practiceService.getPracticeHomeFragment(menus.get(i).getUrl(), menus.get(i).getMenuName(), true, HomeStyle.QIXIA, false));
                        break;
                    case 39:
                        fragments.add(newsService.getNewListFragment(menus.get(i).getUrl())); // 列表页
                        break;
                    case 40:
                        fragments.add(liveService.getLuoHeLiveFragment());
                        break;
                    default:
                        fragments.add(new TestFragment());
                        break;
                }

            }

            // The adapter receives one page per visible entry; entries whose name is empty get
            // none.
            pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setHasScrollAnim(false);
            viewPager.setAdapter(pagerAdapter);
            // Up to three pages on each side of the current one stay alive, so nearby tabs keep
            // their state when switched.
            viewPager.setOffscreenPageLimit(3);
            // 處理隱藏tab

            for (String menuName : menuNames) {
                // An entry counts as hidden when its name is empty; for example names [A, "", C]
                // give hiddenTabCount 1 and visible arrays of length 2.
                if (StringUtils.isEmpty(menuName)) {
                    hiddenTabCount += 1;
                }
            }

            visibleMenuNames = new String[menus.size() - hiddenTabCount];
            visibleMenuIcons = new String[menus.size() - hiddenTabCount];
            visibleSelectedIconUrls = new String[menus.size() - hiddenTabCount];
            int nums = 0;
            // Copies non-hidden entries in order, compacting them: with names [A, "", C], A goes
            // to slot 0 and C to slot 1, and the icons follow the same slots.
            for (int index = 0; index < menuNames.length; index++) {
                if (StringUtils.isNotEmpty(menuNames[index])) {
                    visibleMenuNames[nums] = menuNames[index];
                    visibleMenuIcons[nums] = menuIcons[index];
                    visibleSelectedIconUrls[nums] = menuIconPreUrls[index];
                    nums += 1;
                }
            }
            // The tab bar is fed only the compacted arrays, so its positions count visible tabs
            // alone.
            tabbar.setSeleUrls(visibleSelectedIconUrls);
            tabbar.setNormalUrls(visibleMenuIcons);
            tabbar.setImgPaddint(StringUtils.dp2px(this, 2));
            //部分站点单独处理底部tab颜色
            if (CommonUtils.getInstance().getSiteId() != 175 &&
                    CommonUtils.getInstance().getSiteId() != 222) {
                tabbar.setSeleColor(HomeThemeColorUtil.getSelectedColor());
                tabbar.setNormalColor(HomeThemeColorUtil.getNormalColor());
            } else {
                // Sites 175 and 222 take their colours from this module's resources instead of the
                // theme helper.
                tabbar.setSeleColor(ContextCompat.getColor(this, R.color.home_tab_bottom_select));
                tabbar.setNormalColor(ContextCompat.getColor(this, R.color.home_tab_bottom_unselect));
            }
            tabbar.setDataText(visibleMenuNames);
            tabbar.setTextSize(12);
            // Icons are 25 dp square with 2 dp padding, both converted to pixels for this display.
            tabbar.setImgSize(StringUtils.dp2px(this, 25), StringUtils.dp2px(this, 25));
            tabbar.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
            // Only the buttons can close this dialog. Restart relaunches the package's launch
            // intent with FLAG_ACTIVITY_CLEAR_TOP and then finishes this activity; exit just
            // finishes it.
            new CommonDialog.Builder(this).setCancelable(false).setCanceledOnTouchOutside(false).setTitle("警告", R.color.global_base).setMessage("界面配置信息出错,是否重启App?").setPositiveButton("重启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    Intent launchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    startActivity(launchIntent);
                    finish();
                }
            }, R.color.global_base).setNegativeButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    finish();
                }
            }, R.color.global_black_lv2).show();
        }

        List<MessageDetailBean> topMessage = CommonUtils.getInstance().getTopMessage();
        if (topMessage != null && !topMessage.isEmpty()) {
            homelayout.post(() -> new HomeMessagePop(this, topMessage).showPopupWindow());
        }

        //获取版本信息
        new UpdateAPK(this, false)
                .setOnStateListener(new UpdateAPK.OnStateListener() {
                    @Override
                    public void onMessage(String message) { // 版本更新信息状态
                        Toasty.normal(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNewVersion(VersionBean.DataBean update) { // 当前版本信息
                        // The version data is stored under versionBean in the app config; the exit
                        // path in onKeyDown resets it to null.
                        CommonUtils.getInstance().putAppConfig("versionBean", update);
                    }
                }).checkUpdate();
    }

    @Override
    public void onConfigFailed() {
        // Shown when the configuration cannot be obtained; neither back nor an outside tap closes
        // it, so the user must retry or leave.
        new CommonDialog.Builder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle("提示", R.color.global_black_lv1)
                .setMessage("重新获取配置信息，否则将退出", R.color.global_gray_lv1)
                .setPositiveButton("重新获取", v -> {
                    AutoTrackerAgent.onViewClickAgent(v);
                    // Retry relaunches the app's launch intent rather than calling loadConfig
                    // again, and this activity finishes itself there.
                    restartApp(v);
                }, R.color.global_black_lv2)
                .setNegativeButton("残忍退出", v -> {
                    AutoTrackerAgent.onViewClickAgent(v);
                    exitApp(v);
                }, R.color.global_base)
                .show();
    }

    @Override
    public void onKeyboardShown() {
        // Reached through the InputListener registered in showConfig; it only brings back a tab
        // bar that hideTabBar may have removed.
        tabbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardHidden() {

    }
    // 隐藏底部栏
    public void hideTabBar() {
        // GONE also frees the bar's space in the vertical layout, so the pager can take the full
        // height.
        tabbar.setVisibility(View.GONE);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base presenter is supplied; configuration work goes through homePresenter instead.
        return null;
    }

    private void restartApp(View v) {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        // Reuses an existing instance of the launch activity in the task and clears the activities
        // above it.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
        finish();
    }

    private void exitApp(View v) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound, the bus subscription is made and the router services are injected only
        // after super.onCreate returns; showConfig and pushMessage rely on all three.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BusFactory.getBus().register(this);
        ARouter.getInstance().inject(this);
        // 首页置灰
        if (Hawk.contains("homeGray")) {
            // A stored homeGray value of 2 turns the tab bar grey by setting its saturation to 0;
            // other values leave it coloured.
            int style = (Integer) Hawk.get("homeGray");
            if (style == 2) {
                SaturationView.getInstance().setSaturation(tabbar, 0);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        // Undoes the listener registration from showConfig and the bus registration from onCreate
        // before the base class tears down.
        removeInputListener(this);
        BusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Fullscreen video consumes the key first. Otherwise, with lastBackPressTime 0 and a
            // press at 10000 ms, the gap 10000 > 800 shows the toast and stores 10000; a press at
            // 10500 ms has a gap of 500 and exits.
            Long nowTime = System.currentTimeMillis();

            //如果在全屏界面
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            }

            if (nowTime - lastBackPressTime > 800) {  // 比较两次点击的时间间隔
                lastBackPressTime = nowTime;
                Toasty.normal(this, "再按一次退出").show();
                return true;  // 消费掉这个事件，不再向上传递

            } else {
                // Before finishing, sites 148 and 227 make an extra statistics call, and the
                // cached version data is reset so the next launch checks again.
                if (CommonUtils.getInstance().getSiteId() == 148 || CommonUtils.getInstance().getSiteId() == 227) {
                    Statistics2MainInit.sendAppExitLog(0, 0);
                }
                if (Hawk.contains("circle_local")) {
                    Hawk.delete("circle_local");
                }
                CommonUtils.getInstance().putAppConfig("versionBean", null);
                finish();
            }
        }
        // Other keys, and a back press that exits, fall through to the default handling.
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void handlePushBean(PushParametersBean bean) {
        // Routes only payloads with a non-empty newID; any other payload is dropped.
        if (bean != null && StringUtils.isNotEmpty(bean.getNewID())) {
            RouterManager.navigateByPush(bean, this);
        }
        pendingPushBean = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushMessage(Event.pushSkip event) {
        if (event != null) {
            if (pendingPushBean == null) {
                pendingPushBean = event.getPushParams();
                handlePushBean(pendingPushBean);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_home;
    }

    // 根据缓存的跳转类型打开对应页面
    private void routeToPushTarget() {
        // Runs only when both the cached id and the cached type are non-empty, and cachedPath must
        // parse as an int. The cached id goes under the key each target page expects (id, newsId,
        // actId, playerId or itemId). A type with no matching case routes nowhere, yet cachedName
        // is still cleared.
        if (!StringUtils.isEmpty(PathConfigConstant.cachedName) && !StringUtils.isEmpty(PathConfigConstant.cachedPath)) {
            Bundle bundle2;
            int cachedType = Integer.parseInt(PathConfigConstant.cachedPath);
            switch (cachedType) {
                case 1:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/news/normal", bundle2);
                    break;
                case 2:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/news/picture", bundle2);
                    break;
                case 3:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/news/catch", bundle2);
                    break;
                case 4:
                    bundle2 = new Bundle();
                    bundle2.putString("newsId", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/rec/video", bundle2);
                    break;
                case 5:
                    bundle2 = new Bundle();
                    bundle2.putString("newsId", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/news/goodLifeDetail", bundle2);
                    break;
                case 8:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    // A linkUrlShare value of 1 turns sharing off for the title page; the value is
                    // unboxed, so it must be present as an Integer.
                    if ((Integer) AppConfigUtil.getInstance().get("linkUrlShare") == 1) {
                        bundle2.putBoolean("hasShare", false);
                    }
                    RouterManager.navigateToPathWithBundle("/news/title", bundle2);
                    break;
                case 9:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/broke/detail", bundle2);
                    break;
                case 10:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/news/detailTown", bundle2);
                    break;
                case 11:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/news/detailGov", bundle2);
                    break;
                case 12:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/news/detailSpecial", bundle2);
                    break;
                case 13:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/live/liveRadio", bundle2);
                    break;
                case 14:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/live/liveVideo", bundle2);
                    break;
                case 15:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/circle/detail", bundle2);
                    break;

                case 16:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/news/video", bundle2);
                    break;
                case 17:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    // Types 17 and 18 open the same page with the same key.
                    RouterManager.navigateToPathWithBundle("/news/luckDraw", bundle2);
                    break;
                case 18:
                    bundle2 = new Bundle();
                    bundle2.putString("id", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/news/luckDraw", bundle2);
                    break;
                case 19:
                    bundle2 = new Bundle();
                    bundle2.putString("actId", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/act/newdetail", bundle2);
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "activityDetail");
                    break;
                case 20:
                    bundle2 = new Bundle();
                    bundle2.putString("playerId", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/act/playerDetail", bundle2);
                    break;
                case 21:
                    // Type 21 ignores the cached id.
                    RouterManager.navigateToPath("/users/shareHome");
                    break;
                case 22:
                    bundle2 = new Bundle();
                    bundle2.putString("itemId", PathConfigConstant.cachedName);
                    RouterManager.navigateToPathWithBundle("/home/couponGoodsDetailsActivity", bundle2);
                    break;
                case 44:
                    // Type 44 needs a numeric id, which is parsed twice: once for the shop page
                    // and once for the share log.
                    ARouter.getInstance().build("/shop/shop_detail")
                            .withInt("shopId", Integer.parseInt(PathConfigConstant.cachedName))
                            .navigation();
                    ActionLogUtils.getInstance().logShopAction("share", Integer.parseInt(PathConfigConstant.cachedName));
                    break;
            }
            // Only cachedName is cleared; cachedPath stays, but the empty name keeps this branch
            // from running again on the next call.
            PathConfigConstant.cachedName = "";
        }
    }
}
