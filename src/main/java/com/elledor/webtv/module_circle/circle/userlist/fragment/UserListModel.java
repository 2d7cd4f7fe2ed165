/*
 * Sends four POST requests to CircleUrl.apiUrl: fansList, followList, follow and unfollow. Each
 * request formats the current time once and uses it both as the URL timestamp and inside the
 * encryption key. It builds a siteId/method/username query string, adding dstUsername for follow
 * and unfollow. It encrypts that string with DESedeUtil and posts it through EasyHttp, handing the
 * same key to the request. Results go back to the presenter. The two list calls expect a parsed
 * user list, while follow and unfollow receive a raw string.
 */
package com.elledor.webtv.module_circle.circle.userlist.fragment;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.module_circle.common.CircleUrl;
import com.elledor.webtv.module_circle.common.CircleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserListModel implements UserListContract.UserListModel {
    private UserListPresenter presenter;

    public UserListModel(UserListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestFansList() {
        // Formatting a single Date keeps the URL timestamp and the key consistent. Formatting
        // twice could yield different values.
        String noncestr = new SimpleDateFormat("").format(new Date());
        String sign = "" + noncestr + "";
        String url = CircleUrl.apiUrl + "?timestamp=" + noncestr;
        String username = CommonUtils.getInstance().getUserName();
        PostRequest postRequest = EasyHttp.post(url);
        // Produces, for example, "siteId=<site>&method=fansList&username=<user>". The whole string
        // is then encrypted as the body.
        String content = "siteId=" + CommonUtils.getInstance().getSiteId() +
                "&method=fansList" +
                "&username=" + username;
        String postValue = DESedeUtil.encrypt(sign, content);
        postRequest.upString(postValue)
                .setEncrypt(true)
                .setEncryptKey(sign)
                .execute(new SimpleCallBack<List<CircleHomeBean.User>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 0 tells the presenter this failure came from the fans list, which
                        // routes to showFansListError.
                        presenter.onListError(0, "");
                    }

                    @Override
                    public void onSuccess(List<CircleHomeBean.User> users) {
                        presenter.showUsers(users);
                    }
                });
    }

    @Override
    public void requestFollowList() {
        String noncestr = new SimpleDateFormat("").format(new Date());
        String sign = "" + noncestr + "";
        String url = CircleUrl.apiUrl + "?timestamp=" + noncestr;
        String username = CommonUtils.getInstance().getUserName();
        PostRequest postRequest = EasyHttp.post(url);
        String content = "siteId=" + CommonUtils.getInstance().getSiteId() +
                "&method=followList" +
                "&username=" + username;
        String postValue = DESedeUtil.encrypt(sign, content);
        postRequest.upString(postValue)
                .setEncrypt(true)
                .setEncryptKey(sign)
                .execute(new SimpleCallBack<List<CircleHomeBean.User>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 1 routes to showFollowListError. The tip text comes from
                        // CircleUtils, mapped from the exception's code.
                        presenter.onListError(1, CircleUtils.getInteractMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(List<CircleHomeBean.User> users) {
                        presenter.showUsers(users);
                    }
                });
    }

    @Override
    public void followUser(String dstUsername, ImageView view, int position) {
        String noncestr = new SimpleDateFormat("").format(new Date());
        String sign = "" + noncestr + "";
        String url = CircleUrl.apiUrl + "?timestamp=" + noncestr;
        String username = CommonUtils.getInstance().getUserName();
        PostRequest postRequest = EasyHttp.post(url);
        String content = "siteId=" + CommonUtils.getInstance().getSiteId() +
                "&method=follow" +
                "&username=" + username +
                "&dstUsername=" + dstUsername;
        String postValue = DESedeUtil.encrypt(sign, content);
        postRequest.upString(postValue)
                .setEncrypt(true)
                .setEncryptKey(sign)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showMessage("");
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The body arrives as a string and is parsed with Gson into ApiResult.
                        // Only code 200 counts as a successful follow; any other code is turned
                        // into a message and nothing in the row changes.
                        ApiResult userStatus = new Gson().fromJson(data, ApiResult.class);
                        if (userStatus.getCode() == 200) {
                            presenter.onFollowSuccess("", view, position);
                        } else {
                            presenter.showMessage(CircleUtils.getInteractMessage(userStatus.getCode()));
                        }

                    }
                });
    }

    @Override
    public void unfollowUser(String dstUsername, ImageView view, int position) {
        String noncestr = new SimpleDateFormat("").format(new Date());
        String sign = "" + noncestr + "";
        String url = CircleUrl.apiUrl + "?timestamp=" + noncestr;
        String username = CommonUtils.getInstance().getUserName();
        PostRequest postRequest = EasyHttp.post(url);
        String content = "siteId=" + CommonUtils.getInstance().getSiteId() +
                "&method=unfollow" +
                "&username=" + username +
                "&dstUsername=" + dstUsername;
        String postValue = DESedeUtil.encrypt(sign, content);
        postRequest.upString(postValue)
                .setEncrypt(true)
                .setEncryptKey(sign)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Unfollow errors go through showToast. Any successful response is treated
                        // as success without checking a result code.
                        presenter.showToast(CircleUtils.getInteractMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(String data) {
                        presenter.onUnfollowSuccess("", view, position);
                    }
                });
    }
}
