/*
 * Declares the three roles of the shop showcase list screen: the model fetches a shop's notice and
 * a page of showcases, the presenter starts those loads and relays their results, and the view
 * shows a notice, a showcase list or an error.
 */
package com.elledor.shop.shop.showcase;

import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseBean;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseNoticeBean;

import java.util.List;

public interface ShopShowcaseListContract {
    interface ShopShowcaseListModel {
        void loadNotice(int shopId);

        void loadShowcases(int shopId, int page);
    }

    interface ShopShowcaseListView {
        void showNotice(ShopShowcaseNoticeBean data);

        void showShowcases(List<ShopShowcaseBean> data);

        void showError(String message);
    }

    interface ShopShowcaseListPresenter {
        void loadNotice(int shopId);

        void showNotice(ShopShowcaseNoticeBean data);

        void loadShowcases(int shopId, int page);

        void showShowcases(List<ShopShowcaseBean> data);

        void showError(String message);
    }
}
