/*
 * Declares the roles for an activity detail screen: the model makes network requests, the
 * presenter receives their results and the view shows them. Calls run from view to presenter to
 * model, and replies come back the same way through the matching success and error callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;

public interface ActNewDetailsContract {

    interface ActDetailsView {
        void onSuccess(ActDetailsBean actDetailsBean, CharSequence title, ActNewDetailsPresenter.ViewPageAdapter viewPageAdapter);

        void onError(int type, String error);

        /**
         * flag is -1 when the request itself failed, otherwise the server's non-200 code, as the
         * model reports it.
         */
        void checkError(int flag);

        void checkSuccess();

        void collecitonError(String error);

        void collecitonSuccess();
    }

    interface ActDetailsModel {
        void getActDetails(int actId, int type);

        void checkSign(String actId);

        void colleciton(String actId, String flag);
    }

    interface ActDetailsPresenter {
        void onError(int type, String error);

        void onSuccess(ActDetailsBean actDetailsBean);

        void getData(int actId, int type);

        void checkSign(Integer integer);

        void checkError(int flag);

        void checkSuccess();

        void colleciton(int actId, String flag);

        void collecitonError(String error);

        void collecitonSuccess();
    }


}
