/*
 * Declares the three roles for this list. The view renders data or a state, and the presenter
 * forwards requests and routes results. The model fetches pages keyed by a brokeId cursor and an
 * isPrivate flag.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public interface ScoopMineContract {

    /**
     * view包括什么方法
     * 即view层中的主要方法
     */
    interface ScoopMineView {
        void setData(List<ScoopListBean> list, boolean isLoadMore);

        void setError(String message);
        void setNetError(String message);
        void setEmpty(String message);

        void showMessage(String message);
        void showLog(String message);
    }

    interface ScoopMinePresenter {
        void getMine(String brokeId,String isPrivate);

        void setData(List<ScoopListBean> list, boolean isLoadMore);


        /**
         * type is a numeric code from the model; the presenter maps each value to one view method.
         */
        void setError(int type, String message);
    }

    interface ScoopMineModel {
        void getMine(String brokeId,String isPrivate);

    }
}
