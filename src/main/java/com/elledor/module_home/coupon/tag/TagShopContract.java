/*
 * Declares the three roles of the tag screen's model-view-presenter split. The view receives goods
 * pages and tag details, the model starts the goods and tag-detail requests, and the presenter
 * both forwards requests and receives replies. isRefresh and isTop appear on both the request and
 * the result methods so a reply can be matched to its kind of request.
 */
package com.elledor.module_home.coupon.tag;

import com.elledor.module_home.coupon.entity.ShopDetailsBean;

import java.util.List;

public interface TagShopContract {
    interface TagShopView{
        void onError(boolean isRefresh);
        void onSuccess(List<ShopDetailsBean> list, boolean isRefresh, boolean isTop);
        void getTagError();
        void getTagSuccess(ShopDetailsBean shopDetailsBean);
    }
    interface TagShopModel{
        void getAlbumShop(String tag, String cat, String sort, int page, final boolean isRefresh, final boolean isTop);
        void getTagDetail(String tagid);
    }

    interface TagShopPresenter{
        void error(boolean isRefresh);
        void success(List<ShopDetailsBean> list, boolean isRefresh, boolean isTop);
        void getAlbumShop(String tag, String cat, String sort, int page, final boolean isRefresh, final boolean isTop);
        /**
         * The presenter's failure method is spelled getTagerror, while the view's is getTagError.
         */
        void getTagerror();
        void getTagSuccess(ShopDetailsBean shopDetailsBean);
        void getTagDetail(String tagid);
    }
}
