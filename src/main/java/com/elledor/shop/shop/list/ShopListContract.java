/*
 * Declares the three roles of the shop list: the model fetches a page of shops for a type and
 * reports to the presenter, which forwards the results to the view.
 */
package com.elledor.shop.shop.list;

import com.elledor.webtv.commonlib.entity.shop.ShopListBean;

import java.util.List;

public interface ShopListContract {

    interface  ShopListModel{
        void loadShops(int typeId, int page);
    }

    interface ShopListView{
        void showError(String msg);
        void showList(List<ShopListBean> list);
    }

    interface ShopListPresenter{
        void showError(String msg);
        void showList(List<ShopListBean> list);
        void loadShops(int typeId, int page);
    }
}
