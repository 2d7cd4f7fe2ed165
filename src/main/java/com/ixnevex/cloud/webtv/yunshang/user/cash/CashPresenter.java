/*
 * Sits between CashActivity and CashModel. Requests from the activity go straight to the model,
 * and the model's results come back here to be passed on to the activity. The constructor creates
 * the model with this presenter, so each presenter owns one model.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import com.ixnevex.cloud.webtv.yunshang.entity.AccountBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CashLimitBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;

public class CashPresenter implements CashContract.CashPresenter {
    private CashModel mModel;
    private CashActivity mView;
    CashPresenter(CashActivity view){
        this.mView = view;
        this.mModel = new CashModel(this);
    }

    @Override
    public void getCashLimit() {
        mModel.getCashLimit();
    }

    @Override
    public void doCommit(String username, int point, String platform) {
        mModel.doCommit(username, point, platform);
    }

    @Override
    public void getSuccess(CashLimitBean bean) {
        mView.getSuccess(bean);
    }

    @Override
    public void getError(int code, String msg) {
        // Code 0 is the model's signal for a failed call, so it goes to getNetError; any server
        // code goes to getError with the mapped message.
        if(code!=0){
            mView.getError(msg);
        }else {
            mView.getNetError(msg);
        }

    }

    @Override
    public void docommitError(int code, String msg) {
        // A failed withdrawal call also ends in the view's shared getNetError rather than in
        // docommitError.
        if(code!=0){
            mView.docommitError(msg);
        }else {
            mView.getNetError(msg);
        }

    }

    @Override
    public void docommitSuccess(AccountBean bean) {
        mView.docommitSuccess(bean);
    }

    @Override
    public void getInfo(String userName) {
        mModel.getInfo(userName);
    }

    @Override
    public void getInfoSuccess(IntegralUserInfoBean bean) {
        mView.getInfoSuccess(bean);
    }

    @Override
    public void getInfoError(String msg) {
        mView.getInfoError(msg);
    }
}
