/*
 * Declares the model, view and presenter roles of the cash feature. The view asks the presenter,
 * the presenter calls the model, and the model reports back through the presenter's callbacks,
 * which pass results on to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import com.ixnevex.cloud.webtv.yunshang.entity.AccountBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CashLimitBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;

public interface CashContract {


    interface CashModel{
        void getCashLimit();
        void doCommit(String username,int money,String platform);

        void getInfo(String userName);

    }
    interface CashView{
        void getSuccess(CashLimitBean bean);
        void getError(String msg);
        void getNetError(String msg);
        void docommitSuccess(AccountBean bean);
        void docommitError(String msg);

        void getInfoSuccess(IntegralUserInfoBean bean);
        void getInfoError(String msg);
    }

    interface CashPresenter{
        void getCashLimit();
        void doCommit(String username,int money,String platform);
        void getSuccess(CashLimitBean bean);
        /**
         * Unlike the view's callbacks, the presenter's error callbacks take a status code, so the
         * presenter can choose between the view's getError and getNetError.
         */
        void getError(int code,String msg);
        void docommitError(int code,String msg);
        void docommitSuccess(AccountBean bean);

        void getInfo(String userName);
        void getInfoSuccess(IntegralUserInfoBean bean);
        void getInfoError(String msg);
    }
}
