/*
 * Defines the three roles of the live list. The model fetches one page and reports to the
 * presenter, and the presenter forwards results and numbered error codes to the view. In loadData
 * and requestData, a lastId of "0" means the first page.
 */
package com.elledor.webtv.module_live.teletext.mixlive;

import com.elledor.webtv.commonlib.entity.live.MixListBean;

import java.util.List;

public interface MixLiveListContract {

    interface MixLiveView {
        void showError(String error);

        void showList(List<MixListBean> list, boolean isLoadMore);

        void showRetryError(String error);

        void showEmpty(String msg);

        void showToast(String msg);

        void showNoMoreData(String msg);
    }

    interface MixLivePresenter {

        void dispatchError(int what, String msg);

        void showList(List<MixListBean> list, boolean isLoadMore);

        void loadData(String lastId, String type);
    }


    interface MixLiveModel {

        void requestData(String lastId, String type);
    }
}
