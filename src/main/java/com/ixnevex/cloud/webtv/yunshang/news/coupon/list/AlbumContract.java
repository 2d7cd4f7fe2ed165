package com.ixnevex.cloud.webtv.yunshang.news.coupon.list;

import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAlbum;

import java.util.List;

/**
 * Model, view and presenter roles for the album list. Each request has a matching success and
 * error pair that passes back through the presenter.
 */
public interface AlbumContract {

    interface AlbumModel {

        /**
         * 商品列表
         *
         * @param channel     标签
         * @param page        商品页数
         */
        void getAlbumShop(String channel, boolean isFirstLoad, int page, boolean isRefresh);

        void getGoods99List(String tag);

        void getRankList(String tag);

    }

    interface AlbumView {

        void onError(boolean isRefresh);

        void onSuccess(List<ShopDetailsBean> data, boolean isRefresh, boolean hasMore);

        void successGoods99(AlbumShopBean data);

        void errorGoods99();

        void successRank(AlbumShopBean data);

        void errorRank();

    }

    interface AlbumPresenter {

        void error(boolean isRefresh);

        void success(List<ShopDetailsBean> data, boolean isRefresh, boolean hasMore);

        void getAlbumShop(String channel, boolean isFirstLoad, int page, boolean isRefresh);

        void errorGoods99();

        /**
         * Takes the raw JSON wrapper. The presenter unwraps it with getData() before it reaches
         * the view.
         */
        void successGoods99(JsonAlbum data);

        void getGoods99List(String tag);

        void errorRank();

        void successRank(JsonAlbum data);

        void getRankList(String tag);

    }

}
