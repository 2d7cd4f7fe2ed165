/*
 * Relays between UserInfoActivity and UserInfoModel with no logic of its own. View requests go
 * straight to the model, and the model's HTTP results go straight back to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public class UserInfoPresenter implements UserInfoContract.UserInfoPresenter{

    private UserInfoActivity mView;
    private UserInfoModel mModel;

    /**
     * Creates its own model and passes itself in, so the model's callbacks route through this
     * presenter to the view.
     */
    public UserInfoPresenter(UserInfoActivity view){
        mView = view;
        mModel = new UserInfoModel(this);
    }


    @Override
    public void upLoadHead(String bitmap) {
        mModel.upLoadHead(bitmap);
    }

    @Override
    public void changeInfo(String sex, String mail, String nickName) {
        mModel.changeInfo(sex, mail, nickName);
    }

    @Override
    public void getUserInfo(String userName) {
        mModel.getUserInfo(userName);
    }

    @Override
    public void headError(String error) {
        mView.headError(error);
    }

    @Override
    public void headSuccess() {
        mView.headSuccess();
    }

    @Override
    public void changeError(String error) {
        mView.changeError(error);
    }

    @Override
    public void changeSuccess() {
        mView.changeSuccess();
    }

    @Override
    public void userInfoSuccess(UserInfoBean data) {
        mView.userInfoSuccess(data);
    }

    @Override
    public void userInfoError(String error) {
        mView.userInfoError(error);
    }
}
