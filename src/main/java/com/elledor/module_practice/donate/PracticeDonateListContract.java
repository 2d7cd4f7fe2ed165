package com.elledor.module_practice.donate;

import com.elledor.webtv.commonlib.entity.civilized.PracticeDonateBean;
import java.util.List;

/**
 * MVP contract for the donation point list: the model pages through don/listBySite, the presenter relays, the view shows the list.
 */
public interface PracticeDonateListContract {

    interface PracticeDonateListModel {
        void loadList(String page);
    }

    interface PracticeDonateListPresenter {
        void loadList(String page);
        void onLoadError(String info, boolean isLoad);
        void onLoadSuccess(List<PracticeDonateBean> list, boolean isLoad);
    }

    interface PracticeDonateListView {
        void onLoadError(String info, boolean isLoad);
        void onLoadSuccess(List<PracticeDonateBean> list, boolean isLoad);
    }
}
