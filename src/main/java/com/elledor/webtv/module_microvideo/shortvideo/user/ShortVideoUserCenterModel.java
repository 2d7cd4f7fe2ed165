/*
 * Fetches a short-video user's profile over HTTP and hands the result to its presenter. loadUser
 * sends userName as the "phone" query parameter to VideoUrl.worksUserInfoUrl. Success passes the
 * parsed ShortVideoUserBean on, and any ApiException is replaced by a fixed message asking the
 * user to tap the avatar to retry.
 */
package com.elledor.webtv.module_microvideo.shortvideo.user;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoUserBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

public class ShortVideoUserCenterModel implements ShortVideoUserCenterContract.ShortVideoUserCenterModel {
    private ShortVideoUserCenterPresenter presenter;

    ShortVideoUserCenterModel(ShortVideoUserCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadUser(String userName) {
        EasyHttp.get(VideoUrl.worksUserInfoUrl)
                .params("phone", userName)
                .execute(new SimpleCallBack<ShortVideoUserBean>() {
                    @Override
                    public void onSuccess(ShortVideoUserBean user) {
                        presenter.showUserInfo(user);
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("获取失败，点击头像重新获取！");
                    }
                });
    }
}
