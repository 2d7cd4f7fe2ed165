/*
 * Sends the current user's block, unblock and blocked-list requests to the circle API and passes
 * each result back to the presenter that created this model. The three public methods all build
 * the same envelope. One timestamp string goes into the URL query and into a key that encrypts a
 * form-style body, and the request is posted with that key attached. Responses arrive later on
 * callbacks, so the ImageView passed in is only carried through to the presenter, which updates it
 * once the server answers.
 */
package com.elledor.webtv.module_circle.circle.circleshield;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.module_circle.common.CircleUrl;
import com.elledor.webtv.module_circle.common.CircleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleShieldModel implements CircleShieldContract.CircleShieldModel {

    /**
     * Set once in the constructor and used by every callback to report back; the presenter builds
     * this model with itself as the argument.
     */
    private CircleShieldPresenter presenter;

    public CircleShieldModel(CircleShieldPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void shieldUser(final String dstUsername, final ImageView imageView) {
        // The 17-digit timestamp, milliseconds included, is formatted once and reused, so the
        // query parameter and the key always hold the same value; formatting twice could cross a
        // millisecond and make them differ. The key is "Z5", then that timestamp, then "I2863", 24
        // characters in all.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = simpleDateFormat.format(new Date());
        String param = "Z5" + date + "I2863";
        String timestamp = "?timestamp=" + date;
        String timestampUrl = CircleUrl.apiUrl + timestamp;
        String username = CommonUtils.getInstance().getUserName();

        // The body is the plain parameter string encrypted with param, and param is also set as
        // the request's encrypt key. dstUsername is URL-encoded, so a name like "a&b c" travels as
        // "a%26b+c" and cannot start a new parameter.
        EasyHttp.post(timestampUrl)
                .upString(DESedeUtil.encrypt(param, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=block&username=" + username + "&dstUsername=" + encodeValue(dstUsername)))
                .setEncrypt(true)
                .setEncryptKey(param)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showTip("网络异常，屏蔽失败！");
                    }
                    @Override
                    public void onSuccess(String s) {
                        // The reply is parsed by hand into an ApiResult. Code 200 means the block
                        // took effect and the presenter switches the icon to the blocked look. Any
                        // other code becomes a message from CircleUtils shown as a tip, and the
                        // icon stays as it was.
                        ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            presenter.showShieldOff("您已屏蔽该用户！", imageView);
                        } else {
                            presenter.showTip(CircleUtils.getInteractMessage(apiResult.getCode()));
                        }
                    }
                });
    }

    @Override
    public void unshieldUser(String dstUsername, final ImageView imageView) {
        // Same envelope as shieldUser but with method=unblock; failures are reported through
        // showToast instead of showTip.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = simpleDateFormat.format(new Date());
        String param = "Z5" + date + "I2863";
        String timestamp = "?timestamp=" + date;
        String timestampUrl = CircleUrl.apiUrl + timestamp;
        String username = CommonUtils.getInstance().getUserName();

        EasyHttp.post(timestampUrl)
                .upString(DESedeUtil.encrypt(param, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=unblock&username=" + username + "&dstUsername=" + encodeValue(dstUsername)))
                .setEncrypt(true)
                .setEncryptKey(param)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showToast("网络异常，取消失败！");
                    }
                    @Override
                    public void onSuccess(String s) {
                        ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            // On 200 the same ImageView that was passed in is switched back to the
                            // unblocked look.
                            presenter.showShieldOn("解除屏蔽成功！", imageView);
                        } else {
                            presenter.showToast(CircleUtils.getInteractMessage(apiResult.getCode()));
                        }
                    }
                });
    }

    @Override
    public void loadUsers() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = simpleDateFormat.format(new Date());
        String param = "Z5" + date + "I2863";
        String timestamp = "?timestamp=" + date;
        String timestampUrl = CircleUrl.apiUrl + timestamp;
        String username = CommonUtils.getInstance().getUserName();

        // The list call has no target user, so the body carries only siteId, method and username.
        // Because the callback is typed, the reply arrives as a list of users instead of an
        // ApiResult checked by hand.
        EasyHttp.post(timestampUrl)
                .upString(DESedeUtil.encrypt(param, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=defriendList&username=" + username))
                .setEncrypt(true)
                .setEncryptKey(param)
                .execute(new SimpleCallBack<List<CircleHomeBean.User>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Errors are sent as state 1, which the presenter routes to the activity's
                        // general error view, with the message CircleUtils derives from the
                        // exception's code.
                        presenter.setShieldState(1,CircleUtils.getInteractMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(List<CircleHomeBean.User> userList) {
                        presenter.showUsers(userList);
                    }
                });
    }

    /**
     * String.valueOf turns a null into the text "null", so a null name is sent as that word
     * instead of throwing. UTF-8 is a charset every Java platform must support, so the catch only
     * wraps a checked exception that does not occur in practice.
     */
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
