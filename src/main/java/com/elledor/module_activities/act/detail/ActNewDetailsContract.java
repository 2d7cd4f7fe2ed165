/*
 * Declares the three roles of the activity details screen: the model performs network requests,
 * the presenter relays results and prepares data, and the view displays them. The flag and apply
 * ids reach the presenter as numbers and are passed to the model as strings.
 */
package com.elledor.module_activities.act.detail;

import com.elledor.webtv.commonlib.entity.act.ActDetailsBean;

public interface ActNewDetailsContract {
    interface ActDetailsModel{
        void loadDetails(int actId, int type);

        void submitApply(String actId);

        void submitFlag(String id,String flag);
    }

    interface ActDetailsPresenter{

        void loadDetails(int actId,int type);

        void showError(int type,String value);

        void showCollectSuccess();

        void showMessage(String msg);

        void onDetailsLoaded(ActDetailsBean actDetails);

        void submitFlag(int id,String flag);

        void submitApply(Integer actId);

        void showApplyError(int code);

        void showApplySuccess();
    }

    interface ActDetailsView{
        /**
         * Receives the presenter's own adapter type together with the status text built for the
         * header.
         */
        void showDetails(ActDetailsBean actDetails,CharSequence statusStr, ActNewDetailsPresenter.ViewPageAdapter adapter);

        void showError(int type,String value);

        void showCollectSuccess();

        void showMessage(String msg);

        void showApplySuccess();

        void showApplyError(int code);
    }
}
