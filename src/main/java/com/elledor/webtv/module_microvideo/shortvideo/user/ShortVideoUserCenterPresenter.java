/*
 * Links ShortVideoUserActivity to ShortVideoUserCenterModel. loadUser goes to the model created in
 * the constructor, and the model's success and error results are passed unchanged to the
 * activity's showUserInfo or showError.
 */
package com.elledor.webtv.module_microvideo.shortvideo.user;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoUserBean;

public class ShortVideoUserCenterPresenter implements ShortVideoUserCenterContract.ShortVideoUserCenterPresenter {
    private ShortVideoUserCenterModel model;
    private ShortVideoUserActivity activity;

    ShortVideoUserCenterPresenter(ShortVideoUserActivity activity) {
        this.activity = activity;
        model = new ShortVideoUserCenterModel(this);
    }

    @Override
    public void showUserInfo(ShortVideoUserBean user) {
        activity.showUserInfo(user);
    }

    @Override
    public void showError(String msg) {
        activity.showError(msg);
    }

    @Override
    public void loadUser(String userName) {
        model.loadUser(userName);
    }
}
