/*
 * Declares the view, model and presenter roles of the theme detail screen. loadVlogs takes the
 * theme id and the (lastBoost, lastId) paging cursor, and results return through showThemeDetail
 * or showLoadError, whose isLoadMore flag says whether a first page or a further page was
 * requested.
 */
package com.elledor.school.school.vlog.theme.detail;

import com.elledor.webtv.commonlib.entity.school.SchoolVlogThemeDetailBean;

public interface SchoolVlogThemeDetailContract {
    interface SchoolVlogThemeDetailView{
        void showThemeDetail(SchoolVlogThemeDetailBean bean,boolean isLoadMore);

        void showLoadError(String e,boolean isLoadMore);
    }

    interface SchoolVlogThemeDetailModel{
        void loadVlogs(int tagId, int lastBoost, int lastId);
    }

    interface SchoolVlogThemeDetailPresenter{
        void showThemeDetail(SchoolVlogThemeDetailBean bean,boolean isLoadMore);

        void loadVlogs(int tagId, int lastBoost, int lastId);

        void showLoadError(String e,boolean isLoadMore);
    }
}
