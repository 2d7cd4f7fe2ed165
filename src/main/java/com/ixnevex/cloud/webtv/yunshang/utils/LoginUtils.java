/*
 * Checks the stored login token against a remote decode endpoint, records a user's profile after
 * login, and maps server result codes to user-facing messages. isTokenValid makes a blocking check
 * through a one-thread pool and passes the body back in static fields. checkLogin makes an
 * asynchronous check in which concurrent calls are queued and share one request; the callback fans
 * the result out to every queued caller whose activity is still alive. setloginSuccess writes the
 * profile into app config and Hawk, posts a sticky login event, binds push, and later
 * re-subscribes saved scenes.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public class LoginUtils {
    /**
     * The worker thread in isTokenValid writes these static fields and the calling thread reads
     * them after awaitTermination, so they are shared by every call.
     */
    private static Response response;
    private static String result;

    /**
     * 验证当前的Token是否有效
     **/
    public static boolean isTokenValid(final Context context) {
        ExecutorService pool = Executors.newFixedThreadPool(1);
        // Reset so the parse step sees null unless this call's task writes a new body.
        result = null;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                String conValue = (String) AppContext.getApp().getConValue("loginToken");
                try {
                    response = OkHttpUtils
                            .get()
                            .url("http://conf.app.example/App_Config/user/decodeUserInfo")
                            .tag(context)
                            .addParams("token", conValue)
                            .build()
                            .execute();
                    // Reads the whole body as a string. Only IOException is caught here, so any
                    // other exception in the task ends it with result still null.
                    result = response.body().string();

                } catch (IOException e) {
                    result = null;
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the submitted task finish but accepts no new work, which lets
        // awaitTermination return true as soon as the task ends.
        pool.shutdown();
        boolean finished = false;
        try {
            finished = pool.awaitTermination(50, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // On timeout or interrupt, finished is false and the body is not parsed. A null result
        // also parses to null with Gson.
        JsonUser jsonObject = finished ? new Gson().fromJson(result, JsonUser.class) : null;
        // Only a parsed body with code 200 counts as valid. Timeout, network failure, an empty
        // body or any other code unbinds the push account and returns false.
        if (jsonObject != null && jsonObject.getCode() == 200) {
            return true;
        } else {
            PushTools.unBindAccount();
            return false;
        }
    }

    //自定义一个级联回调的接口
    public interface LoginCallBack {
        void login(boolean isSuccess);//true 登陆成功  false登陆失败

        /**
         * Receives the network or parse error text from the shared request, or the queue-full text
         * from checkLogin.
         */
        void error(String message);
    }

    /**
     * Holds up to five pending requests, each a map with the activity under "a" and the callback
     * under "l". The queue is drained by loginSuccess or loginError.
     */
    private static ArrayBlockingQueue<Map<String, Object>> queue = new ArrayBlockingQueue<>(5);
    /**
     * True while no checkLogin request is in flight. It is cleared when a request starts and set
     * again in both the error and the response callbacks.
     */
    private static boolean check = true;

    public static void checkLogin(Activity activity, LoginCallBack callBack) {
        // At five pending entries the new caller is refused at once through error and is not
        // queued.
        if (queue.size() < 5) {
            Map<String, Object> map = new HashMap<>(2);
            map.put("a", activity);
            map.put("l", callBack);
            queue.offer(map);
            // Only a caller arriving while no request is in flight starts one. For example, three
            // calls made before the response arrive produce one request and three callbacks.
            if (check) {
                check = false;
                String conValue = (String) AppContext.getApp().getConValue("loginToken");
                OkHttpUtils
                        .get()
                        .url("http://conf.app.example/App_Config/user/decodeUserInfo")
                        .addParams("token", conValue)
                        .tag("checkLogin")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                loginError("网络异常 " + e.toString());
                                // Set again after loginError has drained the queue, so the next
                                // checkLogin call starts a fresh request.
                                check = true;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JsonUser userBean = new Gson().fromJson(response, JsonUser.class);
                                    loginSuccess(userBean);
                                } catch (JsonParseException e) {
                                    loginError("数据异常 " + e.toString());
                                }
                                check = true;
                            }
                        });
            }
        } else {
            callBack.error("卡住了...");
        }
    }

    private static void loginSuccess(JsonUser userBean) {
        Thread thread = Looper.getMainLooper().getThread();
        // Empties the whole queue. Entries whose activity is destroyed or finishing are dropped
        // without a callback.
        while (!queue.isEmpty()) {
            Map<String, Object> map = queue.poll();
            Activity a = (Activity) map.get("a");
            if (a != null && !a.isDestroyed() && !a.isFinishing()) {
                LoginCallBack l = (LoginCallBack) map.get("l");
                // A null bean, as from an empty body, or a code other than 200 reports false. The
                // push account is unbound once for each live entry reported this way.
                if (userBean != null && userBean.getCode() == 200) {
                    l.login(true);
                } else {
                    l.login(false);
                    PushTools.unBindAccount();
                }
            }
        }
    }

    private static void loginError(String message) {
        // Every live caller gets the same message, and dead ones are dropped as in loginSuccess.
        while (!queue.isEmpty()) {
            Map<String, Object> map = queue.poll();
            Activity a = (Activity) map.get("a");
            if (a != null && !a.isDestroyed() && !a.isFinishing()) {
                LoginCallBack l = (LoginCallBack) map.get("l");
                l.error(message);
            }
        }
    }

    /**
     * Logs the action event and copies the profile into config data. It then saves the whole bean
     * in Hawk under "login", posts a sticky login event, binds push to the phone number, and
     * schedules scene re-subscription two seconds later on the main thread.
     */
    public static void setloginSuccess(UserInfoBean userInfo, String action) {
        ActionLogUtils.getInstance().onEvent(action);
        // Without a nickname, the username is masked for display: names of seven or more
        // characters keep the first three characters and everything from index 7 on. For example,
        // "abcdefghijk" becomes "abc****hijk". Shorter names are stored unchanged.
        if (StringUtils.isEmpty(userInfo.getNickName())) {
            String userName = userInfo.getUsername();
            AppContext
                    .getApp()
                    .getConfData()
                    .put("nickName", userName.length() >= 7 ? userName.substring(0, 3) + "****" + userName.substring(7) : userName);
        } else {
            AppContext.getApp().getConfData().put("nickName", userInfo.getNickName());
        }
        AppContext.getApp().getConfData().put("userName", userInfo.getUsername());
        AppContext.getApp().getConfData().put("headicon", userInfo.getLogo());

        AppContext.getApp().getConfData().put("email", userInfo.getEmail());

        AppContext.getApp().getConfData().put("code", userInfo.getCode());

        AppContext.getApp().getConfData().put("inviteCode", userInfo.getInviteCode());

        // An empty sex value is stored as "C".
        String sex = StringUtils.isEmpty(userInfo.getSex()) ? "C" : userInfo.getSex();
        AppContext.getApp().getConfData().put("sex", sex);

        AppContext.getApp().getConfData().put("phoneNum", userInfo.getTelphone());
        Hawk.put("login", userInfo);//保存用户信息

        // Posted as sticky, so subscribers that register after login still receive it.
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        // 推送  绑定 手机号码 绑定别名
        PushTools.BindAccount(userInfo.getTelphone());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // For each saved scene id, the tag "Scene_189_<id>" is unbound and then bound
                // again, and the remind endpoint is called with the stored user name and that
                // scene id.
                ArrayList<Integer> scene_list = Hawk.get("scene_list");
                if (scene_list != null) {
                    for (int i = 0; i < scene_list.size(); i++) {
                        PushTools.unBindTagByDevice("Scene_189_" + scene_list.get(i));
                        PushTools.BindTag("Scene_189_" + scene_list.get(i));
                        String conValue = (String) AppContext.getApp().getConValue("userName");
                        OkHttpUtils
                                .get()
                                .url("http://news.app.example/attention/remind")
                                .addParams("userName", conValue)
                                .addParams("sceneId", "" + scene_list.get(i))
                                .build()
                                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(JsonString response, int id) {
                                        Log.e("Efafeawf", "111");
                                        if (response.getCode() == 200) {

                                        }
                                    }
                                });
                    }
                }
                // Deleted after the loop, and also when no list existed, so the saved scenes are
                // processed only once.
                Hawk.delete("scene_list");
            }
        }, 2000);


    }

    /**
     * Code 200 gives an empty message, so callers can test for "" to detect success. Codes 11 and
     * 13 and any unlisted code share the same generic failure text.
     */
    public static String getCircleMessage(int code) {
        String message = "";
        switch (code) {
            case 200:
                break;
            case 11:
                message = "请求失败，请稍后再试！";
                break;
            case 12:
                message = "请求超时，请稍后再试！";
                break;
            case 13:
                message = "请求失败，请稍后再试！";
                break;
            case 101:
                message = "已关注，无法重复关注";
                break;
            case 102:
                message = "未关注，无法取消关注";
                break;
            case 103:
                message = "已屏蔽，无法再次屏蔽";
                break;
            case 104:
                message = "未屏蔽，无法取消屏蔽";
                break;
            case 111:
                message = "已喜欢，无法再次喜欢";
                break;
            case 112:
                message = "未喜欢，无法取消喜欢";
                break;
            case 113:
                message = "该主题不存在！";
                break;
            case 121:
                message = "该评论不存在！";
                break;
            case 131:
                message = "无效的主题类型";
                break;
            case 132:
                message = "标签无效";
                break;
            case 133:
                message = "站点不存在";
                break;
            case 141:
                message = "内容过少";
                break;
            case 151:
                message = "对方已拉黑你";
                break;
            case 155:
                message = "您被禁言了";
                break;
            case 161:
                message = "无效的举报";
                break;
            case 171:
                message = "无法删除";
                break;
            case 99:
                message = "文字包含敏感字或无意义内容！";
                break;
            default:
                message = "请求失败，请稍后再试！";
                break;
        }
        return message;
    }

    /**
     * Unlisted codes, including 200, keep the initial unknown-error text. Codes 202, 205 and 209
     * share the verification-code error.
     */
    public static String getMessage(int code) {
        String message = "未知错误！";
        switch (code) {
            case 201:
                message = "参数异常！";
                break;
            case 202:
            case 205:
            case 209:
                message = "验证码错误";
                break;
            case 206:
                message = "系统发送短信验证码出错！";
                break;
            case 207:
                message = "对不起,今日验证码发送次数已超过系统最大限制！";
                break;
            case 208:
                message = "验证码已经失效,请重新获取验证码！";
                break;
            case 210:
                message = "该手机号已经被注册！";
                break;
            case 211:
                message = "该账号未注册";
                break;
            case 212:
                message = "密码错误！";
                break;
            case 213:
                message = "您的登录已失效！";
                break;
            case 214:
                message = "该昵称已被注册！";
                break;
            case 215:
                message = "邀请码不存在！";
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * Each case returns directly. Code 1 and unlisted codes share the same generic text, while the
     * texts for codes 2 and 5 include the code number.
     */
    public static String getScoreMessage(int code) {
        switch (code) {
            case 1:
                return "请求出错！";
            case 2:
                return "code:2,请求出错！";
            case 3:
                return "请求失败，参数异常！";
            case 4:
                return "请求失败，地址不存在！";
            case 5:
                return "code:5,请求出错！";
            case 11:
                return "操作异常！";
            case 12:
                return "今天已经签到！";
            case 13:
                return "金币达到上限！";
            case 14:
                return "行为不存在！";
            case 15:
                return "用户不存在！";
            case 21:
                return "金币不足！";
            case 22:
                return "金币太少！";
            case 31:
                return "未绑定支付宝账号！";
            case 32:
                return "未绑定微信账号！";
            case 33:
                return "提现余额不足！";
            case 34:
                return "提现手续费不足！";
            case 35:
                return "提现金额不在范围内！";
            case 36:
                return "未知的支付平台！";
            default:
                return "请求出错！";
        }
    }
}
