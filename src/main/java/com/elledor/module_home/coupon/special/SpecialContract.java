/*
 * Groups the interfaces for two screens: the tag list shown as tabs, and the paged goods list of
 * one tag. In each group the presenter's success and error methods mirror the view's callbacks.
 * The goods list callbacks carry the same isRefresh and isTop flags that getSpeList takes.
 */
package com.elledor.module_home.coupon.special;

import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.module_home.coupon.entity.ShopTagsBean;

import java.util.List;

public interface SpecialContract {
    interface SpecialModel {
        void getTagList();
    }

    interface SpecialView {
        void onSuccess(List<ShopTagsBean> shopTagsBeans);

        void onError();
    }

    interface SpecialPresenter {
        void getTagList();

        void success(List<ShopTagsBean> shopTagsBeans);

        void error();
    }

    interface SpecialListModel {
        /**
         * isRefresh marks a pull gesture rather than a first load; isTop marks a full reload that
         * replaces the list, not a next page.
         */
        void getSpeList(String tag, int page, boolean isRefresh, boolean isTop);
    }

    interface SpeciaListlView {
        void success(List<ShopDetailsBean> shopDetailsBeans, boolean isRefresh, boolean isTop);

        /**
         * In SpecialListFragment, true means a pull refresh or load-more failed, and false means
         * the first load failed.
         */
        void error(boolean isRefresh);
    }

    interface SpecialListPresenter {
        void getSpeList(String tag, int page, boolean isRefresh, boolean isTop);

        void success(List<ShopDetailsBean> shopDetailsBeans, boolean isRefresh, boolean isTop);

        void error(boolean isRefresh);
    }
}
