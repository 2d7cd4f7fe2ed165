/*
 * Defines the model, view and presenter roles for a coupon shop listing. The presenter forwards
 * requests to the model, and the model reports results back through the presenter, which relays
 * them to the view. Three feeds each have their own request, success and failure methods.
 */
package com.elledor.module_home.coupon.selected;

import com.elledor.module_home.coupon.entity.AlbumShopBean;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;

import java.util.List;

public interface SelectContract {
    interface SelectModel {
        /**
         * isTop and isRefresh travel with the request so that the matching result callback gets
         * the same flags back.
         */
        void getSelctList(String tag, int page, boolean isTop, boolean isRefresh);

        void getSpecialList();

        void getRankGoodsList();
    }

    interface SelectView {
        void error(boolean isRefresh);

        void success(List<ShopDetailsBean> list, boolean isTop, boolean isRefresh);

        void getSpeErrpr();

        void getSpeSuccess(AlbumShopBean bean);

        void getRankError();

        void getRankSuccess(AlbumShopBean bean);

    }

    /**
     * Holds both directions: request methods for the view side and result callbacks for the model
     * side, each callback matching one SelectView method.
     */
    interface SelectPresenter {
        void error(boolean isRefresh);

        void success(List<ShopDetailsBean> list, boolean isTop, boolean isRefresh);

        void getSelctList(String tag, int page, boolean isTop, boolean isRefresh);

        void getSpeError();

        void getSpeSuccess(AlbumShopBean bean);

        void getSpecialList();

        void getRankError();

        void getRankListSuccess(AlbumShopBean bean);

        void getRankGoodsList();
    }
}
