/*
 * Passes the code-login screen's requests straight to a LoginCodeModel and hands every result the
 * model reports back to the LoginCodeActivity unchanged, with no checks or conversions. Data flows
 * out through the request methods and returns through the success and error callbacks. The
 * presenter holds the only reference to its model and its view, so the screen does not reach the
 * model directly.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

import com.ixnevex.cloud.webtv.yunshang.entity.LoginFirstBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public class LoginCodePresenter implements LoginCodeContract.LoginPresenter{
    private LoginCodeActivity mView;
    private LoginCodeModel mModel;

    /**
     * Creates the model with a reference to this presenter, so the model's success and error calls
     * come back here and are forwarded to the same view that built the presenter.
     */
    public LoginCodePresenter(LoginCodeActivity mView) {
        this.mView = mView;
        mModel = new LoginCodeModel(this);
    }

    @Override
    public void getCode(String phone) {
        // Each request method passes its arguments to the model unchanged; the result comes back
        // later through one of the callback methods below.
        mModel.getCode(phone);
    }

    @Override
    public void goLogin(String phone, String code, String longitude, String latitude, String region) {
        mModel.goLogin(phone, code, longitude, latitude, region);
    }

    @Override
    public void getUserInfo(String name) {
        mModel.getUserInfo(name);
    }

    @Override
    public void isUserExist(String name) {
        mModel.isUserExist(name);
    }

    @Override
    public void codeSuccess(String str) {
        // The callback methods from here on only forward the model's message or bean to the view.
        mView.codeSuccess(str);
    }

    @Override
    public void codeError(String str) {
        mView.codeError(str);
    }

    @Override
    public void loginSuccess(UserBean bean) {
        mView.loginSuccess(bean);
    }

    @Override
    public void loginError(String str) {
        mView.loginError(str);
    }

    @Override
    public void getInfoSuccess(UserInfoBean bean) {
        mView.getInfoSuccess(bean);
    }

    @Override
    public void getInfoError(String str) {
        mView.getInfoError(str);
    }

    @Override
    public void userExistError(String str) {
        mView.userExistError(str);
    }

    @Override
    public void userExistSuccess(LoginFirstBean bean) {
        mView.userExistSuccess(bean);
    }

    @Override
    public void dofollow(String id) {
        // Sent without a matching callback method, so this presenter reports no result from it
        // back to the view.
        mModel.dofollow(id);
    }
}
