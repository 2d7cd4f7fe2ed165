/*
 * Declares the roles of the showcase detail screen: the model loads one item by id, the presenter
 * starts that load and relays the outcome, and the view shows either the item or an error message.
 */
package com.elledor.shop.shop.showcase.detail;

import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseBean;

public interface ShopShowcaseDetailContract {
    interface ShopShowcaseDetailModel {
        void loadDetail(int showcaseId);
    }

    interface ShopShowcaseDetailView {
        void showDetail(ShopShowcaseBean data);

        void showError(String message);
    }

    interface ShopShowcaseDetailPresenter {
        void loadDetail(int showcaseId);

        void showDetail(ShopShowcaseBean data);

        void showError(String message);
    }
}
