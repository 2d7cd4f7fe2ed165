/*
 * Relays calls in both directions: ModifyActivity's code and password requests go to ModifyModel,
 * and the model's results go back to the activity's view callbacks. It creates the model itself,
 * passing itself in, so the model and presenter reference each other. There is no logic of its own
 * beyond forwarding.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public class ModifyPresenter implements ModifyContract.ModifyPresenter {

    private ModifyModel mModel;
    private ModifyActivity mView;

    public ModifyPresenter(ModifyActivity view) {
        mView = view;
        mModel = new ModifyModel(this);
    }

    @Override
    public void getCode(String phone) {
        mModel.getCode(phone);
    }

    @Override
    public void goModify(String phone, String pwd, String code) {
        mModel.goModify(phone, pwd, code);
    }

    @Override
    public void codeSuccess(String msg) {
        mView.codeSuccess(msg);
    }

    @Override
    public void codeError(String msg) {
        mView.codeError(msg);
    }

    @Override
    public void modifySuccess(UserBean data) {
        mView.modifySuccess(data);
    }

    @Override
    public void modifyError(String msg) {
        mView.modifyError(msg);
    }
}
