/*
 * Groups the view, presenter and model roles for the user's own scoop list. The presenter loads pages
 * by last brokeId and hands the results to the view through showList.
 */
package com.elledor.webtv.module_broke.scoop.mine;

import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;

import java.util.List;

public interface ScoopMineContract {

    interface ScoopMineView {

        /**
         * When loadMore is true, data is the next page and is appended; otherwise it replaces the list.
         */
        void showList(List<ScoopListBean> data, boolean loadMore);

        void showEmpty(String msg);

        void showNoNetwork(String msg);

        void showToast(String msg);
        void onRefreshFinished(String msg);
        void showError(String msg);

        void onComplete();

    }

    interface ScoopMinePresenter {

        void showStatus(int code, String message);

        void showList(List<ScoopListBean> data, boolean loadMore);

        void loadScoops(String brokeId, String isPrivate);

    }

    interface ScoopMineModel {

        void loadScoops(String brokeId, String isPrivate);
    }

}
