/*
 * Sends the edit-profile requests with EasyHttp and reports each outcome to the presenter. The
 * profile update and avatar upload post form fields with the cached username. They parse the reply
 * with Gson as ApiResult and treat only code 200 as success. The user info request sends an
 * encrypted body and receives a parsed UserInfoBean. Each network error and each non-200 code
 * becomes a fixed message for the matching error callback, and the server's own text is not passed
 * on.
 */
package com.elledor.webtv.module_user.setting.userinfo;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.module_user.common.UserUrl;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoModel implements UserInfoContract.UserInfoModel {

    private UserInfoPresenter presenter;

    public UserInfoModel(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateUserInfo(String sex, String email, String nickName) {
        String userName = CommonUtils.getInstance().getUserName();
        EasyHttp.post(UserUrl.editUserInfoUrl)
                .params("username", userName)
                .params("sex", sex)
                .params("email", email)
                .params("nickname", nickName)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onProfileError("\u7f51\u7edc\u5f02\u5e38\uff0c\u4fee\u6539\u4fe1\u606f\u5931\u8d25\uff01");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        // The reply arrives as a raw String and is parsed here so its code field
                        // can be checked.
                        ApiResult result = gson.fromJson(s, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.onProfileUpdated();
                        } else {
                            presenter.onProfileError("\u7f51\u7edc\u5f02\u5e38\uff0c\u4fee\u6539\u4fe1\u606f\u5931\u8d25\uff01");
                        }
                    }
                });
    }

    @Override
    public void getUserInfo(String userName) {

        // The pattern yields a 17-digit millisecond timestamp. The same value goes into both
        // appKey and the query string, so it must be computed once per call.
        String tamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());

        String appKey = "Z5" + tamp + "XXXXX";

        String content = "siteId=" + CommonUtils.getInstance().getSiteId() + "&username=" + userName;
        // The siteId and username travel only inside the body encrypted with appKey, and the
        // request is also given appKey through setEncryptKey.
        String enContent = DESedeUtil.encrypt(appKey, content);
        String url = UserUrl.getUserInfoCUrl + "?timestamp=" + tamp;
        EasyHttp.post(url)
                .upString(enContent)
                .setEncrypt(true)
                .setEncryptKey(appKey)
                .execute(new SimpleCallBack<UserInfoBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onUserInfoError("\u7f51\u7edc\u5f02\u5e38\uff0c\u7528\u6237\u4fe1\u606f\u66f4\u65b0\u5931\u8d25\uff01");
                    }

                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // No code check is done here because the callback already receives a
                        // parsed UserInfoBean.
                        presenter.onUserInfoLoaded(userInfoBean);
                    }
                });
    }

    @Override
    public void uploadHead(String headBase64) {
        String userName = CommonUtils.getInstance().getUserName();
        EasyHttp.post(UserUrl.uploadHeadUrl)
                .params("username", userName)
                .params("logo", headBase64)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onAvatarError("\u7f51\u7edc\u5f02\u5e38\uff0c\u5934\u50cf\u4e0a\u4f20\u5931\u8d25\uff01");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        ApiResult result = gson.fromJson(s, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.onAvatarUploaded();
                        } else {
                            // A non-200 code gets a different message from the network error, so
                            // the two failures can be told apart.
                            presenter.onAvatarError("\u89e3\u6790\u51fa\u9519\uff0c\u5934\u50cf\u4e0a\u4f20\u5931\u8d25\uff01");
                        }
                    }
                });
    }

}
