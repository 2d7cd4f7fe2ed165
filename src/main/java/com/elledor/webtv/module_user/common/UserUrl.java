/*
 * Holds the user module's HTTP endpoint URLs as static strings. Each one is built once at class
 * load by appending a path to one of two base URLs read from the CommonUtils singleton: the points
 * mall base for order endpoints and the config base for all the others.
 */
package com.elledor.webtv.module_user.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class UserUrl {
    /**
     * This field is not final and can be reassigned. The endpoints below were concatenated when
     * the class loaded, so a later change reaches none of them.
     */
    public static String apiUrl = CommonUtils.getInstance().getConfigBaseUrl();

    // 积分商城相关接口地址
    public static final String baseUrl = CommonUtils.getInstance().getScoreUrl();
    // 订单列表
    public static final String orderListUrl = baseUrl + "order/list";
    // 订单详情
    public static final String orderDetailUrl = baseUrl + "order/detail";

    /**
     * Static fields initialise in textual order, which is why each endpoint is declared below the
     * base it uses. Paths are appended with no separator, so each base must end with one.
     */
    public static final String unreadMessageUrl = apiUrl + "message/unread";
    public static final String submitInviteCodeUrl = apiUrl + "user/submitInviteCode";
    public static final String invitedUserListUrl = apiUrl + "user/invitedUserList";
    // 获取授权地址
    public static final String weChatInfoUrl = apiUrl + "user/weChatInfo";
    // 授权
    public static final String wechatAuthorizeUrl = apiUrl + "user/wechatAuthorize";
    // 获取用户信息
    public static final String getUserInfoUrl = apiUrl + "user/getUserInfo";
    //获取用户信息（新）
    public static final String getUserInfoCUrl = apiUrl + "user/getUserInfoC";
    // 新登录
    public static final String newLoginUrl = apiUrl + "user/newLogin";
    // 获取验证码
    public static final String newGetCaptchaUrl = apiUrl + "user/newGetCaptcha";
    // 注销
    public static final String destroyUserUrl = apiUrl + "user/user/destroyUser";
    // 判断用户名是否存在
    public static final String userExistUrl = apiUrl + "user/userExist";
    // 新短信验证登录
    public static final String newCaptchaLoginUrl = apiUrl + "user/newCaptchaLogin";
    // 新短信验证注册
    public static final String newMobileRegisterUrl = apiUrl + "user/newMobileRegister";
    // 新修改密码验证
    public static final String newChangePasswordUrl = apiUrl + "user/newChangePassword";
    // 解密获取用户信息
    public static final String decodeUserInfoUrl = apiUrl + "user/decodeUserInfo";
    // 上传新头像
    public static final String uploadHeadUrl = apiUrl + "user/uploadHead";

    // 修改用户信息
    public static final String editUserInfoUrl = apiUrl + "user/editUserInfo";

    //意见反馈
    public static final String feedbackAddUrl = apiUrl + "feedback/add";
}
