package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;

import java.util.List;

/**
 * Declares the three roles of this screen: the model fetches entries for a type id, the presenter
 * passes requests down and results up, and the view receives the outcome.
 */
public interface BestoneTypeContract {

    interface BestoneTypeModel {
        void getData(String typeId);
    }

    interface BestoneTypePresenter {
        void getData(String typeId);

        void getDataError(String error);

        void getDataSuccess(List<BestoneItemTypeBean> list);
    }

    interface BestoneTypeView {

        void getDataError(String error);

        void getDataSuccess(List<BestoneItemTypeBean> list);

    }
}
