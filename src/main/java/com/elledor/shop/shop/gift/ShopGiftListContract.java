/*
 * Splits the deal list into view, presenter and model: the view asks the presenter for a page, the
 * model fetches it, and the presenter hands the list or the error back to the view.
 */
package com.elledor.shop.shop.gift;

import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;

import java.util.List;

public interface ShopGiftListContract {
    interface ShopGiftListModel {
        void requestList(String phoneNum, int page);
    }

    interface ShopGiftListView {
        void showError(String error);

        void showList(List<ShopRushListBean> list);
    }

    interface ShopGiftListPresenter {
        void requestList(String phoneNum, int page);

        void showError(String error);

        void showList(List<ShopRushListBean> list);
    }
}
