/*
 * Holds server result codes, where 200 means success and other values from 201 to 222 name
 * specific failures or states. Examples include parameter errors, vote status, join-activity
 * failures, sign-up review, collection errors and a full ticket count. The JOIN_ACTIVITY_ERROR
 * values 209 to 212 are out of name order: ERROR2 is 211 and ERROR3 is 210.
 */
package com.ixnevex.cloud.webtv.yunshang.common;

public class ErrorCode {
    //请求成功
    public final static int SUCCESS = 200;
    //参数错误
    public final static int PARAMETERERROR = 201;
    //缺少请求
    public final static int NOREQUESY = 202;
    //服务号异常
    public final static int SERVICE_ERROR = 205;
    //未开始
    public final static int VOTE_STATUS_1 = 206;
    //已结束
    public final static int VOTE_STATUS_2 = 207;
    //暂停
    public final static int VOTE_STATUS_3 = 208;
    //参与活动失败
    public final static int JOIN_ACTIVITY_ERROR = 209;
    //参与活动失败
    public final static int JOIN_ACTIVITY_ERROR2 = 211;
    //参与活动失败
    public final static int JOIN_ACTIVITY_ERROR3 = 210;
    //参与活动失败
    public final static int JOIN_ACTIVITY_ERROR4 = 212;
    //报名活动
    public final static int SGIN_ACTIVITY = 213;
    //报名活动审核中
    public final static int SGIN_ACTIVITY_REVIEW = 214;
    //活动在家中
    public final static int VOTE_STATUS_4 = 215;
    //活动已结束
    public final static int VOTE_STATUS_5 = 216;
    //收藏失败
    public final static int COLLECTION_ERROR = 217;
    //评论没有公开
    public final static int VOTE_STATUS_6 = 218;
    //不符合评论规则
    public final static int ACTIVITY_COMMENT_RULE = 219;
    //报名关闭
    public final static int SGIN_ACTIVITY_ERROR = 220;
    //取消收藏失败
    public final static int UNCOLLECTION_ERROR = 221;
    //购票人数已满
    public final static int PLAYER_FULL = 222;
}
