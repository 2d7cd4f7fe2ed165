/*
 * Holds string constants naming remote operations, each value being the camel-case form of its
 * constant name, for example ACCOUNT_UNBOUND holds "accountUnBound".
 */
package com.example.sdk2.http.utils;

/**
 * All members are static final String literals, so they are compile-time constants inlined at call
 * sites, and changing a value needs its callers recompiled.
 */
public class DMethods {
    /*
     * 获取验证码
     * */
    public static final String GET_AUTH_CODE = "getAuthCode";
    /**
     * 第三方账号登录 需要绑定手机号时需先校验验证码
     */
    @Deprecated
    public static final String ACCOUNT_LOGIN = "accountLogin";
    /**
     * 第三方账号登录 绑定手机号
     */
    public static final String ACCOUNT_BOUND = "accountBound";
    /**
     * 第三方账号登录 解绑账号
     */
    public static final String ACCOUNT_UNBOUND = "accountUnBound";
    /**
     * 第三方账号登录 修改昵称
     */
    public static final String REVISE_USER_NICK_NAME = "reviseUserNickName";
    /**
     * 第三方账号登录 修改头像 -- 已删除
     */
    @Deprecated
    public static final String REVISE_USER_AVATAR = "reviseUserAvatar";
    /**
     * 邀请爆料
     */
    public static final String SEND_ACCOUNT_INVITE = "sendAccountInvite";
    /**
     * 提交爆料信息
     */
    public static final String SEND_DISCLOSE_INFO = "sendDiscloseInfo";
    public static final String SEND_ANCHOR_TIME_LINE = "sendAnchorTimeLine";
    /**
     * 删除爆料信息
     */
    public static final String DEL_ANCHOR_TIME_LINE = "delAnchorTimeLine";
    //评论
    public static final String SEND_COMMENT_TO_NEWS = "sendCommentToNews";
    public static final String SEND_COMMENT_TO_COMMENT = "sendCommentToComment";
}
