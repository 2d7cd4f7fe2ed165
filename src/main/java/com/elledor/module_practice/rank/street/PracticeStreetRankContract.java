/*
 * A single request method loads one page of the ranking for an institution and an int type. The
 * presenter's two result methods mirror the view's one for one and carry the same load-more flag.
 */
package com.elledor.module_practice.rank.street;

import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import java.util.List;

/**
 * MVP contract for the practice unit (street) ranking list.
 */
public interface PracticeStreetRankContract {

    interface PracticeStreetRankModel {
        /**
         * page is sent as text, while type is an int.
         */
        void loadRankList(String instId, String page, int type);
    }

    interface PracticeStreetRankPresenter {
        void loadRankList(String instId, String page, int type);
        void showListState(String msg, boolean isLoadMore);
        void appendList(List<PracticeListBean> list, boolean isLoadMore);
    }

    interface PracticeStreetRankView {
        void showListState(String msg, boolean isLoadMore);
        void appendList(List<PracticeListBean> list, boolean isLoadMore);
    }
}
