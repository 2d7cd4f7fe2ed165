/*
 * Links the profile-completion screen to its presenter. The screen calls completeRegistration and
 * gets back either a logged-in user or a message to show.
 */
package com.elledor.webtv.module_user.login.code.perfect;

import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

public interface PerfectContract {
    interface PerfectView {
        void onLoginSuccess(UserInfoBean userInfoBean);

        void showMessage(String msg);
    }

    interface PerfectPresenterModel {
        void completeRegistration(String phone,String code,String name,String editinvitation);
    }
}
