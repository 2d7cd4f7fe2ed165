/*
 * Defines the three roles of the list screen. The view renders home data, ads, gathered items, and
 * empty and error states. The model starts the network loads. The presenter sits between them,
 * forwarding load calls to the model and results back to the view. showError takes a numeric type
 * code that the presenter maps to a view state.
 */
package com.elledor.module_home.home.panzhou;

import com.elledor.webtv.commonlib.entity.home.GatherBean;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;

import java.util.List;

public interface PanZhouListContract {

    interface PanZhouListView {
        void showHome(HomeBean result);

        void showHomeError(String msg);

        void showGathers(List<GatherBean> result, boolean isLoadMore);

        void showEmpty(String msg);

        void showAdv(List<AdvHomeBean> result);

        void showLoadError(String msg);
    }

    interface PanZhouListPresenter {
        void showHome(HomeBean result);

        void loadHome();

        void showAdv(List<AdvHomeBean> result);

        void loadAdv();

        void showError(int type, String msg);

        void showGathers(List<GatherBean> result, boolean isLoadMore);

        /**
         * page counts from 1; lastId and type are passed through as request parameters.
         */
        void loadGather(int page, int lastId, String type);
    }

    interface PanZhouListModel {
        void loadHome();

        void loadAdv();

        void loadGather(int page, int lastId, String type);
    }

}
