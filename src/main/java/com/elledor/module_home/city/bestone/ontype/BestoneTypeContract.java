/*
 * Declares the three roles of the service-type screen: the view shows a list or an error, the
 * model loads by type id, and the presenter relays in both directions.
 */
package com.elledor.module_home.city.bestone.ontype;

import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;

import java.util.List;

public interface BestoneTypeContract {
    interface BestoneTypeView {
        public void showError(String msg);
        public void showList(List<BestoneItemTypeBean> data);
    }

    interface BestoneTypeModel {
        public void loadData(String typeId);
    }

    interface BestoneTypePresenter {
        public void showError(String msg);
        public void showList(List<BestoneItemTypeBean> data);
        public void loadData(String typeId);
    }
}
