/*
 * Declares the view, presenter and model roles for loading a short-video user's profile. The model
 * fetches by user name, the presenter passes results on, and the view shows the profile or an
 * error message.
 */
package com.elledor.webtv.module_microvideo.shortvideo.user;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoUserBean;

public interface ShortVideoUserCenterContract {
    interface ShortVideoUserCenterView {
        void showUserInfo(ShortVideoUserBean user);

        void showError(String msg);
    }

    interface ShortVideoUserCenterPresenter {
        void showUserInfo(ShortVideoUserBean user);

        void showError(String msg);

        void loadUser(String userName);
    }

    interface ShortVideoUserCenterModel {
        void loadUser(String userName);
    }
}
