/*
 * Groups helpers for the login session: checking the saved token against the server, storing a
 * logged-in user's profile, and turning server error codes into Chinese messages for the user.
 * checkLogin batches callers: each one is queued, only the first starts the user-info request, and
 * when that request ends every queued callback receives the same result or error. validateToken
 * sends the same token request without batching and reports the token as valid or invalid.
 * saveLoginInfo writes profile fields to AppConfigUtil and Hawk, posts a login event and binds the
 * phone number for push. The three error-message methods are independent lookups.
 */
package com.elledor.webtv.module_user.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.UserBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.entity.user.json.JsonUser;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.push.PushTools;
import com.elledor.webtv.module_user.common.UserUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import okhttp3.Response;

public class LoginUtils {
    private static Response response;
    //避免多次请求登录的工具类
    private static final ArrayBlockingQueue<Map<String, Object>> callbackQueue = new ArrayBlockingQueue<>(5);
    /**
     * true means no request is in flight; it becomes false when a request starts and returns to
     * true in both callback branches.
     */
    private static boolean requesting = true;

    public static void checkLogin(LoginCallBack callBack) {
        // With 5 callers already waiting, a new caller is not queued and gets onError at once.
        if (callbackQueue.size() < 5) {
            //队列未满时加入等待队列，否则直接回调错误
            Map<String, Object> temp = new HashMap<>(2);
            temp.put("l", callBack);
            callbackQueue.offer(temp);
            // Callers that arrive while a request is in flight are only queued and answered by
            // that one response; for example, three calls before the reply produce one request and
            // three callbacks.
            if (requesting) {
                //没有进行中的请求时才发起请求
                requesting = false;
                String loginToken = (String) AppConfigUtil.getInstance().get("loginToken");
                GetRequest build = EasyHttp.get(UserUrl.decodeUserInfoUrl)
                        .params("token", loginToken);
                // The body is read as a raw string and parsed here, so malformed JSON reaches the
                // callers as a data error instead of failing inside the library.
                build.execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        notifyLoginError("网络异常 " + e.toString());
                        // The flag is reset only after the queue is drained, so the next
                        // checkLogin starts a fresh request.
                        requesting = true;
                    }

                    @Override
                    public void onSuccess(String t) {
                        try {
                            JsonUser jsonUser = new Gson().fromJson(t, JsonUser.class);
                            // Gson returns null for an empty body, and notifyLoginResult treats a
                            // null user as a failed login.
                            notifyLoginResult(jsonUser);
                        } catch (JsonParseException e) {
                            notifyLoginError("数据异常 " + e.toString());
                        }
                        requesting = true;
                    }
                });
            }
        } else {
            callBack.onError("卡住了...");
        }
    }

    /**
     * Unlike checkLogin, every call sends its own request and is not queued. Any request or parse
     * failure counts as an invalid token, and the push account is unbound before onTokenInvalid
     * runs.
     */
    public static void validateToken(Context context, TokenValidCallBack callback) {
        String loginToken = (String) AppConfigUtil.getInstance().get("loginToken");
        GetRequest build = EasyHttp.get(UserUrl.decodeUserInfoUrl)
                .params("token", loginToken);
        build.accessToken(true).execute(new SimpleCallBack<UserBean>() {
            @Override
            public void onError(ApiException e) {
                PushTools.unbindAccount();
                callback.onTokenInvalid();
            }

            @Override
            public void onSuccess(UserBean t) {
                callback.onTokenValid();
            }
        });
    }

    private static void notifyLoginError(String message) {
        // Every waiting caller receives the same message, and the queue is empty afterwards.
        while (!callbackQueue.isEmpty()) {
            Map<String, Object> poll = callbackQueue.poll();
            ((LoginCallBack) poll.get("l")).onError(message);
        }
    }

    private static void notifyLoginResult(JsonUser userBean) {
        while (!callbackQueue.isEmpty()) {
            Map<String, Object> poll = callbackQueue.poll();
            LoginCallBack loginCallBack = (LoginCallBack) poll.get("l");
            //code 200代表token有效，否则视为登录失效
            if (userBean != null && userBean.getCode() == 200) {
                loginCallBack.onResult(true);
            } else {
                loginCallBack.onResult(false);
                PushTools.unbindAccount();
            }
        }
    }

    public interface LoginCallBack {
        void onResult(boolean code);

        void onError(String message);
    }


    public interface TokenValidCallBack {
        void onTokenValid();

        void onTokenInvalid();
    }

    /**
     * bean must be non-null. The steps are: log the result, reset the "privacy" preference to
     * false, store the profile fields, store the whole bean in Hawk, post the login event, bind
     * push, and schedule the cleanup of "scene_list".
     */
    public static void saveLoginInfo(Context context, UserInfoBean bean, String loginResult) {
        ActionLogUtils.getInstance().logAction(loginResult); //日志
        //保存基础信息
        SpfManager.getInstance(context).putBoolean("privacy", Boolean.FALSE);
        AppConfigUtil appConfig = AppConfigUtil.getInstance();
        String nickName = "";
        if (StringUtils.isEmpty(bean.getNickName())) {
            // Masks characters 3 to 6 of the username. For example, "13812345678" becomes
            // "138****5678"; a username shorter than 7 characters is kept as it is.
            String userName = bean.getUsername();
            nickName = userName.length() >= 7 ? userName.substring(0, 3) + "****" + userName.substring(7) : userName;
            appConfig.put("nickName", (nickName));
        } else {
            appConfig.put("nickName", (bean.getNickName()));
        }
        appConfig.put("userName", bean.getUsername());
        appConfig.put("headicon", bean.getLogo());
        appConfig.put("email", bean.getEmail());
        appConfig.put("code", bean.getCode());
        appConfig.put("inviteCode", bean.getInviteCode());
        appConfig.put("phoneNum", bean.getTelphone());

        appConfig.put("userCheck", bean.getChecked());
        appConfig.put("userCheckReason", bean.getFailReason());
        // An empty or missing sex is stored as "C".
        String sex = StringUtils.isEmpty(bean.getSex()) ? "C" : bean.getSex();
        // The statistics login log is sent only for these two site ids.
        if (CommonUtils.getInstance().getSiteId() == 148 || CommonUtils.getInstance().getSiteId() == 227) {
            Statistics2MainInit.sendLoginLog(bean.getUsername(), 1);
        }
        appConfig.put("sex", (sex));
        // The whole bean is kept under "login" in addition to the separate fields in
        // AppConfigUtil.
        Hawk.put("login", bean);

        // The event is posted after every field is stored, so listeners that read AppConfigUtil
        // see the new user.
        BusFactory.getBus().post(new Event.LoginMessage(true));

        PushTools.bindAccount(bean.getTelphone());

        // The task runs on the main thread 2000 ms after the call, whatever thread called this
        // method, and ends by deleting "scene_list" from Hawk.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<Object> scene_list = Hawk.get("scene_list");
                if (scene_list != null) {
                    for (int i = 0; i < scene_list.size(); i++) {
                        String userName = (String) appConfig.get("userName");
                    }
                }
                Hawk.delete("scene_list");
            }
        }, 2000);
    }


    /**
     * Code 200 maps to an empty string, meaning there is nothing to show. Codes 11, 13 and any
     * unlisted code keep the generic default; for example, getErrorMessage(13) returns
     * "请求失败，请稍后再试！".
     */
    public static String getErrorMessage(int errCode) {
        String msg = "请求失败，请稍后再试！";
        switch (errCode) {
            case 200:
                msg = "";
                break;
            case 11:
            case 13:
                break;
            case 12:
                msg = "请求超时，请稍后再试！";
                break;
            case 141:
                msg = "内容过少";
                break;
            case 104:
                msg = "未屏蔽，无法取消屏蔽";
                break;
            case 103:
                msg = "已屏蔽，无法再次屏蔽";
                break;
            case 171:
                msg = "无法删除";
                break;
            case 132:
                msg = "标签无效";
                break;
            case 131:
                msg = "无效的主题类型";
                break;
            case 161:
                msg = "无效的举报";
                break;
            case 151:
                msg = "对方已拉黑你";
                break;
            case 133:
                msg = "站点不存在";
                break;
            case 113:
                msg = "该主题不存在！";
                break;
            case 112:
                msg = "未喜欢，无法取消喜欢";
                break;
            case 111:
                msg = "已喜欢，无法再次喜欢";
                break;
            case 102:
                msg = "未关注，无法取消关注";
                break;
            case 101:
                msg = "已关注，无法重复关注";
                break;
            case 99:
                msg = "文字包含敏感字或无意义内容！";
                break;
            case 155:
                msg = "您被禁言了";
                break;
            case 121:
                msg = "该评论不存在！";
                break;
        }
        return msg;
    }

    /**
     * Any unlisted code returns "未知错误！", and codes 202, 205 and 209 share the same wrong-code
     * message.
     */
    public static String getRegisterErrorMessage(int errCode) {
        String msg = "未知错误！";
        switch (errCode) {
            case 201:
                msg = "参数异常！";
                break;
            case 207:
                msg = "对不起,今日验证码发送次数已超过系统最大限制！";
                break;
            case 206:
                msg = "系统发送短信验证码出错！";
                break;
            case 202:
            case 209:
            case 205:
                msg = "验证码错误";
                break;
            case 208:
                msg = "验证码已经失效,请重新获取验证码！";
                break;
            case 210:
                msg = "该手机号已经被注册！";
                break;
            case 211:
                msg = "该账号未注册";
                break;
            case 212:
                msg = "密码错误！";
                break;
            case 213:
                msg = "您的登录已失效！";
                break;
            case 214:
                msg = "该昵称已被注册！";
                break;
            case 215:
                msg = "邀请码不存在！";
                break;
            case 216:
                msg = "昵称包含敏感字！";
                break;
        }
        return msg;
    }

    /**
     * Unlisted codes return "请求出错！". Codes 11, 12 and 13 map to different messages here than in
     * getErrorMessage, so callers must use the table that matches the API they called.
     */
    public static String getCoinErrorMessage(int errCode) {
        String msg = "请求出错！";
        switch (errCode) {
            case 2:
                msg = "code:2,请求出错！";
                break;
            case 3:
                msg = "请求失败，参数异常！";
                break;
            case 4:
                msg = "请求失败，地址不存在！";
                break;
            case 5:
                msg = "code:5,请求出错！";
                break;
            case 21:
                msg = "金币不足！";
                break;
            case 22:
                msg = "金币太少！";
                break;
            case 11:
                msg = "操作异常！";
                break;
            case 12:
                msg = "今天已经签到！";
                break;
            case 13:
                msg = "金币达到上限！";
                break;
            case 14:
                msg = "行为不存在！";
                break;
            case 15:
                msg = "用户不存在！";
                break;
            case 31:
                msg = "未绑定支付宝账号！";
                break;
            case 32:
                msg = "未绑定微信账号！";
                break;
            case 33:
                msg = "提现余额不足！";
                break;
            case 34:
                msg = "提现手续费不足！";
                break;
            case 35:
                msg = "提现金额不在范围内！";
                break;
            case 36:
                msg = "未知的支付平台！";
                break;
        }
        return msg;
    }
}
