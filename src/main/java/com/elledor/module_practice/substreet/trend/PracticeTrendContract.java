/*
 * One request method serves the feed, taking a target id, a page as text and orgFlag. The
 * presenter's getTrendList has the same three arguments as the model's requestTrendList, and its
 * onLoadFailed and onLoadSucceeded feed the view's showLoadError and showTrendList.
 */
package com.elledor.module_practice.substreet.trend;

import com.elledor.webtv.commonlib.entity.civilized.PracticeTrendBean;
import java.util.List;

/**
 * MVP contract for the trend feed of a team or a practice unit.
 */
public interface PracticeTrendContract {

    interface PracticeTrendModel {
        void requestTrendList(String targetId, String page, boolean orgFlag);
    }

    interface PracticeTrendPresenter {
        void onLoadFailed(String msg, boolean isLoadMore);
        void onLoadSucceeded(List<PracticeTrendBean> list, boolean isLoadMore);
        void getTrendList(String targetId, String page, boolean orgFlag);
    }

    interface PracticeTrendView {
        void showTrendList(List<PracticeTrendBean> list, boolean isLoadMore);
        void showLoadError(String msg, boolean isLoadMore);
        /**
         * resetView has no presenter counterpart in this contract.
         */
        void resetView();
    }
}
