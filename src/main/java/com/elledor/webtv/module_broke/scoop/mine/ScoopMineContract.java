/*
 * Groups the view, presenter and model roles for the question list. The presenter loads pages by
 * number and type and hands the results to the view through showList.
 */
package com.elledor.webtv.module_broke.scoop.mine;

import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;

import java.util.List;

public interface ScoopMineContract {

    interface ScoopMineView {

        /**
         * When lastPage is true, no further page follows this data.
         */
        void showList(List<ScoopListBean> data, boolean lastPage);

        void showError(String msg);

        void showEmpty(String msg);

        void showToast(String msg);
        void showTip(String msg);
        void showMessage(String msg);

        void onComplete();

    }

    interface ScoopMinePresenter {

        void loadPage(int pageNo, String type);

        void showList(List<ScoopListBean> data, boolean lastPage);

        void submitQuestion(String audioUrl, String content);

    }

    interface ScoopMineModel {

        void submitQuestion(String audioUrl, String duration);
    }

}
