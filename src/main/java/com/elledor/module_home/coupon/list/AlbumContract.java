/*
 * Declares the model, view and presenter roles for the album goods list as three nested
 * interfaces. The presenter passes the three load requests (album page, 9.9 list, ranking list) to
 * the model, and relays each result to the view through a matching success and error pair. The
 * isTop and isRefresh flags travel with the album request and come back in its callbacks.
 */
package com.elledor.module_home.coupon.list;

import com.elledor.module_home.coupon.entity.AlbumShopBean;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.module_home.coupon.entity.AlbumShopBean;

import java.util.List;

public interface AlbumContract {

    interface AlbumModel {

        /**
         * 商品列表
         *
         * @param channel     标签
         * @param page        商品页数
         */
        void getAlbumShop(String channel, boolean isTop, int page, boolean isRefresh);

        void getGoods99List(String tag);

        void getRankList(String tag);

    }

    interface AlbumView {

        void onError(boolean isRefresh);

        void onSuccess(List<ShopDetailsBean> data, boolean isTop, boolean isRefresh);

        void successGoods99(AlbumShopBean data);

        void errorGoods99();

        void successRank(AlbumShopBean data);

        void errorRank();

    }

    /**
     * It is called from both sides: the view calls the get methods, and the model calls the
     * success and error methods.
     */
    interface AlbumPresenter {

        void error(boolean isRefresh);

        void success(List<ShopDetailsBean> data, boolean isTop, boolean isRefresh);

        void getAlbumShop(String channel, boolean isTop, int page, boolean isRefresh);

        void errorGoods99();

        void successGoods99(AlbumShopBean data);

        void getGoods99List(String tag);

        void errorRank();

        void successRank(AlbumShopBean data);

        void getRankList(String tag);

    }

}
