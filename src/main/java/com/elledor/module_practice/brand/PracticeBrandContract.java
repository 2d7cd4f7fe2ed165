package com.elledor.module_practice.brand;

import com.elledor.webtv.commonlib.entity.civilized.PracticeBrandBean;

import java.util.List;

/**
 * MVP contract for the volunteer brand list: the model pages through ins/brandList, the presenter
 * relays, the view shows the list.
 */
public interface PracticeBrandContract {

    interface PracticeBrandModel {
        void getBrandList(String page);
    }

    interface PracticeBrandPresenter {
        void getBrandList(String page);

        void setBrandList(List<PracticeBrandBean> list, boolean isLoadMore);

        void showError(String info, boolean isLoadMore);
    }

    interface PracticeBrandView {
        void setBrandList(List<PracticeBrandBean> list, boolean isLoadMore);

        void showError(String info, boolean isLoadMore);
    }
}
