/*
 * Sends the circle user-center requests to a single API endpoint and reports each outcome to the
 * presenter. The requests cover loading a user's page and their further topics, follow, unfollow,
 * block, unblock and the chat-permission check. Every method follows the same steps. It takes a
 * millisecond timestamp and builds a query-style plain text naming the site, the method, the
 * signed-in user and the target. It encrypts that text with a key that embeds the timestamp and
 * posts it with the same timestamp in the URL. Results come back through EasyHttp callbacks that
 * call the presenter given to the constructor, which is the only state the class keeps.
 */
package com.elledor.webtv.module_circle.circle.usercenter;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.CircleUCenterBean;
import com.elledor.webtv.commonlib.entity.circle.ShieldResultBean;
import com.elledor.webtv.module_circle.common.CircleUrl;
import com.elledor.webtv.module_circle.common.CircleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleUserModel implements CircleUserContract.CircleUserModel {
    /**
     * Receives every result; set once in the constructor and read by all the anonymous callbacks.
     */
    private CircleUserPresenter presenter;

    public CircleUserModel(CircleUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadUserPage(String userId, String dstUserName, String lastId) {
        // A new formatter per call, because SimpleDateFormat keeps mutable state; the pattern
        // gives 17 digits (4 year, 2 each for month, day, hour, minute, second, then 3 for
        // milliseconds) in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        final String timestamp = format.format(new Date());
        // Values are joined exactly as given, so a null lastId or dstUserName becomes the text
        // "null" inside the request.
        String entryText = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=ucenter&username=" + CommonUtils.getInstance().getUserName() + "&dstUserName=" + dstUserName + "&lastTopicId=" + lastId;
        // the request body is DESede-encrypted with a key derived from the timestamp
        final String token = "Z5" + timestamp + "I2863";
        String entryCode = DESedeUtil.encrypt(token, entryText);
        // The same timestamp goes in the query string, so each request carries the value that its
        // key was built from.
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;

        // Encryption is switched on with the same per-request token, so the body and the exchange
        // both use the key tied to this timestamp.
        EasyHttp.post(url)
                .upString(entryCode)
                .setEncrypt(true)
                .setEncryptKey(token)
                .execute(new SimpleCallBack<CircleUCenterBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Every failure, whether network or parsing, is reported as type 1, which
                        // the presenter shows as a refresh error.
                        presenter.handleRequestError(1, "解析异常，加载失败！");
                    }

                    @Override
                    public void onSuccess(CircleUCenterBean userPageBean) {
                        // The decoded bean is handed to the presenter without any check.
                        presenter.onUserInfoLoaded(userPageBean);
                    }
                });
    }

    @Override
    public void followUser(String dstUsername) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        final String timestamp = format.format(new Date());
        // This request names the target with the parameter dstUsername (lower-case n), while the
        // two page requests use dstUserName; the server receives whichever spelling is written
        // here.
        String entryText = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=follow&username=" + CommonUtils.getInstance().getUserName() + "&dstUsername=" + dstUsername;
        final String token = "Z5" + timestamp + "I2863";
        String entryCode = DESedeUtil.encrypt(token, entryText);
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        EasyHttp.post(url)
                .upString(entryCode)
                .setEncrypt(true)
                .setEncryptKey(token)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onFollowFail("网络异常，关注失败！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The body arrives as raw text and is parsed into an untyped ApiResult
                        // only to read its code. Code 200 counts as success, and any other code
                        // becomes the failure message. A body that is not valid JSON makes Gson
                        // throw here instead of reaching either branch.
                        ApiResult<String> result = new Gson().fromJson(s, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.onFollowSuccess("关注成功！");
                        } else {
                            presenter.onFollowFail("解析异常，关注失败！");
                        }
                    }
                });
    }

    @Override
    public void unfollowUser(String dstUsername) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        final String timestamp = format.format(new Date());
        // Same layout as followUser; only the method name changes to unfollow.
        String entryText = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=unfollow&username=" + CommonUtils.getInstance().getUserName() + "&dstUsername=" + dstUsername;
        final String token = "Z5" + timestamp + "I2863";
        String entryCode = DESedeUtil.encrypt(token, entryText);
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        EasyHttp.post(url)
                .upString(entryCode)
                .setEncrypt(true)
                .setEncryptKey(token)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onUnfollowFail("网络异常，取关失败！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Same code-200 check as in followUser, reporting through the unfollow
                        // callbacks instead.
                        ApiResult<String> result = new Gson().fromJson(s, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.onUnfollowSuccess("取关成功！");
                        } else {
                            presenter.onUnfollowFail("解析异常，取关失败！");
                        }
                    }
                });
    }

    @Override
    public void startChat(String dstUsername) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        final String timestamp = format.format(new Date());
        // The mailPermit method asks whether the signed-in user may message the target. The answer
        // decides whether the chat screen opens.
        String entryText = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=mailPermit&username=" + CommonUtils.getInstance().getUserName() + "&dstUsername=" + dstUsername;
        final String token = "Z5" + timestamp + "I2863";
        String entryCode = DESedeUtil.encrypt(token, entryText);
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        EasyHttp.post(url)
                .upString(entryCode)
                .setEncrypt(true)
                .setEncryptKey(token)
                .execute(new SimpleCallBack<ShieldResultBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Network errors use type 0, which only shows a toast; CircleUtils picks
                        // the text from the error code.
                        presenter.handleNetworkError(0, CircleUtils.getInteractMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(ShieldResultBean resultBean) {
                        // The refusal flag is checked before the mute flag, so when both are set
                        // only the refusal message shows. Only when neither flag is set does type
                        // 1 go out, and that type opens the chat without displaying its "success"
                        // text.
                        if (resultBean.isDefriend()) {
                            presenter.handleNetworkError(0, "对不起，对方拒绝和你聊天！");
                        } else if (resultBean.isGag()) {
                            presenter.handleNetworkError(0, "对不起，管理员禁言了你！");
                        } else {
                            presenter.handleNetworkError(1, "success");
                        }
                    }
                });
    }

    @Override
    public void shieldUser(String dstUsername) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        final String timestamp = format.format(new Date());
        // Blocking uses the block method; the unblock request further down differs only in its
        // method name.
        String entryText = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=block&username=" + CommonUtils.getInstance().getUserName() + "&dstUsername=" + dstUsername;
        final String token = "Z5" + timestamp + "I2863";
        String entryCode = DESedeUtil.encrypt(token, entryText);
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        EasyHttp.post(url)
                .upString(entryCode)
                .setEncrypt(true)
                .setEncryptKey(token)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onShieldFail("网络异常，屏蔽失败！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Same code-200 check as in followUser, reporting through the shield
                        // callbacks.
                        ApiResult<String> result = new Gson().fromJson(s, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.onShieldSuccess("您已屏蔽该用户！");
                        } else {
                            presenter.onShieldFail("解析异常，屏蔽失败！");
                        }
                    }
                });
    }

    @Override
    public void loadMoreUserPage(String userId, String dstUserName, String lastId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        final String timestamp = format.format(new Date());
        // Same plain text as loadUserPage except for the method name; lastTopicId carries the
        // caller's paging cursor.
        String entryText = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=moreUserTopic&username=" + CommonUtils.getInstance().getUserName() + "&dstUserName=" + dstUserName + "&lastTopicId=" + lastId;
        final String token = "Z5" + timestamp + "I2863";
        String entryCode = DESedeUtil.encrypt(token, entryText);
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        EasyHttp.post(url)
                .upString(entryCode)
                .setEncrypt(true)
                .setEncryptKey(token)
                .execute(new SimpleCallBack<List<CircleHomeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Type 2 tells the view that a load-more attempt failed, as opposed to the
                        // type 1 refresh failure.
                        presenter.handleRequestError(2, "解析异常，获取失败！");
                    }

                    @Override
                    public void onSuccess(List<CircleHomeBean> userPageBean) {
                        // A null or empty list is not treated as an error. It becomes type 3,
                        // which the view receives as load completed, meaning paging has reached
                        // its end.
                        if (userPageBean != null && userPageBean.size() > 0) {
                            presenter.onMoreTopicsLoaded(userPageBean);
                        } else {
                            presenter.handleRequestError(3, "no more");
                        }
                    }
                });
    }

    @Override
    public void unshieldUser(String dstUsername) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        final String timestamp = format.format(new Date());
        String entryText = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=unblock&username=" + CommonUtils.getInstance().getUserName() + "&dstUsername=" + dstUsername;
        final String token = "Z5" + timestamp + "I2863";
        String entryCode = DESedeUtil.encrypt(token, entryText);
        String url = CircleUrl.apiUrl + "?timestamp=" + timestamp;
        EasyHttp.post(url)
                .upString(entryCode)
                .setEncrypt(true)
                .setEncryptKey(token)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onUnshieldFail("网络异常，取消失败！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Same code-200 check, routed to the unshield callbacks.
                        ApiResult<String> result = new Gson().fromJson(s, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.onUnshieldSuccess("解除屏蔽成功！");
                        } else {
                            presenter.onUnshieldFail("解析异常，取消失败！");
                        }
                    }
                });
    }
}
