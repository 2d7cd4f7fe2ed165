/*
 * Declares the view, model and presenter roles of a paged list screen; the presenter repeats both
 * sides, so requests reach the model through it and results reach the view through it.
 */
package com.elledor.module_practice.substreet.fragment;

import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

import java.util.List;

public interface SubStreetContract {

    interface SubStreetView{
        void showError(String errMsg,boolean isLoadMore);
        void showList(List<PracticeListBean> list,boolean isLoadMore);
    }

    interface SubStreetModel{
        void loadList(String instId,String type,String page);
    }

    interface SubStreetPresenter{
        void showError(String errMsg,boolean isLoadMore);
        void showList(List<PracticeListBean> list,boolean isLoadMore);
        void loadList(String instId,String type,String page);
    }
}
