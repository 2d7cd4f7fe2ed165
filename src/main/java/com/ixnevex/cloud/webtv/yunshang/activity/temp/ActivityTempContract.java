/*
 * Declares the three roles of the activity list: the model reports results to the presenter with
 * an error code, and the presenter passes only the message or the list on to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;

import java.util.List;

public interface ActivityTempContract {

    interface ActivityTempView {
        void onError(String msg);

        void onSuccess(List<ActivityListTempBean> list);
    }

    interface ActivityTempPresenter {
        void onError(int code, String msg);

        void onSuccess(List<ActivityListTempBean> list);

        void getData(int lastId, int type);
    }

    interface ActivityTempModel {
        void getData(int id);

        void getCollectionData(int id);
        void getApplyData(int id);
    }
}
