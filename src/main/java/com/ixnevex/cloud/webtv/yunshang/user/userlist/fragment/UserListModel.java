/*
 * Performs the four network calls behind the user list pages: fan list, follow list, follow and
 * unfollow. Each call builds its request the same way. A millisecond timestamp goes into both the
 * URL and a per-request key. A parameter string holding the logged-in username is encrypted with
 * that key by DESedeUtil and posted as the body, and the same key goes to the response callback
 * for decoding. Results go to the presenter given in the constructor: list calls report a failed
 * request as code 0 and a server code other than 200 as code 1, while follow calls use their own
 * error handlers.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class UserListModel implements UserListContract.UserListModel {
    /**
     * The sole receiver of every result. It is set in the constructor before any request can be
     * made.
     */
    private UserListPresenter mPresenter;

    public UserListModel(UserListPresenter userListPresenter) {
        this.mPresenter = userListPresenter;
    }

    @Override
    public void getFans() {
        // Seventeen digits, from year down to milliseconds, in the default time zone. The same
        // value goes into the URL and the key, so the key changes with each request.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        final String pwd = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + timestamp;
        // Read from the app's stored config, and the cast assumes the value is a String.
        String username = (String) AppContext.getApp().getConValue("userName");
        // Example: for a stored name u1, the plaintext is siteId=189&method=fansList&username=u1
        // before encryption.
        String params = "siteId=189&" + "method=fansList&username=" + username;
        String content = DESedeUtil.encryptMode(pwd, params);
        // The callback decodes the reply with pwd, so it must receive the same key that encrypted
        // this request.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(content)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleList>(new JsonGenericsSerializator(), pwd) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 0 makes the presenter show the no-network state. The exception
                        // itself is not passed on.
                        mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleList response, int id) {
                        // Only 200 counts as success. Any other code is turned into a message by
                        // LoginUtils and reported as code 1, which shows the general error state.
                        if (response.getCode() == 200) {
                            mPresenter.setDatas((List) response.getData());
                        } else {
                            mPresenter.setError(1, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void getFollow() {
        // Same request as getFans except that the method is followList.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        final String pwd = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + timestamp;
        String username = (String) AppContext.getApp().getConValue("userName");
        String params = "siteId=189&" + "method=followList&username=" + username;
        String content = DESedeUtil.encryptMode(pwd, params);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(content)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleList>(new JsonGenericsSerializator(), pwd) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleList response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setDatas((List) response.getData());
                        } else {
                            mPresenter.setError(1, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void doFollow(String username, final ImageView follow, final int position) {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        final String pwd = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + timestamp;
        String mUsername = (String) AppContext.getApp().getConValue("userName");
        // dstUsername names the target user. The ImageView and position are not sent; the callback
        // holds them and hands them back so the view can update that row.
        String params = "siteId=189&" + "method=follow&username=" + mUsername + "&dstUsername=" + username;
        String content = DESedeUtil.encryptMode(pwd, params);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(content)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), pwd) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Follow results go through followSuccess and followError, not setError,
                        // so a failure only shows a message and leaves the list as it was.
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.followSuccess("关注成功！", follow, position);
                        } else {
                            mPresenter.followError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void undoFollow(String username, final ImageView follow, final int position) {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        final String pwd = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + timestamp;
        String mUsername = (String) AppContext.getApp().getConValue("userName");
        // Same as doFollow, but with method unfollow and results sent to the unfollow handlers.
        String params = "siteId=189&" + "method=unfollow&username=" + mUsername + "&dstUsername=" + username;
        String content = DESedeUtil.encryptMode(pwd, params);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(content)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), pwd) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.unFollowError("网络异常，取关失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.unFollowSuccess("取关成功！", follow, position);
                        } else {
                            mPresenter.unFollowError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
