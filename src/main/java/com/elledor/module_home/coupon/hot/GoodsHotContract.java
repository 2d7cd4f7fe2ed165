/*
 * Declares the view, model and presenter roles for the hot goods list. The view asks the
 * presenter, the presenter asks the model, and results come back the same way with the isTop and
 * isRefresh flags echoed.
 */
package com.elledor.module_home.coupon.hot;

import com.elledor.module_home.coupon.entity.ShopDetailsBean;

import java.util.List;

public class GoodsHotContract {
    interface GoodsHotView {
        void error(boolean isRefresh);

        /**
         * When isTop is true the page replaces the list; when it is false the page is appended.
         */
        void success(List<ShopDetailsBean> tempData, boolean isTop, boolean isRefresh);
    }

    interface GoodsHotModel {
        void getAlbumShop(String tag, String sec_tag, String sort, String cat, int page, boolean isTop, boolean isRefresh);

    }

    interface GoodsHotPresenter {
        void getAlbumShop(String tag, String sec_tag, String sort, String cat, int page, boolean isTop, boolean isRefresh);

        void error(boolean isRefresh);

        void success(List<ShopDetailsBean> data, boolean isTop, boolean isRefresh);
    }
}
