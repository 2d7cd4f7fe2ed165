/*
 * Sits between UserInfoActivity and UserInfoModel and creates the model with itself as the
 * callback target. Request methods pass from the activity to the model, and result methods pass
 * from the model back to the activity unchanged, so all decisions are made in those two classes.
 */
package com.elledor.webtv.module_user.setting.userinfo;

import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

public class UserInfoPresenter implements UserInfoContract.UserInfoPresenter {
    /**
     * Typed as the concrete activity rather than UserInfoView, so this presenter works only with
     * that screen.
     */
    private UserInfoActivity activity;
    private UserInfoModel model;

    public UserInfoPresenter(UserInfoActivity activity) {
        this.activity = activity;
        model = new UserInfoModel(this);
    }

    @Override
    public void onProfileUpdated() {
        activity.onProfileUpdated();
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean) {
        activity.onUserInfoLoaded(userInfoBean);
    }

    @Override
    public void onUserInfoError(String errorMsg) {
        activity.onUserInfoError(errorMsg);
    }

    @Override
    public void onProfileError(String errorMsg) {
        activity.onProfileError(errorMsg);
    }

    @Override
    public void onAvatarUploaded() {
        activity.onAvatarUploaded();
    }

    @Override
    public void onAvatarError(String errorMsg) {
        activity.onAvatarError(errorMsg);
    }

    @Override
    public void updateUserInfo(String sex, String email, String nickName) {
        model.updateUserInfo(sex,email,nickName);
    }

    @Override
    public void getUserInfo(String userName) {
        model.getUserInfo(userName);
    }

    @Override
    public void uploadHead(String headBase64) {
        model.uploadHead(headBase64);
    }
}
