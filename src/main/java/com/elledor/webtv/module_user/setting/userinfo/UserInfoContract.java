/*
 * Declares the three roles of the edit-profile screen. The view receives results, the model
 * performs the three requests, and the presenter carries both sets of methods, so the model
 * reports back through it and the view calls into it. Each request has a success callback and an
 * error callback.
 */
package com.elledor.webtv.module_user.setting.userinfo;

import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

public interface UserInfoContract {
    interface UserInfoView{
        void onUserInfoLoaded(UserInfoBean userInfoBean);
        void onProfileUpdated();
        void onUserInfoError(String errorMsg);
        void onProfileError(String errorMsg);
        void onAvatarUploaded();
        void onAvatarError(String errorMsg);
    }
    interface UserInfoPresenter{
        void onUserInfoLoaded(UserInfoBean userInfoBean);
        void onProfileUpdated();
        void onUserInfoError(String errorMsg);
        void onProfileError(String errorMsg);
        void onAvatarUploaded();
        void onAvatarError(String errorMsg);
        void updateUserInfo(String sex, String email, String nickName);
        void getUserInfo(String userName);
        void uploadHead(String headBase64);
    }
    interface UserInfoModel{
        void updateUserInfo(String sex, String email, String nickName);
        void getUserInfo(String userName);
        void uploadHead(String headBase64);
    }
}
