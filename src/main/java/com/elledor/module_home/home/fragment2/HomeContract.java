package com.elledor.module_home.home.fragment2;

import androidx.fragment.app.Fragment;

import com.elledor.webtv.commonlib.entity.config.AppConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract between the tabbed home pages (HomeFragment2, PanZhouHomeFragment) and the presenter
 * that turns the configured top menus into tab pages.
 */
public interface HomeContract {

    interface HomeView {
        /** One page per title, in the same order. */
        void showTabs(ArrayList<Fragment> fragments, String[] titles);
    }

    interface HomeViewPresenter {
        void showMenus(List<AppConfigBean.ThreeMenus> menus);

        void onDestroy();
    }
}
