/*
 * Declares the three roles of the shop list screen: the model fetches one page, the presenter
 * passes requests on and results back, and the view shows either a list or an error.
 */
package com.elledor.shop.shop.center.shop;

import com.elledor.webtv.commonlib.entity.shop.ShopListBean;

import java.util.List;

public interface ShopCenterShopListContract {
    interface ShopCenterShopListModel {
        void requestList(String phoneNum, int page);
    }

    interface ShopCenterShopListView {
        void showError(String error);

        void showList(List<ShopListBean> list);
    }

    interface ShopCenterShopListPresenter {
        void requestList(String phoneNum, int page);

        void showError(String error);

        void showList(List<ShopListBean> list);
    }
}
