/*
 * Fills a lookup map that ties short string names to screen classes, so a screen can be asked for
 * by name instead of by its class. All the work is one method, handle, which writes a fixed set of
 * entries into a map the caller passes in; it keeps no state of its own and returns nothing. The
 * table holds one hundred and four entries. Every key in the list is distinct, so the order of the
 * puts never changes the result of one call.
 */
package com.chenenyu.router;

import com.ixnevex.cloud.webtv.yunshang.activity.ActivityListActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.OffLineCampaignActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityListTempActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.ActivityNewDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail.PlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail.PlayerWorkVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.signup.SignUpActActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.add.AddCircleActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.complain.CircleComplainActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.CircleMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.topicdetail.TopicDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.CircleUserActivity;
import com.ixnevex.cloud.webtv.yunshang.city.CityActivity;
import com.ixnevex.cloud.webtv.yunshang.city.bestone.BestoneActivity;
import com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype.BestoneTypeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.DefaultActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.search.SearchActivity;
import com.ixnevex.cloud.webtv.yunshang.live.QCYLiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.ixnevex.cloud.webtv.yunshang.news.adv.AdvertisementActivity;
import com.ixnevex.cloud.webtv.yunshang.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.comment.CommentActivity;
import com.ixnevex.cloud.webtv.yunshang.news.complain.NewsComplainActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.CouponHomeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.coupon.detail.GoodsDetailsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.GoodLifeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail.GoodLifeDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.list.GoodLifeListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.information.info.InformationActivity;
import com.ixnevex.cloud.webtv.yunshang.news.information.program.ProgramActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.LiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.commom.LiveRadioActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.commom.LiveVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.RoomActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list.RoomListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.NewLiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.normal.LiveNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckDrawActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ScanCode.ScanCodeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail.LuckDrawWinnerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.picturenews.PictureNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.SmallVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail.SmallVideoDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist.SmallVideoListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.detail.GovernmentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.detail.SpecialDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.Town3ListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting.AddMeetingActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.detail.TownDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom.MeetingRoomActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town2.Town2ListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.video.VideoNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddPictureActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddRadioActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.topic.ScoopTopicActivity;
import com.ixnevex.cloud.webtv.yunshang.splash.SplashActivity;
import com.ixnevex.cloud.webtv.yunshang.user.activity.MyActivityActivity;
import com.ixnevex.cloud.webtv.yunshang.user.antic.AnticActivity;
import com.ixnevex.cloud.webtv.yunshang.user.cash.AlipayBindActivity;
import com.ixnevex.cloud.webtv.yunshang.user.cash.CashActivity;
import com.ixnevex.cloud.webtv.yunshang.user.cash.WeChatBindActivity;
import com.ixnevex.cloud.webtv.yunshang.user.collect.CollectActivity;
import com.ixnevex.cloud.webtv.yunshang.user.login.code.LoginCodeActivity;
import com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.user.message.MessageActivity;
import com.ixnevex.cloud.webtv.yunshang.user.modifypwd.ModifyActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.ClauseActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.perfect.PerfectActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.modifypwd.NewModifyActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.register.NewRegisterActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding.BindingActivity;
import com.ixnevex.cloud.webtv.yunshang.user.problem.ProblemActivity;
import com.ixnevex.cloud.webtv.yunshang.user.register.RegisterActivity;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.attention.ScoopMyAttentionActivity;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.mine.ScoopMineActivity;
import com.ixnevex.cloud.webtv.yunshang.user.setting.SettingActivity;
import com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield.CircleShieldActivity;
import com.ixnevex.cloud.webtv.yunshang.user.share.ShareFacingtwo;
import com.ixnevex.cloud.webtv.yunshang.user.share.ShareHome;
import com.ixnevex.cloud.webtv.yunshang.user.share.TeachActivity;
import com.ixnevex.cloud.webtv.yunshang.user.taskcenter.TaskCenterActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userinfo.UserInfoActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userlist.UserListActivity;
import com.ixnevex.cloud.webtv.yunshang.user.wallet.WalletActivity;
import com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold.ExchangeGold;
import com.ixnevex.cloud.webtv.yunshang.view.video.emptyvideo.EmptyControlVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.view.video.onlyprogressvideo.OnlyProgressVideoActivity;

import java.util.Map;

/**
 * Has no fields and no constructor of its own, so every instance behaves the same and handle may
 * be called any number of times; a second call on the same map writes each entry again with the
 * same class and leaves the map as it was.
 */
public class AppRouteTable implements RouteTable {
    /**
     * Adds entries to routes rather than building a new map, so the caller owns the map and picks
     * its type; anything already in it under a key not listed here stays untouched. The map must
     * accept puts: a read-only map makes the first put throw, and no entry is added. A null routes
     * makes the first put throw NullPointerException.
     */
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // Map.put replaces any class already stored under the same key, so if the caller filled
        // routes from another table first, these entries win for shared keys; if the other table
        // is filled afterwards, it wins. Keys match exactly and case counts:
        // routes.get("add_meeting") gives AddMeetingActivity.class, while
        // routes.get("Add_Meeting") finds nothing and, for a standard map, returns null.
        routes.put("add_meeting", AddMeetingActivity.class);
        routes.put("setting", SettingActivity.class);
        routes.put("main", MainActivity.class);
        routes.put("gov", GovernmentListActivity.class);
        routes.put("detail_town", TownDetailActivity.class);
        // Keys mix styles: this one has a capital H, so a lookup of "share_home" misses it;
        // "liveList" below is camel case, while most keys are lower case with underscores.
        routes.put("share_Home", ShareHome.class);
        routes.put("goodlifedetail", GoodLifeDetailActivity.class);
        routes.put("liveList", LiveListActivity.class);
        routes.put("register", RegisterActivity.class);
        routes.put("bind_alipay", AlipayBindActivity.class);
        routes.put("circle_user", CircleUserActivity.class);
        routes.put("news_title", TitleNewsActivity.class);
        routes.put("scoop", ScoopHomeActivity.class);
        routes.put("newlive_list", NewLiveListActivity.class);
        routes.put("sign_up_act", SignUpActActivity.class);
        routes.put("login_code", LoginCodeActivity.class);
        routes.put("detail_gov", GovernmentDetailActivity.class);
        routes.put("wblogin_binding", BindingActivity.class);
        routes.put("newslist", NewsListActivity.class);
        routes.put("adv", AdvertisementActivity.class);
        // The key "bestone_type" maps to BestoneActivity, while "bestone_type_list" further down
        // maps to BestoneTypeActivity; they are distinct strings, so changing one entry does not
        // affect the other.
        routes.put("bestone_type", BestoneActivity.class);
        routes.put("activity_newdetail", ActivityNewDetailActivity.class);
        routes.put("common_problem", ProblemActivity.class);
        routes.put("live_video", LiveVideoActivity.class);
        routes.put("comment", CommentActivity.class);
        routes.put("detail_smallvideo", SmallVideoDetailActivity.class);
        routes.put("smallvideo", SmallVideoActivity.class);
        routes.put("room_list", RoomListActivity.class);
        routes.put("live_radio", LiveRadioActivity.class);
        routes.put("scoop_pic", ScoopAddPictureActivity.class);
        routes.put("glife_list", GoodLifeListActivity.class);
        // "newregister", "newlogin_code" and "newmodify" sit beside "register", "login_code" and
        // "modify" and point at different classes; which screen is returned depends only on the
        // key passed.
        routes.put("newregister", NewRegisterActivity.class);
        routes.put("scoop_attention", ScoopMyAttentionActivity.class);
        routes.put("scoop_radio", ScoopAddRadioActivity.class);
        routes.put("splash", SplashActivity.class);
        routes.put("circle_shield", CircleShieldActivity.class);
        // "ExchangeGold" and "Antic" start with capital letters, so lookups must use the same
        // case.
        routes.put("ExchangeGold", ExchangeGold.class);
        routes.put("Antic", AnticActivity.class);
        routes.put("activity_mine", MyActivityActivity.class);
        routes.put("player_detail", PlayerDetailActivity.class);
        routes.put("circle_detail", CircleDetailActivity.class);
        routes.put("scoop_detail", ScoopDetailActivity.class);
        routes.put("activity_default", DefaultActivity.class);
        routes.put("scoop_topic", ScoopTopicActivity.class);
        routes.put("message", MessageActivity.class);
        routes.put("newlogin_code", NewLoginActivity.class);
        routes.put("town", TownListActivity.class);
        routes.put("collect", CollectActivity.class);
        routes.put("teletext_list", TeleTextListActivity.class);
        routes.put("circle_add", AddCircleActivity.class);
        routes.put("news_catch", CatchNewsActivity.class);
        routes.put("teletext_detail", TeleTextActivity.class);
        routes.put("special", SpecialListActivity.class);
        // "news_live" maps to LiveNormalActivity, not to LiveListActivity, which "liveList" holds;
        // the key text, not the class name, is what a lookup must use.
        routes.put("news_live", LiveNormalActivity.class);
        routes.put("home", HomeActivity.class);
        routes.put("smallvideo_list", SmallVideoListActivity.class);
        routes.put("goodlife", GoodLifeActivity.class);
        routes.put("news_video", VideoNewsActivity.class);
        routes.put("news_normal", NormalNewsActivity.class);
        routes.put("circle_messages", CircleMessageActivity.class);
        routes.put("meeting_room", MeetingRoomActivity.class);
        routes.put("login_normal", LoginNormalActivity.class);
        routes.put("activity_list", ActivityListActivity.class);
        routes.put("info", InformationActivity.class);
        routes.put("teachactivity", TeachActivity.class);
        routes.put("luck_draw_winner", LuckDrawWinnerDetailActivity.class);
        routes.put("union_town3", Town3ListActivity.class);
        routes.put("video_only_progress", OnlyProgressVideoActivity.class);
        // The two coupon keys end in "_activity", unlike the rest, and must be passed with that
        // suffix.
        routes.put("coupon_goods_details_activity", GoodsDetailsActivity.class);
        routes.put("room_act", RoomActivity.class);
        routes.put("newmodify", NewModifyActivity.class);
        routes.put("search", SearchActivity.class);
        routes.put("userinfo", UserInfoActivity.class);
        routes.put("circle_complain", CircleComplainActivity.class);
        routes.put("circle_topic", TopicDetailActivity.class);
        // "newlive" is a separate key from "newlive_list" above; a lookup for "newlive" returns
        // QCYLiveListActivity.class and never NewLiveListActivity.class, since map keys match
        // whole strings, not prefixes.
        routes.put("newlive", QCYLiveListActivity.class);
        routes.put("mix_live", MixLiveListActivity.class);
        routes.put("task_center", TaskCenterActivity.class);
        routes.put("detail_special", SpecialDetailActivity.class);
        // Like "share_Home", this key has a capital letter after the underscore, and its class,
        // like ShareHome and ExchangeGold, lacks the Activity suffix most of the other classes
        // share.
        routes.put("share_Facingtwo", ShareFacingtwo.class);
        routes.put("modify", ModifyActivity.class);
        routes.put("teletext_video", TeleTextVideoActivity.class);
        routes.put("coupon_home_activity", CouponHomeActivity.class);
        routes.put("activity_offline", OffLineCampaignActivity.class);
        routes.put("player_work_video", PlayerWorkVideoActivity.class);
        routes.put("news_picture", PictureNewsActivity.class);
        routes.put("video_empty_control", EmptyControlVideoActivity.class);
        routes.put("activity_list_temp", ActivityListTempActivity.class);
        routes.put("luck_draw", LuckDrawActivity.class);
        routes.put("scan_code", ScanCodeActivity.class);
        routes.put("news_complain", NewsComplainActivity.class);
        routes.put("perfect", PerfectActivity.class);
        routes.put("bind_wechat", WeChatBindActivity.class);
        // The key is spelled "waller" and must be used as written: routes.get("waller") returns
        // WalletActivity.class, while routes.get("wallet") finds no entry. Renaming the key here
        // changes the result for every lookup that passes the current spelling.
        routes.put("waller", WalletActivity.class);
        routes.put("city", CityActivity.class);
        routes.put("program", ProgramActivity.class);
        routes.put("bestone_type_list", BestoneTypeActivity.class);
        routes.put("union_town2", Town2ListActivity.class);
        // "putforward" is the only key for CashActivity; no entry uses "cash".
        routes.put("putforward", CashActivity.class);
        routes.put("scoop_video", ScoopAddVideoActivity.class);
        routes.put("clause", ClauseActivity.class);
        routes.put("activity_vote", VoteCampaignActivity.class);
        routes.put("scoop_mine", ScoopMineActivity.class);
        // Last of the entries; a new screen is added by one more put line anywhere in this method,
        // with a key not used above so that it does not replace an existing entry. Removing a line
        // leaves its key unmapped, so lookups for it return null from a standard map.
        routes.put("user_list", UserListActivity.class);
    }
}
