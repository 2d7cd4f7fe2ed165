/*
 * Defines the three roles of the screen's model-view-presenter split. The view asks the presenter
 * for categories or for a search, the presenter forwards the request to the model, and the model
 * answers through the presenter's success and error methods, which hand results on to the matching
 * view method.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneTypeBean;

import java.util.List;

public interface BestoneContract {
    interface BestoneView {
        //获取分类数据
        void getDataSuccess(List<BestoneTypeBean> data);

        void getDataError(String msg);

        //获取搜索结果
        void searchSuccess(List<BestoneItemTypeBean> data);

        void searchError(String msg);
    }

    interface BestonePresenter {
        //获取分类数据
        void getData();

        void getDataSuccess(List<BestoneTypeBean> data);

        void getDataError(String msg);

        //获取搜索结果
        void search(String key);

        void searchSuccess(List<BestoneItemTypeBean> data);

        void searchError(String msg);
    }

    interface BestoneModel {
        //获取分类数据
        void getData();

        //获取搜索结果
        void search(String key);
    }
}
