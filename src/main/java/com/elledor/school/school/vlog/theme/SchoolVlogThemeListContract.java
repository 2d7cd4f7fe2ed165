/*
 * Declares the three roles of the theme list screen: the model fetches a page after lastId, the
 * presenter relays its result, and the view renders themes or an error, each flagged with
 * isLoadMore.
 */
package com.elledor.school.school.vlog.theme;

import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;

import java.util.List;

public interface SchoolVlogThemeListContract {
    interface SchoolVlogThemeListView  {
        void showError(String msg, boolean isLoadMore);

        void showThemes(List<SchoolThemeBean> theme, boolean isLoadMore);
    }

    interface SchoolVlogThemeListPresenter {
        void loadThemes(int lastId);

        void showError(String msg, boolean isLoadMore);

        void showThemes(List<SchoolThemeBean> theme, boolean isLoadMore);
    }

    interface SchoolVlogThemeListModel {
        void loadThemes(int lastId);
    }
}
