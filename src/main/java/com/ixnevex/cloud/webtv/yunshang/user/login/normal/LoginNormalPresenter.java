/*
 * Connects LoginNormalActivity with LoginNormalModel: view requests pass unchanged to the model,
 * and the model's results pass unchanged back to the view. Login, profile lookup and scene follow
 * all travel through here.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public class LoginNormalPresenter implements LoginNormalContract.LoginPresenter{
    private LoginNormalActivity mView;
    private LoginNormalModel mModel;

    public LoginNormalPresenter(LoginNormalActivity mView) {
        this.mView = mView;
        // Gives the new model this presenter, so the model's callbacks reach this presenter and
        // then the same view.
        mModel = new LoginNormalModel(this);
    }

    @Override
    public void goLogin(String phone, String pwd) {
        mModel.goLogin(phone, pwd);
    }

    @Override
    public void getUserInfo(String name) {
        mModel.getUserInfo(name);
    }

    @Override
    public void loginSuccess(UserBean bean) {
        // Called after the first step succeeds; the view then asks for the profile through
        // getUserInfo.
        mView.loginSuccess(bean);
    }

    @Override
    public void userInfoSuccess(UserInfoBean bean) {
        mView.userInfoSuccess(bean);
    }

    @Override
    public void loginError(String str) {
        mView.loginError(str);
    }

    @Override
    public void userInfoError(String str) {
        mView.userInfoError(str);
    }

    @Override
    public void dofollow(String id) {
        // No result is passed back to the view for this call.
        mModel.dofollow(id);
    }
}
