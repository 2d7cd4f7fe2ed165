package com.elledor.school.school.vlog;

import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;

import java.util.List;

/**
 * Contract for the vlog home screen: the model fetches pages, the presenter relays results, and
 * the view renders them.
 */
public interface SchoolVlogContract {

    interface SchoolVlogView {
        /**
         * isLoadMore is true for a load-more request and false for a first load or refresh.
         */
        void showLoadError(String error, boolean isLoadMore);

        void showVlogs(List<SchoolVlogBean> vlogs, boolean isLoadMore);

        void showThemes(List<SchoolThemeBean> themes);
    }

    interface SchoolVlogPresenter {
        /**
         * Paging is keyed by the id and boost of the last item shown; 0 and 0 request the first
         * page.
         */
        void loadVlogs(int lastId, int lastBoost);

        /**
         * Loads the first page of themes ("tagList" from lastId 0); the reply reaches showThemes.
         */
        void loadThemes();

        void showLoadError(String error, boolean isLoadMore);

        void showVlogs(List<SchoolVlogBean> vlogs, boolean isLoadMore);

        void showThemes(List<SchoolThemeBean> themes);
    }

    interface SchoolVlogModel {
        void loadVlogs(int lastId, int lastBoost);

        void loadThemes();
    }
}
