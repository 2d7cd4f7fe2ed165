package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.support.v4.app.Fragment;

import com.ixnevex.cloud.webtv.yunshang.activity.ActivityListFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.main.HomeListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.GoodLifeFragment;
import com.ixnevex.cloud.webtv.yunshang.news.information.program.ProgramFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.LiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.NewLiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextFragment;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.Town3ListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town2.Town2ListMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the tab fragments and their titles from the configured menus and hands both to the view.
 */
public class HomePresenterImpl implements HomeContract.HomeViewPresenter {

    private HomeContract.HomeView homeView;

    public HomePresenterImpl(HomeContract.HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onDestroy() {
        homeView = null;
    }

    /**
     * fragments and params stay index-aligned: slot 0 is always the recommended tab and menu i
     * maps to slot i + 1, so three menus give four tabs.
     */
    @Override
    public void setConfig(List<AppConfigBean.ThreeMenus> menus) {
        List<Fragment> fragments = new ArrayList<>();
        String[] params;
        // A null or empty menu list still yields exactly one tab, so the view never gets an empty
        // pager.
        if (menus != null && menus.size() != 0) {
            fragments.add(new HomeListFragment());
            params = new String[menus.size() + 1];
            params[0] = "推荐";
            // Every menu must add exactly one fragment, otherwise titles and pages shift out of
            // step.
            for (int i = 0; i < menus.size(); i++) {
                AppConfigBean.ThreeMenus threeMenus = menus.get(i);
                int type = threeMenus.getTypeId();
                params[i + 1] = threeMenus.getMenuName();
                switch (type) {
                    case 4:
                        fragments.add(TitleNewsFragment.newInstance(null, threeMenus.getUrl()));
                        break;
                    case 1:
                        // Declared inside case 1 but shared by the later cases, since a switch
                        // body is a single scope in Java.
                        Fragment fragment;
                        if (threeMenus.getStyleId() == 1) {
                            fragment = new TextFragment();
                        } else {
                            fragment = ProgramFragment.newInstance(threeMenus.getSecondId() + "", "1");
                        }
                        fragments.add(fragment);
                        break;
                    case 3://直播
                        fragment = LiveListFragment.newInstance(null);
                        fragments.add(fragment);
                        break;
                    case 6://新闻
                        fragment = NewListFragment.newInstance(threeMenus.getUrl());
                        fragments.add(fragment);
                        break;
                    case 7://便民生活
                        fragment = GoodLifeFragment.newInstance();
                        fragments.add(fragment);
                        break;
                    case 2:
                        fragment = ActivityListFragment.newInstance(null);
                        fragments.add(fragment);
                        break;
                    case 9:
                        // A styleId outside 1 to 4 adds no fragment, which leaves fragments one
                        // shorter than params.
                        switch (threeMenus.getStyleId()) {//1,乡镇；2,政务；3,专题；4,乡镇三期
                            case 1:
                                fragment = TownListFragment.newInstance(null, threeMenus.getUrl());
                                fragments.add(fragment);
                                break;
                            case 2:
                                fragment = GovernmentListFragment.newInstance(null, threeMenus.getUrl());
                                fragments.add(fragment);
                                break;
                            case 3:
                                fragment = SpecialListFragment.newInstance(null, threeMenus.getUrl(), false);
                                fragments.add(fragment);
                                break;
                            case 4:
                                fragment = Town3ListFragment.newInstance(null, threeMenus.getUrl());
                                fragments.add(fragment);
                                break;
                        }
                        break;
                    case 10:
                        fragment = TeleTextFragment.newInstance(null);
                        fragments.add(fragment);
                        break;
                    case 12://互动直播
                        fragment = MixLiveListFragment.newInstance(null, "");
                        fragments.add(fragment);
                        break;
                    case 13:// 互动直播 音频
                        fragment = MixLiveListFragment.newInstance(null, "2");
                        fragments.add(fragment);
                        break;
                    case 14://互动直播 视频
                        fragment = MixLiveListFragment.newInstance(null, "1");
                        fragments.add(fragment);
                        break;
                    case 22://直播站
                        fragment = NewLiveListFragment.newInstance();
                        fragments.add(fragment);
                        break;
                    case 16:
                        fragment = ActivityTempFragment.newInstance("", false, 1);
                        fragments.add(fragment);
                        break;
                    case 15://乡镇
                        fragment = Town2ListMainFragment.newInstance(threeMenus.getUrl());
                        fragments.add(fragment);
                        break;
                    // Unknown typeIds still get a placeholder page so the tab count matches the
                    // titles.
                    default:
                        fragment = new TextFragment();
                        fragments.add(fragment);
                        break;
                }
            }
        } else {
            fragments.add(new HomeListFragment());
            params = new String[]{"推荐"};
        }
        // Throws a NullPointerException if onDestroy has already run, because homeView is then
        // null.
        homeView.setNavigation(fragments, params);
    }
}
