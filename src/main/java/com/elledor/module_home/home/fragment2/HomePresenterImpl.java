/*
 * Assembles the home screen's tab pages from the configured third-level menus and hands them to
 * the view. showMenus maps each menu's typeId, and for types 1 and 9 also its styleId, to a page
 * built by the news, live or activities service fetched through ARouter when the presenter is
 * created. Alongside, it collects each menu's name as the tab title. The recommended page comes
 * from recommendFragment, which picks its class by the current site id. The view is set once in
 * the constructor and cleared by onDestroy, so showMenus must run before onDestroy.
 */
package com.elledor.module_home.home.fragment2;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.home.TestFragment;
import com.elledor.module_home.home.fragment2.main.HomeListFragment;
import com.elledor.module_home.home.panzhou.PanZhouListFragment;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.service.ActivitiesService;
import com.elledor.webtv.commonlib.service.LiveService;
import com.elledor.webtv.commonlib.service.NewsService;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl implements HomeContract.HomeViewPresenter {

    /**
     * Held from construction until onDestroy; showMenus reports its result only through this
     * reference.
     */
    private HomeContract.HomeView homeView;
    /** The pages of the other modules come from their ARouter services. */
    private NewsService newsService = (NewsService) ARouter.getInstance().build("/news/service").navigation();
    private LiveService liveService = (LiveService) ARouter.getInstance().build("/live/service").navigation();
    private ActivitiesService activitiesService = (ActivitiesService) ARouter.getInstance().build("/act/service").navigation();

    public HomePresenterImpl(HomeContract.HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onDestroy() {
        // After this call the presenter must not be asked to show menus, because showMenus calls
        // showTabs on this field.
        homeView = null;
    }

    /**
     * fragments and params stay index-aligned: slot 0 is always the recommended tab and menu i
     * maps to slot i + 1, so three menus give four tabs. Sites 175 and 222 (Panzhou) have their
     * own recommended list.
     */
    @Override
    public void showMenus(List<AppConfigBean.ThreeMenus> menus) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        String[] params;
        // A null or empty menu list falls to the else branch, which yields the single recommended
        // tab with one title.
        if (menus != null && menus.size() != 0) {
            fragments.add(recommendFragment());
            // One slot more than the menu count leaves room for the recommended title at index 0.
            params = new String[menus.size() + 1];
            params[0] = "推荐";
            for (int i = 0; i < menus.size(); i++) {
                AppConfigBean.ThreeMenus threeMenus = menus.get(i);
                int type = threeMenus.getTypeId();
                params[i + 1] = threeMenus.getMenuName();
                switch (type) {
                    case 4:
                        fragments.add(newsService.getTitleNewsFragment(null, threeMenus.getUrl()));
                        break;
                    case 1:
                        // Declared inside case 1 but scoped to the whole switch block, so the
                        // later cases assign and reuse this same variable.
                        Fragment fragment;
                        // Within type 1, styleId 1 gets a TestFragment placeholder; any other
                        // styleId gets the program page for the menu's secondId.
                        if (threeMenus.getStyleId() == 1) {
                            fragment = new TestFragment();
                        } else {
                            // Appending an empty string turns the numeric secondId into a String
                            // argument.
                            fragment = newsService.getProgramFragment(threeMenus.getSecondId() + "", "1");
                        }
                        fragments.add(fragment);
                        break;
                    case 3://直播
                        fragment = liveService.getLiveListFragment(null);
                        fragments.add(fragment);
                        break;
                    case 6://新闻
                        fragment = newsService.getNewListFragment(threeMenus.getUrl());
                        fragments.add(fragment);
                        break;
                    case 7://便民生活
                        fragment = newsService.getGoodLifeFragment();
                        fragments.add(fragment);
                        break;
                    case 2:
                        fragment = activitiesService.getActivityTempFragment(null, false, 1);
                        fragments.add(fragment);
                        break;
                    case 9:
                        // A styleId outside 1 to 4 gets a placeholder page, so fragments stays as
                        // long as params.
                        switch (threeMenus.getStyleId()) {//1,乡镇；2,政务；3,专题；4,乡镇三期
                            case 1:
                                fragment = newsService.getTownListFragment(null, threeMenus.getUrl());
                                fragments.add(fragment);
                                break;
                            case 2:
                                fragment = newsService.getGovernmentListFragment(null, threeMenus.getUrl());
                                fragments.add(fragment);
                                break;
                            case 3:
                                fragment = newsService.getSpecialListFragment(null, threeMenus.getUrl(), false);
                                fragments.add(fragment);
                                break;
                            case 4:
                                fragment = newsService.getTown3ListFragment(null, threeMenus.getUrl());
                                fragments.add(fragment);
                                break;
                            default:
                                fragment = new TestFragment();
                                fragments.add(fragment);
                                break;
                        }
                        break;
                    case 10:
                        fragment = liveService.getTeleTextFragment(null);
                        fragments.add(fragment);
                        break;
                    case 12://互动直播
                        // Types 12, 13 and 14 all build the mixed live list and differ only in the
                        // second argument: an empty string, "2" and "1".
                        fragment = liveService.getMixLiveListFragment(null, "");
                        fragments.add(fragment);
                        break;
                    case 13:// 互动直播 音频
                        fragment = liveService.getMixLiveListFragment(null, "2");
                        fragments.add(fragment);
                        break;
                    case 14://互动直播 视频
                        fragment = liveService.getMixLiveListFragment(null, "1");
                        fragments.add(fragment);
                        break;
                    case 22://直播站
                        fragment = liveService.getNewLiveListFragment();
                        fragments.add(fragment);
                        break;
                    case 16:
                        // Same page as type 2, except the first argument is an empty string rather
                        // than null.
                        fragment = activitiesService.getActivityTempFragment("", false, 1);
                        fragments.add(fragment);
                        break;
                    case 15://乡镇
                        fragment = newsService.getTown2ListMainFragment(threeMenus.getUrl());
                        fragments.add(fragment);
                        break;
                    default:
                        // An unknown typeId still adds a page so that every title has one; for
                        // example, menus with types 4 and 99 give fragments [recommended, title
                        // news, TestFragment] against params [推荐, name 0, name 1].
                        fragment = new TestFragment();
                        fragments.add(fragment);
                        break;
                }
            }
        } else {
            fragments.add(recommendFragment());
            params = new String[]{"推荐"};
        }
        // Both branches reach here with fragments.size() equal to params.length.
        homeView.showTabs(fragments, params);
    }

    /** 推荐: the recommended feed page that opens the tabs. */
    private Fragment recommendFragment() {
        // Read on every call, so each showMenus picks the class for the site id current at that
        // moment.
        int siteId = CommonUtils.getInstance().getSiteId();
        if (siteId == 175 || siteId == 222) {
            return new PanZhouListFragment();
        }
        return new HomeListFragment();
    }
}
