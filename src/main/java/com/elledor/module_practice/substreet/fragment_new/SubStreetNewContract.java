/*
 * Declares the three roles of the list screen. The view draws results or errors, the model fetches
 * paged lists or search hits, and the presenter relays calls in both directions between them.
 */
package com.elledor.module_practice.substreet.fragment_new;

import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

import java.util.List;

public interface SubStreetNewContract {
    interface SubStreetNewView {
        /**
         * isLoadMore tells the view whether the failure came from a later page rather than from
         * the first page or a search.
         */
        void showError(String msg, boolean isLoadMore);

        void appendList(List<PracticeListBean> list, boolean isLoadMore);

        void showList(List<PracticeListBean> list);
    }

    interface SubStreetNewModel {
        //获取列表
        void loadList(String instId, String type, String page);

        void search(String key, String type);
    }

    interface SubStreetNewPresenter {
        //获取列表
        void loadList(String instId, String type, String page);

        void search(String key, String type);

        void showError(String msg, boolean isLoadMore);

        void appendList(List<PracticeListBean> list, boolean isLoadMore);

        void showList(List<PracticeListBean> list);
    }
}
