package com.elledor.webtv.module_live.teletext.detail.popview;

import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;

import java.util.List;

/**
 * MVP contract for the shop list pop-up of a live room. In every method, isLoadMore is true when
 * the requested page was not "1".
 */
public interface TeleTextShopContract {
    interface TeleTextShopView {
        void showShopList(List<ShoppingListBean> shoppingList, boolean isLoadMore);

        void showLoadError(String error, boolean isLoadMore);
    }

    interface TeleTextShopPresenter {
        void loadShoppingList(String scentId, String page);

        void showShopList(List<ShoppingListBean> shoppingList, boolean isLoadMore);

        void showLoadError(String error, boolean isLoadMore);
    }

    interface TeleTextShopModel {
        void loadShoppingList(String scentId, String page);
    }
}
