/*
 * The presenter has two kinds of methods: three requests that the view calls and the presenter
 * hands on to the model unchanged, and four results that the model calls back. Those four mirror
 * the view's four methods one for one.
 */
package com.elledor.module_practice.newhome;

import com.elledor.webtv.commonlib.entity.civilized.PracticeHomeMenuListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeNewHomeBean;

/**
 * MVP contract for the practice home: the site's menu layout (menu/layoutList), the home data of
 * one institution (ins/homeHL) and the user's volunteer status (vol/isVol).
 */
public interface PracticeNewHomeContract {

    interface PracticeNewHomeModel {
        void getMenu();

        /**
         * instId picks the institution and phone identifies the user; both are sent as query
         * parameters along with the site id.
         */
        void getHomeData(String instId, String phone);

        /**
         * A failed request still answers, through setVolunteerStatus with null.
         */
        void getVolunteerStatus(String phone);
    }

    interface PracticeNewHomePresenter {
        void getMenu();

        void getHomeData(String instId, String phone);

        void getVolunteerStatus(String phone);

        void showMenu(PracticeHomeMenuListBean practiceMenuList);

        void showHome(PracticeNewHomeBean practiceHome);

        /**
         * info is null when the status request failed.
         */
        void setVolunteerStatus(PracticeIsVolunteerBean info);

        /**
         * The menu and home requests send the same messages here, so this call alone does not show
         * which of them failed.
         */
        void showError(String errorMsg);
    }

    interface PracticeNewHomeView {
        void showHome(PracticeNewHomeBean practiceHome);

        void showError(String errorMsg);

        void showMenu(PracticeHomeMenuListBean practiceMenuList);

        void setVolunteerStatus(PracticeIsVolunteerBean info);
    }
}
