/*
 * Sends the three block-list requests (fetch the list, block a user, unblock a user) and reports
 * each outcome to the presenter. Each request formats the current time to milliseconds, puts it in
 * the URL and builds a per-request key from it, passes a form-style parameter string through
 * DESedeUtil.encryptMode with that key, and posts the result. The same key is handed to the
 * DeCodeGenericsCallback that handles the reply. Code 200 counts as success, any other code
 * becomes a message from LoginUtils.getCircleMessage, and transport failures become fixed
 * network-error messages.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleShield;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleShieldModel implements CircleShieldContract.CircleShieldModel {

    private CircleShieldPresenter mPresenter;

    public CircleShieldModel(CircleShieldPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getShieldList() {
        // The pattern yields 17 digits, down to milliseconds; computing it once keeps the URL and
        // the key in step.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");//设置日期格式
        String timestamp = df.format(new Date());// new Date()为获取当前系统时间

        // Rebuilt on every call because it depends on the timestamp.
        String keys = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + timestamp;
        // The signed-in user's name, naming whose block list is requested.
        String userName = (String) AppContext.getApp().getConValue("userName");

        // All parameters go in one string, which is encrypted as a whole instead of being sent as
        // separate fields.
        String port = "siteId=189&method=defriendList" + "&username=" + userName;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(keys, port))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleShield>(new JsonGenericsSerializator(), keys) {
                    // Type 0 marks a transport failure, which the presenter turns into the
                    // no-network state.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络异常
                        mPresenter.getListError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleShield response, int id) {
                        // Any code other than 200 is reported as type 1 with text from
                        // getCircleMessage; the raw List cast hands getData to the presenter as
                        // the user list.
                        if (response.getCode() == 200) {
                            mPresenter.getListSuccess((List) response.getData());
                        } else {
                            mPresenter.getListError(1, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void doBlock(String username, final ImageView view) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");//设置日期格式
        String timestamp = df.format(new Date());// new Date()为获取当前系统时间

        String keys = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + timestamp;
        String userName = (String) AppContext.getApp().getConValue("userName");

        // username is the signed-in user and dstUsername the user being blocked.
        String port = "siteId=189&method=block&username=" + userName + "&dstUsername=" + username;
        // view plays no part in the request; it is only passed back on success so the activity can
        // update that row's icon.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(keys, port))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), keys) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络异常
                        mPresenter.blockError("网络异常，屏蔽失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.blockSuccess("您已屏蔽该用户！", view);
                        } else {
                            // The error path carries no view, so the row's icon is left unchanged.
                            mPresenter.blockError(LoginUtils.getCircleMessage(response.getCode()));

                        }
                    }
                });
    }

    @Override
    public void undoBlock(String username, final ImageView view) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");//设置日期格式
        String timestamp = df.format(new Date());// new Date()为获取当前系统时间

        String keys = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + timestamp;
        String userName = (String) AppContext.getApp().getConValue("userName");

        // Same request shape as doBlock, differing only in method, messages and the success
        // callback.
        String port = "siteId=189&method=unblock&username=" + userName + "&dstUsername=" + username;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(keys, port))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), keys) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络异常
                        mPresenter.unBlockError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.unBlockSuccess("解除屏蔽成功！", view);
                        } else {
                            mPresenter.unBlockError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
