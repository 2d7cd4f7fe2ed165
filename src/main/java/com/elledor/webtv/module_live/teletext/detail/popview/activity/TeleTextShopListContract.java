/*
 * Declares the view, presenter and model roles for the activity's shop list. The view only renders
 * results. The presenter both starts loads and receives the model's results to pass on. The model
 * only loads a page.
 */
package com.elledor.webtv.module_live.teletext.detail.popview.activity;

import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;

import java.util.List;

public interface TeleTextShopListContract {
    interface TeleTextShopListView{
        void showShopList(List<ShoppingListBean> shoppingList,boolean isLoadMore);
        void showLoadError(String error,boolean isLoadMore);
    }

    interface TeleTextShopListPresenter{
        /**
         * The model calls these presenter methods, and the presenter forwards them to the view
         * with the same arguments.
         */
        void showShopList(List<ShoppingListBean> shoppingList,boolean isLoadMore);
        void loadShops(String page);
        void showLoadError(String error,boolean isLoadMore);
    }

    interface TeleTextShopListModel{
        void loadShops(String page);
    }
}
