/*
 * Registers the 36 routes of the "news" group with ARouter: 35 activity routes and one provider
 * route. When the router calls loadInto with its route table, each path key is paired with a
 * RouteMeta. That RouteMeta records the target class, the group "news", a map from extra name to
 * type code (or null when none are declared), priority -1 and an int extra flag. The method only
 * writes into the map it is given and keeps nothing itself. Putting a key that already exists
 * replaces the earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elledor.webtv.module_news.luckydraw.LuckDrawActivity;
import com.elledor.webtv.module_news.luckydraw.ScanCode.ScanCodeActivity;
import com.elledor.webtv.module_news.luckydraw.detail.LuckDrawWinnerDetailActivity;
import com.elledor.webtv.module_news.luckydraw.nineluck.NinePhotoLuckDrawActivity;
import com.elledor.webtv.module_news.luckydraw.ticketsinfo.LuckDrawTicketsInfoActivity;
import com.elledor.webtv.module_news.news.catchnews.CatchNewsActivity;
import com.elledor.webtv.module_news.news.collect.CollectActivity;
import com.elledor.webtv.module_news.news.column.detail.ColumnNewsDetailActivity;
import com.elledor.webtv.module_news.news.comment.CommentActivity;
import com.elledor.webtv.module_news.news.complain.NewsComplainActivity;
import com.elledor.webtv.module_news.news.goodlife.GoodLifeActivity;
import com.elledor.webtv.module_news.news.goodlife.detail.GoodLifeDetailActivity;
import com.elledor.webtv.module_news.news.goodlife.list.GoodLifeListActivity;
import com.elledor.webtv.module_news.news.information.info.InformationActivity;
import com.elledor.webtv.module_news.news.jlnews.JLNewsDetailActivity;
import com.elledor.webtv.module_news.news.jlnews.list.JLNewsListActivity;
import com.elledor.webtv.module_news.news.jlnews.multi.JLMultiNewsActivity;
import com.elledor.webtv.module_news.news.nanbu.NanBuNewsActivity;
import com.elledor.webtv.module_news.news.newslist.NewsListActivity;
import com.elledor.webtv.module_news.news.normal.NormalNewsActivity;
import com.elledor.webtv.module_news.news.picturenews.PictureNewsActivity;
import com.elledor.webtv.module_news.news.smallvideo.SmallVideoActivity;
import com.elledor.webtv.module_news.news.sunny.CYSunnyActivity;
import com.elledor.webtv.module_news.news.titlenews.TitleNewsActivity;
import com.elledor.webtv.module_news.news.union.government.GovernmentListActivity;
import com.elledor.webtv.module_news.news.union.government.detail.GovernmentDetailActivity;
import com.elledor.webtv.module_news.news.union.special.SpecialListActivity;
import com.elledor.webtv.module_news.news.union.special.detail.SpecialDetailActivity;
import com.elledor.webtv.module_news.news.union.town.Town3ListActivity;
import com.elledor.webtv.module_news.news.union.town.TownListActivity;
import com.elledor.webtv.module_news.news.union.town.addmeeting.AddMeetingActivity;
import com.elledor.webtv.module_news.news.union.town.detail.TownDetailActivity;
import com.elledor.webtv.module_news.news.union.town.meetingroom.MeetingRoomActivity;
import com.elledor.webtv.module_news.news.union.town2.Town2ListActivity;
import com.elledor.webtv.module_news.news.video.VideoNewsActivity;
import com.elledor.webtv.module_news.serviceimpl.NewsServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$news implements IRouteGroup {
  /**
   * Each entry is independent, so the order of the puts does not affect the result: the keys are
   * all distinct and no entry reads another.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys with capitals ("/news/addMeeting") are stored next to a lower-cased path in RouteMeta
    // ("/news/addmeeting"). A lookup by the map key has to use the key's exact case. Both extras
    // here share code 8.
    atlas.put("/news/addMeeting", RouteMeta.build(RouteType.ACTIVITY, AddMeetingActivity.class, "/news/addmeeting", "news", new HashMap<String, Integer>() {{put("rule", 8); put("id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/catch", RouteMeta.build(RouteType.ACTIVITY, CatchNewsActivity.class, "/news/catch", "news", null, -1, Integer.MIN_VALUE));
    // Like /home/newMessage, this route's last argument is 1 rather than Integer.MIN_VALUE. These
    // are the only two routes in the document with that flag.
    atlas.put("/news/collect", RouteMeta.build(RouteType.ACTIVITY, CollectActivity.class, "/news/collect", "news", null, -1, 1));
    atlas.put("/news/column", RouteMeta.build(RouteType.ACTIVITY, ColumnNewsDetailActivity.class, "/news/column", "news", null, -1, Integer.MIN_VALUE));
    atlas.put("/news/comment", RouteMeta.build(RouteType.ACTIVITY, CommentActivity.class, "/news/comment", "news", null, -1, Integer.MIN_VALUE));
    // The routes at this line and the next two declare the same three extras (cover, id, title),
    // all with code 8. Callers that open any of these detail screens can supply the same set of
    // extras.
    atlas.put("/news/detailGov", RouteMeta.build(RouteType.ACTIVITY, GovernmentDetailActivity.class, "/news/detailgov", "news", new HashMap<String, Integer>() {{put("cover", 8); put("id", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/detailSpecial", RouteMeta.build(RouteType.ACTIVITY, SpecialDetailActivity.class, "/news/detailspecial", "news", new HashMap<String, Integer>() {{put("cover", 8); put("id", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/detailTown", RouteMeta.build(RouteType.ACTIVITY, TownDetailActivity.class, "/news/detailtown", "news", new HashMap<String, Integer>() {{put("cover", 8); put("id", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/glifeList", RouteMeta.build(RouteType.ACTIVITY, GoodLifeListActivity.class, "/news/glifelist", "news", new HashMap<String, Integer>() {{put("id", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/goodLifeDetail", RouteMeta.build(RouteType.ACTIVITY, GoodLifeDetailActivity.class, "/news/goodlifedetail", "news", new HashMap<String, Integer>() {{put("newsId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/goodlife", RouteMeta.build(RouteType.ACTIVITY, GoodLifeActivity.class, "/news/goodlife", "news", null, -1, Integer.MIN_VALUE));
    atlas.put("/news/gov", RouteMeta.build(RouteType.ACTIVITY, GovernmentListActivity.class, "/news/gov", "news", new HashMap<String, Integer>() {{put("sectionId", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    // Here "type" is registered with code 8. On /news/jl_list and /news/nb_list the same name
    // "type" uses code 3, so the code belongs to the route, not to the extra name.
    atlas.put("/news/info", RouteMeta.build(RouteType.ACTIVITY, InformationActivity.class, "/news/info", "news", new HashMap<String, Integer>() {{put("id", 8); put("title", 8); put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/jlNews", RouteMeta.build(RouteType.ACTIVITY, JLNewsDetailActivity.class, "/news/jlnews", "news", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    // "type" takes code 3 on this route, unlike the code 8 it has on /news/info and
    // /home/messageDetail, while "title" keeps 8.
    atlas.put("/news/jl_list", RouteMeta.build(RouteType.ACTIVITY, JLNewsListActivity.class, "/news/jl_list", "news", new HashMap<String, Integer>() {{put("title", 8); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/jl_multi_list", RouteMeta.build(RouteType.ACTIVITY, JLMultiNewsActivity.class, "/news/jl_multi_list", "news", new HashMap<String, Integer>() {{put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/luckDraw", RouteMeta.build(RouteType.ACTIVITY, LuckDrawActivity.class, "/news/luckdraw", "news", new HashMap<String, Integer>() {{put("id", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    // "list" carries code 11, which no other extra in these files uses. This route and
    // /news/luckDrawWinner declare the same two extras with the same codes.
    atlas.put("/news/luckDrawTickets", RouteMeta.build(RouteType.ACTIVITY, LuckDrawTicketsInfoActivity.class, "/news/luckdrawtickets", "news", new HashMap<String, Integer>() {{put("phone", 8); put("list", 11); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/luckDrawWinner", RouteMeta.build(RouteType.ACTIVITY, LuckDrawWinnerDetailActivity.class, "/news/luckdrawwinner", "news", new HashMap<String, Integer>() {{put("phone", 8); put("list", 11); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/meetingRoom", RouteMeta.build(RouteType.ACTIVITY, MeetingRoomActivity.class, "/news/meetingroom", "news", new HashMap<String, Integer>() {{put("rule", 8); put("id", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    // Three extras mix codes: catalogId and title use 8, and type uses 3, matching the code "type"
    // has on /news/jl_list.
    atlas.put("/news/nb_list", RouteMeta.build(RouteType.ACTIVITY, NanBuNewsActivity.class, "/news/nb_list", "news", new HashMap<String, Integer>() {{put("catalogId", 8); put("title", 8); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/newsComplain", RouteMeta.build(RouteType.ACTIVITY, NewsComplainActivity.class, "/news/newscomplain", "news", null, -1, Integer.MIN_VALUE));
    atlas.put("/news/newsList", RouteMeta.build(RouteType.ACTIVITY, NewsListActivity.class, "/news/newslist", "news", null, -1, Integer.MIN_VALUE));
    // The routes from here to /news/picture declare no extras and pass null for the extras map.
    atlas.put("/news/nineLuckDraw", RouteMeta.build(RouteType.ACTIVITY, NinePhotoLuckDrawActivity.class, "/news/nineluckdraw", "news", null, -1, Integer.MIN_VALUE));
    atlas.put("/news/normal", RouteMeta.build(RouteType.ACTIVITY, NormalNewsActivity.class, "/news/normal", "news", null, -1, Integer.MIN_VALUE));
    atlas.put("/news/picture", RouteMeta.build(RouteType.ACTIVITY, PictureNewsActivity.class, "/news/picture", "news", null, -1, Integer.MIN_VALUE));
    atlas.put("/news/scanCode", RouteMeta.build(RouteType.ACTIVITY, ScanCodeActivity.class, "/news/scancode", "news", null, -1, Integer.MIN_VALUE));
    // The only entry in this group registered as RouteType.PROVIDER rather than ACTIVITY. The
    // router treats NewsServiceImpl as a service reached by this path rather than as a screen to
    // start.
    atlas.put("/news/service", RouteMeta.build(RouteType.PROVIDER, NewsServiceImpl.class, "/news/service", "news", null, -1, Integer.MIN_VALUE));
    atlas.put("/news/smallvideo", RouteMeta.build(RouteType.ACTIVITY, SmallVideoActivity.class, "/news/smallvideo", "news", new HashMap<String, Integer>() {{put("index", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    // "hasSearch" uses code 0, a code that appears only on this route and on the two flags of
    // /news/title. The other two extras use 8.
    atlas.put("/news/specialList", RouteMeta.build(RouteType.ACTIVITY, SpecialListActivity.class, "/news/speciallist", "news", new HashMap<String, Integer>() {{put("hasSearch", 0); put("sectionId", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/sunny", RouteMeta.build(RouteType.ACTIVITY, CYSunnyActivity.class, "/news/sunny", "news", new HashMap<String, Integer>() {{put("id", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    // This route declares the most extras in the document, six in total: hasShare and hasJS use
    // code 0, and logo, id, title and url use 8. A caller that adds or renames an extra here must
    // keep the name and code in step with what the receiving screen reads.
    atlas.put("/news/title", RouteMeta.build(RouteType.ACTIVITY, TitleNewsActivity.class, "/news/title", "news", new HashMap<String, Integer>() {{put("hasShare", 0); put("hasJS", 0); put("logo", 8); put("id", 8); put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/townList", RouteMeta.build(RouteType.ACTIVITY, TownListActivity.class, "/news/townlist", "news", new HashMap<String, Integer>() {{put("sectionId", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    // The key "/news/unionTown3" is stored with the path "/news/uniontown3", while the next key
    // "/news/union_town2" is already lower case and keeps its underscore in both places.
    atlas.put("/news/unionTown3", RouteMeta.build(RouteType.ACTIVITY, Town3ListActivity.class, "/news/uniontown3", "news", new HashMap<String, Integer>() {{put("sectionId", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/news/union_town2", RouteMeta.build(RouteType.ACTIVITY, Town2ListActivity.class, "/news/union_town2", "news", new HashMap<String, Integer>() {{put("id", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    // The last route of the group has no extras and, like every news route except /news/collect,
    // passes Integer.MIN_VALUE as its final argument.
    atlas.put("/news/video", RouteMeta.build(RouteType.ACTIVITY, VideoNewsActivity.class, "/news/video", "news", null, -1, Integer.MIN_VALUE));
  }
}
