/*
 * Groups the search screen's roles: the model requests a keyword and page, the presenter starts
 * loads and receives their results, and the view shows them.
 */
package com.elledor.shop.shop.search;

import com.elledor.webtv.commonlib.entity.shop.ShopListBean;

import java.util.List;

public interface ShopSearchContract {
    interface ShopSearchModel {
        void requestShops(String keyword,int page);
    }

    interface ShopSearchView {
        void showError(String errorMsg);
        void showShops(List<ShopListBean> shopListBeans);
    }

    interface ShopSearchPresenter {
        void loadShops(String keyword,int page);
        void showError(String errorMsg);
        void showShops(List<ShopListBean> shopListBeans);
    }
}
