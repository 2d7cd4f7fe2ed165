/*
 * Paging takes only a page argument, with no filter. The presenter's showError and showData mirror
 * the view's methods and carry the same loadMore flag.
 */
package com.elledor.module_practice.score.shop;

import com.elledor.webtv.commonlib.entity.civilized.PracticeShopListBean;
import java.util.List;

/**
 * MVP contract for the points shop item list.
 */
public interface PracticeScoreShopContract {

    interface PracticeScoreShopModel {
        void loadPage(String page);
    }

    interface PracticeScoreShopPresenter {
        void showError(String error, boolean loadMore);
        void showData(List<PracticeShopListBean> data, boolean loadMore);
        void loadPage(String page);
    }

    interface PracticeScoreShopView {
        void showError(String error, boolean loadMore);
        /**
         * refreshView is declared only on the view; no presenter method in this contract leads to
         * it.
         */
        void refreshView();
        void showData(List<PracticeShopListBean> data, boolean loadMore);
    }
}
