/*
 * Declares the three roles of the volunteer search screen. The model fetches one page, the
 * presenter starts searches and receives results or errors, and the view displays them.
 */
package com.elledor.module_practice.volunteer.newlist.search;

import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

public interface PracticeVolSearchContract {
    interface PracticeVolSearchModel{
        void requestSearch(String condition, String page);
    }

    interface PracticeVolSearchPresenter{
        void showSearchResult(List<PracticeVolunteerBean> data, boolean isLoadMore);
        void search(String condition, String page);

        void showError(String msg, boolean isLoadMore);
    }

    interface PracticeVolSearchView{
        void showSearchResult(List<PracticeVolunteerBean> data, boolean isLoadMore);

        void showError(String msg, boolean isLoadMore);
    }
}
