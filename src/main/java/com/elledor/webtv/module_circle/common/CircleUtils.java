/*
 * Turns numeric server result codes into user-facing Chinese messages and sends the encrypted
 * message-notice request for the circle module. Both message lookups are plain switches. Each one
 * returns a non-null string and falls back to a generic failure text for codes it does not list.
 * The notice request builds a plaintext parameter string and encrypts it with a key that embeds
 * the current timestamp. It then posts the result to CircleUrl.apiUrl with that same timestamp in
 * the query. The parsed CircleMessageBean, or a bare failure, goes back through the caller's
 * callback.
 */
package com.elledor.webtv.module_circle.common;

import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleMessageBean;
import com.elledor.webtv.commonlib.service.CircleService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CircleUtils {

    /**
     * Local picture folder under the app cache path, fixed when the class loads; a later change of
     * cache path is not reflected here.
     */
    public static final String pictureUrl = CommonUtils.getInstance().getCachePath() + "/picture";

    /**
     * Maps coin and withdrawal result codes to messages: 11–15 cover sign-in and coin limits,
     * 21–22 coin balance, 31–36 withdrawal. For example, code 13 yields the coin-limit text, while
     * any unlisted code, such as 0 or 200, falls to the default.
     */
    public static String getCoinErrorMessage(int code) {
        String message = null;
        switch (code) {
            case 11://操作异常
                message = "操作异常！";
                break;
            case 12://已经签到
                message = "今天已经签到！";
                break;
            case 13://金币达到上限
                message = "金币达到上限！";
                break;
            case 14://行为不存在
                message = "行为不存在！";
                break;
            case 15://用户不存在
                message = "用户不存在！";
                break;
            case 21://金币不足
                message = "金币不足！";
                break;
            case 22://金币太少
                message = "金币太少！";
                break;
            case 31://未绑定支付宝账号
                message = "未绑定支付宝账号！";
                break;
            case 32://未绑定微信账号
                message = "未绑定微信账号！";
                break;
            case 33://提现余额不足
                message = "提现余额不足！";
                break;
            case 34://提现手续费不足
                message = "提现手续费不足！";
                break;
            case 35://提现金额不在范围内
                message = "提现金额不在范围内！";
                break;
            case 36://未知的支付平台
                message = "未知的支付平台！";
                break;
            // Codes 2 to 5 are generic request failures; for 2 and 5 the code number is written
            // into the text itself.
            case 2:
                message = "code:2,请求出错！";
                break;
            case 3:
                message = "请求失败，参数异常！";
                break;
            case 4:
                message = "请求失败，地址不存在！";
                break;
            case 5:
                message = "code:5,请求出错！";
                break;
            default:
                message = "请求出错！";
                break;
        }
        return message;
    }

    /**
     * Maps interaction codes (follow, block, like, comment, topic, report, delete) to messages.
     * Code 200 yields an empty string rather than null, so the result is never null. Every
     * unlisted code, such as 100, returns the generic retry text.
     */
    public static String getInteractMessage(int code) {
        String message = null;
        String num = String.valueOf(code);
        switch (code) {
            case 12:
                message = "请求超时，请稍后再试！";
                break;
            case 200:
                message = "";
                break;
            case 99:
                message = "文字包含敏感字或无意义内容！";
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
            case 121:
                message = "该评论不存在！";
                break;
            case 141:
                message = "内容过少";
                break;
            case 113:
                message = "该主题不存在！";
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
            default:
                message = "请求失败，请稍后再试！";
                break;
        }
        return message;
    }

    public static void loadMessageNotice(CircleService.CircleMessageCallBack callBack) {
        //请求接口
        String username = CommonUtils.getInstance().getUserName();

        //获取当前时间戳
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        //加密
        String secret = "XX" + timestamp + "XXXXX";
        // Plaintext parameters: site id, the messageNotice method name and the current user name,
        // joined as a query string.
        String Base64Str = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=messageNotice&username=" + username;
        // Encrypts the parameters with DESede under the timestamp-based key; the result is the
        // whole request body.
        String data = DESedeUtil.encrypt(secret, Base64Str);
        // The timestamp travels in the URL and the encrypted parameters in the body; setEncryptKey
        // hands the same key to EasyHttp for the encrypted exchange.
        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp)
                .upString(data)
                .setEncrypt(true)
                .setEncryptKey(secret)
                .execute(new SimpleCallBack<CircleMessageBean>() {
                    @Override
                    public void onSuccess(CircleMessageBean t) {
                        // The parsed bean is passed on unchanged.
                        callBack.onSuccess(t);

                    }

                    @Override
                    public void onError(ApiException e) {
                        // The ApiException is dropped; the caller only learns that the request
                        // failed.
                        callBack.onFail();
                    }
                });
    }
}
