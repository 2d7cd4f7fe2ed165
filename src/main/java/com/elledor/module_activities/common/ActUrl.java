/*
 * Collects the activity-service endpoints as absolute URLs, each made by appending a path to the
 * base URL that CommonUtils reports when the class is first loaded. Because they are static
 * finals, a base URL that changes later is not picked up. The paths have no leading slash, so the
 * base must end with one.
 */
package com.elledor.module_activities.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class ActUrl {
    /**
     * Read once when the class initialises. Every constant below is built from it, so the activity
     * URL must be available before any of them is first used.
     */
    public static final String baseUrl = CommonUtils.getInstance().getActivityUrl();

    public static final String actListBySiteUrl = baseUrl + "act/listBySite";// 显示某站点的活动列表（包含专题活动）
    public static final String actCollectionListUrl = baseUrl + "act/collectionList";// 显示某站点某栏目的活动列表
    public static final String actUserListUrl = baseUrl + "act/userList";// 显示某站点某用户发布的活动列表
    public static final String actDetailsUrl = baseUrl + "act/actDetails";// 显示某个活动的详细资料
    public static final String actClickUrl = baseUrl + "act/click";// 记录某个活动的点击量
    public static final String actPlayerViewUrl = baseUrl + "act/playerView";// 记录某个参赛选手的指定活动的点击量
    public static final String voteAddUrl = baseUrl + "vote/add";// 添加某个用户对选手的投票
    public static final String voteExtraAddVoteUrl = baseUrl + "vote/extraAddVote";// 增加某选手的额外投票数
    public static final String voteAddVoteEncryptUrl = baseUrl + "vote/addVoteEncrypt";// 点赞
    public static final String mediaTokenUrl = baseUrl + "media/token";// 获取token值
    public static final String playerJoinActUrl = baseUrl + "player/joinAct";// 显示选手报名参与的活动数目（已审核的或待审核/已审核/未通过等三种状态的活动列表）
    public static final String playerJoinActEncryptUrl = baseUrl + "player/joinActEncrypt";// 选手报名
    public static final String playerIsSignUrl = baseUrl + "player/isSign";// 选手是否已报名
    public static final String actCollectionUrl = baseUrl + "act/collection";// （集赞活动类）提交活动收藏数
    public static final String actAlbumUrl = baseUrl + "act/album";// 显示选手的作品集
    public static final String playerListByVoteUrl = baseUrl + "player/listByVote";// 获取投票明星列表
    public static final String playerListUrl = baseUrl + "player/list";// 获取大赛参赛选手列表
    public static final String playerSearchUrl = baseUrl + "player/search";// 对参赛选手进行搜索
    public static final String playerDetailsUrl = baseUrl + "player/details";// 获取参赛选手的详细信息
    /**
     * Endpoints for adding a comment and for listing the comments of an activity.
     */
    public static final String commentAddUrl = baseUrl + "comment/add";
    public static final String commentListByActUrl = baseUrl + "comment/listByAct";
    /**
     * The sAct endpoints share the same base but sit under their own path prefix.
     */
    public static final String sActDetailUrl = baseUrl + "sAct/detail";
    // 跨终端投票
    public static final String sActVoteAddEncryptUrl = baseUrl + "sAct/vote/addEncrypt";


}
