/*
 * Builds a home feed screen: a header with a headline carousel, an ad carousel, a five-column
 * shortcut grid and a three-column service grid, above a paged list of mixed feed items.
 * createView creates the presenter, and initView wires every adapter before asking the presenter
 * for home data and ads. showHome fills the header and only then requests the first feed page, so
 * the feed load is chained behind the home response. showGathers turns raw GatherBean items into
 * GlobalNewsBean rows via convertToNews, then stores pageNo, lastId and lastType as the cursor for
 * the next page. Refresh and reload reset that cursor, and the click listeners map each item's
 * type code to a router path.
 */
package com.elledor.module_home.home.panzhou;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.ActDetailsBean;
import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.entity.home.CityBean;
import com.elledor.webtv.commonlib.entity.home.GatherBean;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.home.NewsBean;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvertiseBean;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.item.ItemGoodLife;
import com.elledor.webtv.commonlib.item.ItemScoopTopic;
import com.elledor.webtv.commonlib.item.ItemSmallVideo;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouAct;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouAdvCommon;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouAdvGroup;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouAdvLarge;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouCirclePic;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouCircleText;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouCircleTopic;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouCircleVideo;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouLive;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouNews;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouNewsLarge;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouNoPic;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouPic;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouScoop;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouShop;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouTop;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouUnion;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouUnionLarge;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of PanZhouListContract: the presenter reports results back through showHome, showAdv,
 * showGathers, showHomeError, showEmpty and showLoadError, and this class turns them into header,
 * list and loading-mask state.
 */
public class PanZhouListFragment extends BaseFragment implements PanZhouListContract.PanZhouListView {

    /**
     * Filled by ButterKnife when the fragment view is bound. recycleView hosts both the header and
     * the feed, loadMask overlays loading, error and success states, and refresh drives
     * pull-to-refresh and load-more; initView and initData use all three, so they must run after
     * binding.
     */
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Header views, looked up in initView from the inflated header layout; they stay null until
     * initView runs, so showHome and showAdv depend on initView having run first.
     */
    private XBanner topBanner;
    private XBanner advBanner;
    private RecyclerView linkRecycler;
    private RelativeLayout linkLayout;
    private RecyclerView columnRecycler;
    /**
     * newsAdapter renders newsList through its item delegates, while headerWrapperAdapter wraps it
     * to put the header view first and is the adapter actually set on recycleView, so data changes
     * are announced through the wrapper.
     */
    private MultiItemTypeAdapter<GlobalNewsBean> newsAdapter;
    private HeaderAndFooterWrapper<GlobalNewsBean> headerWrapperAdapter;
    private CommonAdapter<CityBean.TopMenus> linkAdapter;
    private CommonAdapter<HomeBean.SecMenus> columnAdapter;

    /**
     * Created in createView, before initView, which immediately calls loadHome and loadAdv on it.
     */
    private PanZhouListPresenter mPresenter;
    /**
     * Last HomeBean passed to showHome; the headline click handler reads getTopNews from it by
     * banner position, and that is the same list given to the banner.
     */
    private HomeBean homeData;
    /**
     * Backing list for advBanner; showAdv replaces its contents in place and the ad click handler
     * indexes it with the banner position.
     */
    private List<AdvertiseBean> advList = new ArrayList<>();
    /**
     * Shared with newsAdapter by reference, so it is only cleared and appended to, never
     * reassigned; a new list object would leave the adapter showing the old one.
     */
    private List<GlobalNewsBean> newsList = new ArrayList<>();
    private List<CityBean.TopMenus> linkMenuList = new ArrayList<>();
    private List<HomeBean.SecMenus> columnMenuList = new ArrayList<>();
    /**
     * Feed paging cursor: pageNo starts at 1 and grows by one after each page in showGathers,
     * while lastId and lastType describe the last raw item of the latest page. All three go to
     * loadGather, and refresh and reload reset them to 1, 0 and "0".
     */
    private int pageNo = 1;
    private int lastId = 0;
    private String lastType = "0";

    /**
     * Routes a tapped ad: with no link, the link type chooses an in-app page; with a link, a web
     * detail page opens. Both branches end with the same "adv" scene log, including link types
     * that match no case and so open nothing.
     */
    private void handleAdvClick(AdvertiseBean advertiseBean) {
        // Most in-app targets receive the ad's linkId under the key "id"; the activity page is the
        // exception and takes it as "actId".
        if (StringUtils.isEmpty(advertiseBean.getLink())) {
            // 1: 直播 2：爆料 3：新闻 4：活动 5：抽奖
            switch (advertiseBean.getLinkType()) {
                case "1":
                    Bundle liveBundle = new Bundle();
                    liveBundle.putString("id", advertiseBean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/live/teletextVideo", liveBundle);
                    break;
                case "2":
                    Bundle brokebundle = new Bundle();
                    brokebundle.putString("id", advertiseBean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/broke/detail", brokebundle);
                    break;
                // For news, the content type picks the page; content types other than 1, 2, 5 and
                // 101 leave this inner switch without navigating, though the outer break and the
                // scene log still run.
                case "3":
                    switch (advertiseBean.getContentType()) {
                        case "1":
                            // 新闻
                            Bundle newsBundle = new Bundle();
                            newsBundle.putString("id", advertiseBean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/normal", newsBundle);
                            break;
                        case "2":
                            // 图集
                            Bundle picBundle = new Bundle();
                            picBundle.putString("id", advertiseBean.getLinkId());
                            // Only the gallery page also receives the ad's catalog ID, passed as
                            // "section".
                            picBundle.putString("section", advertiseBean.getCatalogID());
                            RouterManager.navigateToPathWithBundle("/news/picture", picBundle);
                            break;
                        case "5":
                            // 视频
                            Bundle videoBundle = new Bundle();
                            videoBundle.putString("id", advertiseBean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/video", videoBundle);
                            break;
                        case "101":
                            // 微拍
                            Bundle catchBundle = new Bundle();
                            catchBundle.putString("id", advertiseBean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/catch", catchBundle);
                            break;
                    }
                    break;
                case "4":
                    Bundle act = new Bundle();
                    act.putString("actId", advertiseBean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/act/newdetail", act);
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "activityDetail");
                    break;
                // The lottery page takes the id as an int, so Integer.parseInt needs a numeric
                // linkId and throws NumberFormatException otherwise; the current user name is
                // passed along with it.
                case "5":
                    Bundle nineluckBundle = new Bundle();
                    nineluckBundle.putString("userName", CommonUtils.getInstance().getUserName());
                    nineluckBundle.putInt("id", Integer.parseInt(advertiseBean.getLinkId()));
                    RouterManager.navigateToPathWithBundleAfterLogin(getContext(), nineluckBundle, "/news/nineLuckDraw");
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "lottery");
                    break;
            }
        } else {
            // Web ad page: the numeric ad id is turned into a string, the link goes in as "url",
            // and JS support is requested for every ad.
            Bundle advbundle = new Bundle();
            advbundle.putString("title", advertiseBean.getTitle());
            advbundle.putString("id", advertiseBean.getId() + "");
            advbundle.putString("url", advertiseBean.getLink());
            // 是否支持js通信
            advbundle.putBoolean("hasJS", true);
            // "hasShare" is written only when isShare is exactly "0"; for any other value, or
            // null, the key is left out of the bundle.
            if (advertiseBean.getIsShare() != null && "0".equals(advertiseBean.getIsShare())) {
                advbundle.putBoolean("hasShare", false);
            }
            RouterManager.navigateToPathWithBundle("/adv/advDetail", advbundle);
        }

        // 广告点击
        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "adv");
    }

    /**
     * Returns true when some installed package's name equals packagename, by a linear scan over
     * getInstalledPackages(0). A null or empty name, or an empty or null package list, gives false
     * without further work.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        if (packagename == null || packagename.isEmpty()) {
            return false;
        }
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos == null || packageInfos.isEmpty()) {
            return false;
        }
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packagename.equals(packageInfos.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each GatherBean to one GlobalNewsBean by its type code; the item type string placed in
     * each bean is what later selects a list delegate and a click route. Output keeps input order
     * but can be shorter: unknown codes add nothing, most cases skip a null payload, and case "2"
     * skips galleries without images.
     */
    private List<GlobalNewsBean> convertToNews(List<GatherBean> all) {
        List<GlobalNewsBean> result = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            // 1：头条  2：新闻  5：广告  6~8：栏目  9：直播  10：圈子话题  11：圈子标签
            // 12：爆料板块  13：爆料  14：活动
            switch (all.get(i).getType()) {
                case "1":
                    // Headline in the feed: its own type is translated to a newsType, for example
                    // "3" becomes "9", "4" becomes "8" and "5" becomes "3". A type that matches no
                    // case keeps newsType empty. Style is 1 by default, 3 for JLOutNews and 2 for
                    // JLVideoNews, while JLCommonNews keeps 1.
                    HomeBean.TopNews topNews = all.get(i).getTop();
                    String newsType = "";
                    int style = 1;
                    switch (topNews.getType()) {
                        case "0":
                            newsType = "0";
                            break;
                        case "1":
                            newsType = "1";
                            break;
                        case "2":
                            newsType = "2";
                            break;
                        case "3":
                            newsType = "9";
                            break;
                        case "4":
                            newsType = "8";
                            break;
                        case "5":
                            newsType = "3";
                            break;
                        case "101":
                            newsType = "10";
                            break;
                        case "102":
                            newsType = "7";
                            break;
                        case "JLOutNews":
                            newsType = "13";
                            style = 3;
                            break;
                        case "JLCommonNews":
                            newsType = "13";
                            break;
                        case "JLVideoNews":
                            newsType = "13";
                            style = 2;
                            break;
                        case "8":
                            newsType = "5";
                            // 以直播间id作为文章id
                            topNews.setArticleID(topNews.getRoomId());
                            break;
                    }
                    // Type "0" is refined by the activity JSON: an activity type "1" becomes "11"
                    // and anything else "12". This reads getActivityJson(), so a headline of type
                    // "0" must carry it.
                    if ("0".equals(newsType)) {
                        if ("1".equals(topNews.getActivityJson().getType())) {
                            newsType = "11";
                        } else {
                            newsType = "12";
                        }
                    }
                    // Uses the 13-argument constructor. Here "0" fills the slot where case "2"
                    // puts its item type, newsType goes in a later slot, and the picture flag is
                    // true only when an article image URL is present.
                    result.add(new GlobalNewsBean(
                            topNews.getArticleTitle(),
                            topNews.getArticleID(),
                            topNews.getArticleURL(),
                            topNews.getArticleImg(),
                            style,
                            null,
                            "0",
                            0,
                            null,
                            topNews.getCatalogID(),
                            StringUtils.isNotEmpty(topNews.getArticleImg()),
                            newsType,
                            topNews.getLivetype()
                    ));
                    break;
                // Braces scope firstPic, hasPics and the other locals to this case, so cases "10"
                // and "13" can declare the same names.
                case "2": {
                    NewsBean news = all.get(i).getNews();
                    // The picture flag starts from whether a logo exists; the multi-picture and
                    // gallery branches below overwrite it from the image list.
                    boolean hasPics = StringUtils.isNotEmpty(news.getLogo());
                    String itemType = "";
                    String firstPic = "";
                    String secondPic = "";
                    String thirdPic = "";
                    int commonStyle = 0;
                    // An empty type becomes "10000", which matches no case, leaving itemType empty
                    // and commonStyle 0 for that row.
                    String newsInfoType = StringUtils.isEmpty(news.getType()) ? "10000" : news.getType();
                    switch (newsInfoType) {
                        case "1":
                            itemType = "1";
                            // For type "1" the plural-pictures flag picks the layout. With flag 1,
                            // up to the first three image URLs are taken and style 4 is used; an
                            // empty list clears the picture flag. Flag 2 uses style 3, and any
                            // other value keeps the server's commonStyle. Example: five images
                            // give the first three URLs and style 4.
                            switch (news.getPluralPicsFlag()) {
                                case 1: // 多图
                                    if (news.getImagess().size() == 1) {
                                        hasPics = true;
                                        firstPic = news.getImagess().get(0).getImageUrlString();
                                    } else if (news.getImagess().size() == 2) {
                                        hasPics = true;
                                        firstPic = news.getImagess().get(0).getImageUrlString();
                                        secondPic = news.getImagess().get(1).getImageUrlString();
                                    } else if (news.getImagess().size() >= 3) {
                                        hasPics = true;
                                        firstPic = news.getImagess().get(0).getImageUrlString();
                                        secondPic = news.getImagess().get(1).getImageUrlString();
                                        thirdPic = news.getImagess().get(2).getImageUrlString();
                                    } else {
                                        hasPics = false;
                                    }
                                    commonStyle = 4;
                                    break;
                                case 2: // 大图
                                    commonStyle = 3;
                                    break;
                                default:
                                    commonStyle = news.getCommonStyle();
                                    break;
                            }
                            break;
                        case "2":
                            // A gallery with no images is dropped: continue here moves to the next
                            // iteration of the enclosing for loop, because switch statements do
                            // not take continue, so nothing is added for it.
                            if (news.getImagess() == null || news.getImagess().size() < 1) {
                                continue;
                            }
                            itemType = "2";
                            hasPics = true;
                            if (news.getImagess().size() == 1) {
                                firstPic = news.getImagess().get(0).getImageUrlString();
                            } else if (news.getImagess().size() == 2) {
                                firstPic = news.getImagess().get(0).getImageUrlString();
                                secondPic = news.getImagess().get(1).getImageUrlString();
                            } else if (news.getImagess().size() >= 3) {
                                firstPic = news.getImagess().get(0).getImageUrlString();
                                secondPic = news.getImagess().get(1).getImageUrlString();
                                thirdPic = news.getImagess().get(2).getImageUrlString();
                            }
                            break;
                        // Types "3", "4" and "101" only set the item type; commonStyle stays 0 and
                        // the picture flag stays tied to the logo.
                        case "3":
                            itemType = "9";
                            break;
                        case "4":
                            itemType = "8";
                            break;
                        case "5":
                            itemType = "3";
                            // Video rows take their style from the server's video style rather
                            // than commonStyle.
                            commonStyle = news.getVideoStyle();
                            break;
                        case "8":
                            itemType = "5";
                            // Live rows replace the news ID with the room id on the source bean,
                            // so the row's id is the room id.
                            news.setID(news.getRoomId());
                            break;
                        case "101":
                            itemType = "10";
                            break;
                    }
                    // 处理评论数
                    int commentCount = news.getCommentCount();
                    // Uses the 16-argument constructor with the three picture URLs and the comment
                    // count. The hit count is parsed only when StringUtils.isNumeric accepts it,
                    // otherwise it is 0, so a text hit count cannot throw here.
                    result.add(new GlobalNewsBean(
                            news.getTitle(),
                            news.getID(),
                            news.getRedirectURL(),
                            news.getLogo(),
                            commonStyle, // 样式
                            news.getPublishDate(),
                            itemType,
                            StringUtils.isNumeric(news.getHitCount()) ? Integer.parseInt(news.getHitCount()) : 0,
                            news.getSource(),
                            news.getCatalogID(),
                            hasPics,
                            firstPic,
                            secondPic,
                            thirdPic,
                            news.getLivetype(),
                            commentCount));
                    break;
                }
                // Special topic rows use item type "7", take their URL from getLink rather than
                // the redirect URL, put the comment count in the count slot and always set the
                // picture flag.
                case "3":
                    NewsBean special = all.get(i).getNews();
                    if (special != null) {
                        result.add(new GlobalNewsBean(
                                special.getTitle(),
                                special.getID(),
                                special.getLink(),
                                special.getLogo(),
                                0,  // style固定为0
                                special.getPublishDate(),
                                "7",
                                special.getCommentCount(),
                                special.getSource(),
                                special.getCatalogID(),
                                true,
                                special.getLivetype()
                        ));
                    }
                    break;
                // Account rows use item type "6" with the redirect URL and the numeric-checked hit
                // count, the same way as regular news.
                case "4":
                    NewsBean account = all.get(i).getNews();
                    if (account != null) {
                        result.add(new GlobalNewsBean(
                                account.getTitle(),
                                account.getID(),
                                account.getRedirectURL(),
                                account.getLogo(),
                                0,  // style固定为0
                                account.getPublishDate(),
                                "6",
                                StringUtils.isNumeric(account.getHitCount()) ? Integer.parseInt(account.getHitCount()) : 0,
                                account.getSource(),
                                account.getCatalogID(),
                                true,
                                account.getLivetype()
                        ));
                    }
                    break;
                case "5":
                    AdvertiseBean adv = all.get(i).getAdv();
                    if (adv != null) {
                        // Ad rows use item type "4" and carry contentType, linkId and linkType so
                        // a tap can be routed. The style string goes through Integer.parseInt, so
                        // it must be numeric. isShare is set after construction because the
                        // constructor has no slot for it.
                        GlobalNewsBean newsBean = new GlobalNewsBean(adv.getTitle(),
                                adv.getId() + "",
                                adv.getLink(),
                                adv.getImageUrl(),
                                Integer.parseInt(adv.getStyle()),
                                adv.getCatalogID(),
                                "4",
                                0,
                                adv.getContentType(),
                                adv.getLinkId(), // 新闻详情的id
                                true,
                                adv.getLinkType() // 跳转类型
                        );
                        newsBean.setIsShare(adv.getIsShare());
                        result.add(newsBean);
                    }
                    break;
                // Catalog codes "6", "7" and "8" become item types "11", "12" and "13". All three
                // put the innercode in the id slot and the catalog id in a later slot, and take
                // the style from the gather item's getPrejectStyle.
                case "6":
                    UnionBean union = all.get(i).getCatalog();
                    if (union != null) {
                        result.add(new GlobalNewsBean(union.getName(),
                                union.getInnercode() + "",
                                "",
                                union.getLogo(),
                                all.get(i).getPrejectStyle(), // 样式
                                null,
                                "11",
                                0,
                                null,
                                union.getId(),
                                true,
                                null
                        ));
                    }
                    break;
                case "7":
                    UnionBean union1 = all.get(i).getCatalog();
                    if (union1 != null) {
                        result.add(new GlobalNewsBean(union1.getName(),
                                union1.getInnercode() + "",
                                "",
                                union1.getLogo(),
                                all.get(i).getPrejectStyle(), // 样式
                                null,
                                "12",
                                0,
                                null,
                                union1.getId(),
                                true,
                                null
                        ));
                    }
                    break;
                case "8":
                    UnionBean union2 = all.get(i).getCatalog();
                    if (union2 != null) {
                        result.add(new GlobalNewsBean(union2.getName(),
                                union2.getInnercode() + "",
                                "",
                                union2.getLogo(),
                                all.get(i).getPrejectStyle(), // 样式
                                null,
                                "13",
                                0,
                                null,
                                union2.getId(),
                                true,
                                null
                        ));
                    }
                    break;
                case "9":
                    TeleTextBean liveNews = all.get(i).getLiveNews();
                    if (liveNews != null) {
                        // Live room rows use item type "14". As the inline comments say, the room
                        // type sits in the URL slot and the status in the source slot, and the
                        // chat room id fills the slot that news rows use for the catalog ID. Hits
                        // go through Integer.parseInt, so they must be numeric.
                        result.add(new GlobalNewsBean(liveNews.getTitle(),
                                liveNews.getId() + "",
                                liveNews.getType(), // 直播间类型
                                liveNews.getCoverPic(),
                                0,
                                liveNews.getCreatetime() ,
                                "14", // 直播间信息
                                Integer.parseInt(liveNews.getHits()),
                                liveNews.getStatus(),// 直播间状态
                                liveNews.getChatroomId(),
                                true,
                                null
                        ));
                    }
                    break;
                case "10": {
                    // Circle topic rows use item type "15". The title comes from the first tag and
                    // is empty without tags. morePic holds the picture count, while only the first
                    // three thumbnails are kept: seven pictures give morePic 7 plus three
                    // thumbnails. The poster's nickname is read from getUser().
                    CircleHomeBean topicInfo = all.get(i).getTopicInfo();
                    if (topicInfo != null) {
                        String topicTitle = "";
                        if (topicInfo.getTagList() != null && topicInfo.getTagList().size() > 0) {
                            topicTitle = topicInfo.getTagList().get(0).getName();
                        }
                        String firstPic = "";
                        String secondPic = "";
                        String thirdPic = "";
                        int morePic = 0;
                        boolean hasPics = false;
                        if (topicInfo.getPicList() != null && topicInfo.getPicList().size() > 0) {
                            hasPics = true;
                            if (topicInfo.getPicList().size() == 1) {
                                morePic = 1;
                                firstPic = topicInfo.getPicList().get(0).getThumb();
                            } else if (topicInfo.getPicList().size() == 2) {
                                morePic = 2;
                                firstPic = topicInfo.getPicList().get(0).getThumb();
                                secondPic = topicInfo.getPicList().get(1).getThumb();
                            } else if (topicInfo.getPicList().size() == 3) {
                                morePic = 3;
                                firstPic = topicInfo.getPicList().get(0).getThumb();
                                secondPic = topicInfo.getPicList().get(1).getThumb();
                                thirdPic = topicInfo.getPicList().get(2).getThumb();
                            } else if (topicInfo.getPicList().size() > 3) {
                                morePic = topicInfo.getPicList().size();
                                firstPic = topicInfo.getPicList().get(0).getThumb();
                                secondPic = topicInfo.getPicList().get(1).getThumb();
                                thirdPic = topicInfo.getPicList().get(2).getThumb();
                            }
                        }

                        result.add(new GlobalNewsBean(
                                topicInfo.getContent(),
                                topicInfo.getId() + "",
                                topicInfo.getVideo(), // 视频
                                topicInfo.getVideoThumb(), // 视频封面
                                "",
                                topicInfo.getType(),
                                topicInfo.getGmtCreate(),
                                "15",
                                topicInfo.getPageview(),
                                topicTitle,
                                topicInfo.getUser().getNickName(),
                                hasPics,
                                "",
                                firstPic,
                                secondPic,
                                thirdPic,
                                morePic
                        ));
                    }
                    break;
                }
                case "11":
                    // Circle tag rows use item type "16", with the tag description in the source
                    // slot and the tag picture as the image.
                    CircleHomeBean.TagList tagList = all.get(i).getCircleTag();
                    if (tagList != null) {
                        result.add(new GlobalNewsBean(tagList.getName(),
                                tagList.getId() + "",
                                "",
                                tagList.getPic(),
                                0,
                                "",
                                "16",
                                0,
                                tagList.getDesc(),
                                "",
                                true,
                                ""
                        ));
                    }
                    break;
                case "12":
                    // Scoop section rows use item type "17" and carry only a name and id, with the
                    // picture flag false.
                    ScoopTopicBean plate = all.get(i).getBrokeNewsPlate();
                    if (plate != null) {
                        result.add(new GlobalNewsBean(plate.getName(),
                                plate.getId() + "", "", "", 0, "", "17", 0, "", "", false, ""));
                    }
                    break;
                case "13": {
                    // Scoop rows use item type "18". Unlike topic rows, morePic stays 0 for one to
                    // three images and is set only above three: four images give morePic 4 and the
                    // first three thumbnails. The section name is empty when the scoop has no
                    // section.
                    ScoopListBean scoopListBean = all.get(i).getBrokeNews();
                    if (scoopListBean != null) {
                        String firstPic = "";
                        String secondPic = "";
                        String thirdPic = "";
                        int morePic = 0;
                        boolean hasPics = false;
                        if (scoopListBean.getImages() != null && scoopListBean.getImages().size() > 0) {
                            hasPics = true;
                            if (scoopListBean.getImages().size() == 1) {
                                firstPic = scoopListBean.getImages().get(0).getThumbnailUrl();
                            } else if (scoopListBean.getImages().size() == 2) {
                                firstPic = scoopListBean.getImages().get(0).getThumbnailUrl();
                                secondPic = scoopListBean.getImages().get(1).getThumbnailUrl();
                            } else if (scoopListBean.getImages().size() == 3) {
                                firstPic = scoopListBean.getImages().get(0).getThumbnailUrl();
                                secondPic = scoopListBean.getImages().get(1).getThumbnailUrl();
                                thirdPic = scoopListBean.getImages().get(2).getThumbnailUrl();
                            } else {
                                morePic = scoopListBean.getImages().size();
                                firstPic = scoopListBean.getImages().get(0).getThumbnailUrl();
                                secondPic = scoopListBean.getImages().get(1).getThumbnailUrl();
                                thirdPic = scoopListBean.getImages().get(2).getThumbnailUrl();
                            }
                        }

                        String plateName = "";
                        if (scoopListBean.getBrokePlate() != null) {
                            plateName = scoopListBean.getBrokePlate().getName();
                        }
                        GlobalNewsBean scoop = new GlobalNewsBean(
                                scoopListBean.getBrokeNews().getTitle(),
                                scoopListBean.getBrokeNews().getId() + "",
                                scoopListBean.getBrokeNews().getUrl(),
                                scoopListBean.getBrokeNews().getCoverImgUrl(),
                                scoopListBean.getBrokeNews().getStatus() + "",
                                scoopListBean.getBrokeNews().getType(),
                                scoopListBean.getBrokeNews().getCreatetime(),
                                "18",
                                scoopListBean.getBrokeNews().getClickAmount(),
                                plateName,
                                scoopListBean.getBrokeNews().getContent(),
                                hasPics,
                                "",
                                firstPic,
                                secondPic,
                                thirdPic,
                                morePic);
                        result.add(scoop);
                    }
                    break;
                }
                case "14":
                    ActDetailsBean activity = all.get(i).getActivity();
                    // The page view count is read inside a try so that a missing level leaves it
                    // at 0. The row itself is added only when all three nested activity levels
                    // exist, and it carries "19" both as item type and in the last slot.
                    int commentnumber = 0;
                    try {
                        commentnumber = activity.getActivity().getActivity().getPageViews().intValue();
                    } catch (Exception e) {
                    }

                    if (activity != null && activity.getActivity() != null && activity.getActivity().getActivity() != null) {
                        result.add(new GlobalNewsBean(
                                activity.getActivity().getActivity().getActName(),
                                activity.getActivity().getActivity().getId() + "",
                                "",
                                activity.getActivity().getActivity().getPosterUrl(),
                                0,  //活动的style固定为0
                                activity.getActivity().getActivity().getCreateTime(),
                                "19",
                                commentnumber,
                                "",
                                activity.getActivity().getActivity().getDigest(),
                                true,
                                "19"
                        ));
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Runs after binding: shows the loading mask, sets up the refresh header and footer, builds
     * the header and every adapter, then starts the home and ad requests. The adapters are set up
     * before the requests so the callbacks find them ready.
     */
    @Override
    protected void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);

        // Inflated without a parent so the header wrapper can attach it as the list's first row.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_list_header_panzhou, null);
        topBanner = head.findViewById(R.id.banner);
        advBanner = head.findViewById(R.id.adv_banner);
        linkRecycler = head.findViewById(R.id.link_recycler);
        linkLayout = head.findViewById(R.id.link_layout);
        columnRecycler = head.findViewById(R.id.column_recycler);

        // 城事列表
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each delegate decides through its own isForViewType which GlobalNewsBean it draws, so
        // the item type strings chosen in convertToNews must match one of these delegates for a
        // row to display.
        newsAdapter = new MultiItemTypeAdapter<>(getContext(), newsList);
        newsAdapter.addItemViewDelegate(new itemPanZhouCircleTopic(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouNews(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouNewsLarge(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouPic(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouAct(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouLive(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouCircleTopic(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouNoPic());
        newsAdapter.addItemViewDelegate(new itemPanZhouScoop());
        newsAdapter.addItemViewDelegate(new itemPanZhouUnion(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouTop());
        newsAdapter.addItemViewDelegate(new itemPanZhouUnionLarge(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouAdvCommon(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouAdvGroup(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouAdvLarge(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouCircleText());
        newsAdapter.addItemViewDelegate(new itemPanZhouCirclePic(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouCircleVideo(getContext()));
        newsAdapter.addItemViewDelegate(new ItemGoodLife(getContext()));
        newsAdapter.addItemViewDelegate(new ItemSmallVideo(getContext()));
        newsAdapter.addItemViewDelegate(new itemPanZhouShop(getContext()));
        newsAdapter.addItemViewDelegate(new ItemScoopTopic());
        // The wrapper puts the header at adapter position 0 and shifts every feed row down by one;
        // the click handler in initData undoes that offset.
        headerWrapperAdapter = new HeaderAndFooterWrapper<>(newsAdapter);
        headerWrapperAdapter.addHeaderView(head);
        recycleView.setAdapter(headerWrapperAdapter);

        // 快捷通道
        linkRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Shortcut cells: the locally added "更多" entry loads its local drawable, and every other
        // entry loads its remote menu image with the same placeholder and error image.
        // getMenuName().equals needs a non-null menu name.
        linkAdapter = new CommonAdapter<CityBean.TopMenus>(getContext(), R.layout.home_item_link_panzhou, linkMenuList) {
            @Override
            protected void convert(ViewHolder holder, CityBean.TopMenus cityMenuBean, int position) {
                ImageView view = holder.getView(R.id.cover);
                if (cityMenuBean.getMenuName().equals("更多")) {
                    Glide.with(PanZhouListFragment.this).load(cityMenuBean.getLocalImage()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(view);
                } else {
                    Glide.with(PanZhouListFragment.this).load(cityMenuBean.getMenuImg()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(view);
                }

                holder.setText(R.id.title, cityMenuBean.getMenuName());
            }
        };
        linkRecycler.setAdapter(linkAdapter);

        // 快捷服务
        columnRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Service cells show only an image; the menu name is used only when a cell is tapped.
        columnAdapter = new CommonAdapter<HomeBean.SecMenus>(getContext(), R.layout.home_item_column_panzhou, columnMenuList) {
            @Override
            protected void convert(ViewHolder holder, HomeBean.SecMenus secMenus, int position) {
                ImageView view = holder.getView(R.id.cover);
                Glide.with(PanZhouListFragment.this).load(secMenus.getMenuImg()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(view);
            }
        };
        columnRecycler.setAdapter(columnAdapter);

        // 网络请求
        mPresenter.loadHome();
        // Home and ad requests are independent; the feed is not requested here but from showHome,
        // after the header data arrives.
        mPresenter.loadAdv();
    }

    /**
     * Creates the presenter before returning the view, because initView calls it right away; the
     * layout is inflated without attaching it to the container.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = new PanZhouListPresenter(this);
        return inflater.inflate(R.layout.home_fragment_list_panzhou, null);
    }

    /**
     * The visibility hooks are empty, so showing or hiding the fragment triggers no reload; data
     * changes come only from initView, refresh, load-more and reload.
     */
    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Hides the ad banner first, then shows it for each group whose position is "2". A matching
     * group with ads replaces advList and rebinds the banner, so if several match, the last
     * non-empty one is shown. A matching group without ads leaves the banner visible with its
     * earlier data. getPosition() must be non-null.
     */
    @Override
    public void showAdv(List<AdvHomeBean> advHomeBeans) {
        advBanner.setVisibility(View.GONE);
        if (advHomeBeans != null && advHomeBeans.size() > 0) {
            for (int i = 0; i < advHomeBeans.size(); i++) {
                if (advHomeBeans.get(i).getPosition().equals("2")) {
                    advBanner.setVisibility(View.VISIBLE);
                    if (advHomeBeans.get(i).getAdvertise() != null && advHomeBeans.get(i).getAdvertise().size() > 0) {
                        advList.clear();
                        advList.addAll(advHomeBeans.get(i).getAdvertise());
                        advBanner.setPageTransformer(Transformer.Default);
                        // Binds the banner to advList, the same list the ad click handler indexes,
                        // so banner positions and list indexes line up.
                        advBanner.setData(R.layout.home_item_adv_banner_panzhou, advList, null);
                        advBanner.loadImage(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, Object model, View view, int position) {
                                RoundedImageView cover = view.findViewById(R.id.cover);
                                Glide.with(PanZhouListFragment.this).load(((AdvertiseBean) model).getImageUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(cover);
                            }
                        });
                    }
                }
            }
        } else {
            advBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Registers every listener: mask reload, pull-to-refresh, load-more, headline, ad, feed row,
     * shortcut and service taps. It relies on initView having created the header views and
     * adapters.
     */
    @Override
    protected void initData() {
        // 缺省页重试
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload resets the paging cursor and re-requests home and ads; the feed follows
                // from showHome using the reset cursor.
                loadMask.setReloadButtonText("加载中...");
                pageNo = 1;
                lastId = 0;
                lastType = "0";
                mPresenter.loadHome();
                mPresenter.loadAdv();
            }
        });

        // 刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same reset as reload. The next showGathers call comes with isLoadMore false and
                // clears newsList before adding the first page.
                pageNo = 1;
                lastId = 0;
                lastType = "0";
                mPresenter.loadHome();
                mPresenter.loadAdv();
            }
        });

        // 加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the cursor left by the previous showGathers, whose pageNo was already
                // advanced and whose lastId and lastType describe that page's last raw item.
                mPresenter.loadGather(pageNo, lastId, lastType);
            }
        });

        // 头条
        topBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The headline type picks an action type: "1", "2" and "4" keep their own value,
                // "3" becomes "9", "5" keeps the default "3", "101" becomes "10", "102" becomes
                // "7", type "0" becomes "11" or "12" by activity type, and any other type gives
                // null. Some types also log a scene change.
                HomeBean.TopNews topNews = homeData.getTopNews().get(position);
                String actionType = "3";
                switch (topNews.getType()) {
                    case "0":
                        if ("1".equals(topNews.getActivityJson().getType())) {
                            actionType = "11";
                        } else {
                            actionType = "12";
                        }
                        break;
                    case "1":
                        actionType = "1";
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                        break;
                    case "2":
                        actionType = "2";
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                        break;
                    case "3":
                        actionType = "9";
                        break;
                    case "4":
                        actionType = "8";
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                        break;
                    case "5":
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                        break;
                    case "101":
                        actionType = "10";
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topRecommendNews");
                        break;
                    case "102":
                        actionType = "7";
                        break;
                    default:
                        actionType = null;
                        break;
                }
                // Unlike the feed headline, the raw headline type goes in the slot after the null
                // and the mapped action type goes in a later slot; style 0 and the picture flag
                // false are fixed here.
                GlobalNewsBean newsBean = new GlobalNewsBean(
                        topNews.getArticleTitle(),
                        topNews.getArticleID(),
                        topNews.getArticleURL(),
                        topNews.getArticleImg(),
                        0,
                        null,
                        topNews.getType(),
                        0,
                        null,
                        topNews.getCatalogID(),
                        false,
                        actionType,
                        topNews.getLivetype()
                );
                ItemSkipUtils.getInstance().skipByTopStyle(newsBean, getContext());
            }
        });

        // 广告位
        advBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // advList is the banner's own data list, so the banner position indexes it
                // directly.
                handleAdvClick(advList.get(position));
            }
        });

        // 城事列表
        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position counts the header row. When the outer adapter's count equals
                // newsList's size there is no header and the position is used as is; otherwise
                // position 0 is the header and row n maps to newsList[n - 1]. Example: 10 rows
                // plus the header give 11, so position 3 opens newsList[2]. A header tap passes
                // null.
                GlobalNewsBean newsBean = null;
                if (position >= 0) {
                    if (recycleView.getAdapter().getItemCount() == newsList.size()) {
                        // 没有头部
                        newsBean = newsList.get(position);
                    } else {
                        // 有头部，位置0为头部
                        if (position != 0) {
                            newsBean = newsList.get(position - 1);
                        }
                    }
                }
                ItemSkipUtils.getInstance().skipByTypeWithView(newsBean, getContext(), view);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // 快捷通道
        linkAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Routes by the menu's type id; type ids not listed here do nothing. Several cases
                // reuse the url field as an id or section id rather than a web address.
                CityBean.TopMenus secMenu = linkMenuList.get(position);
                switch (secMenu.getTypeId()) {
                    case 1:
                        // Type 1 passes the secondId as "id" to the info page when styleId is 1,
                        // and as "menuId" to the program page for any other style.
                        if (secMenu.getStyleId() == 1) {
                            Bundle bundle_info = new Bundle();
                            bundle_info.putString("title", secMenu.getMenuName());
                            bundle_info.putString("id", secMenu.getSecondId() + "");
                            bundle_info.putString("type", "1");
                            RouterManager.navigateToPathWithBundle("/news/info", bundle_info);
                        } else {
                            Bundle bundle_info1 = new Bundle();
                            bundle_info1.putString("title", secMenu.getMenuName());
                            bundle_info1.putString("menuId", secMenu.getSecondId() + "");
                            bundle_info1.putString("type", "1");
                            RouterManager.navigateToPathWithBundle("/new/program", bundle_info1);
                        }
                        break;
                    // Types 2 and 16 open the same activity list.
                    case 2:
                    case 16:
                        Bundle param = new Bundle();
                        param.putString("title", secMenu.getMenuName());
                        RouterManager.navigateToPathWithBundle("/act/actList", param);
                        break;
                    case 3:
                        // 跳转直播列表
                        Bundle bundle_live_list = new Bundle();
                        bundle_live_list.putString("title", secMenu.getMenuName());
                        RouterManager.navigateToPathWithBundle("/live/liveList", bundle_live_list);
                        break;
                    case 4:
                        Bundle bundle = new Bundle();
                        bundle.putString("title", secMenu.getMenuName());
                        bundle.putString("url", secMenu.getUrl());
                        bundle.putString("id", "");
                        // 是否支持分享
                        if ((int) AppConfigUtil.getInstance().get("linkUrlShare") == 1) {
                            bundle.putBoolean("hasShare", false);
                        } else {
                            bundle.putBoolean("hasShare", true);
                        }

                        RouterManager.navigateToPathWithBundle("/news/title", bundle);
                        break;
                    case 6:
                        Bundle bundle_comment = new Bundle();
                        bundle_comment.putString("title", secMenu.getMenuName());
                        bundle_comment.putString("id", secMenu.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/newsList", bundle_comment);
                        break;
                    case 7:
                        RouterManager.navigateToPath("/news/goodlife");

                        break;
                    case 8:
                        RouterManager.navigateToPath("/news/smallvideo");

                        break;
                    case 9:
                        // Type 9 is split again by styleId into four list pages, each receiving
                        // the url field as "sectionId"; any other style shows the error toast.
                        switch (secMenu.getStyleId()) {
                            case 1:
                                // 镇街
                                Bundle town = new Bundle();
                                town.putString("title", secMenu.getMenuName());
                                town.putString("sectionId", secMenu.getUrl());
                                RouterManager.navigateToPathWithBundle("/news/townList", town);
                                break;
                            case 2:
                                // 政务号
                                Bundle gov = new Bundle();
                                gov.putString("title", secMenu.getMenuName());
                                gov.putString("sectionId", secMenu.getUrl());
                                RouterManager.navigateToPathWithBundle("/news/gov", gov);
                                break;
                            case 3:
                                // 专题
                                Bundle bundle_special_list = new Bundle();
                                bundle_special_list.putString("title", secMenu.getMenuName());
                                bundle_special_list.putString("sectionId", secMenu.getUrl());
                                RouterManager.navigateToPathWithBundle("/news/specialList", bundle_special_list);
                                break;
                            case 4:
                                // 城事（街镇详情）
                                Bundle bundle_town = new Bundle();
                                bundle_town.putString("title", secMenu.getMenuName());
                                bundle_town.putString("sectionId", secMenu.getUrl());
                                RouterManager.navigateToPathWithBundle("/news/unionTown3", bundle_town);
                                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");


                                break;
                            default:
                                Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        break;
                    case 10:
                        // 图文直播间
                        Bundle bundle_teletext = new Bundle();
                        // The url field holds the room id here.
                        bundle_teletext.putString("id", secMenu.getUrl());
                        RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle_teletext);
                        break;
                    case 11:
                        // 直播列表
                        Bundle bundle_live_list2 = new Bundle();
                        bundle_live_list2.putString("id", secMenu.getUrl());
                        bundle_live_list2.putString("title", secMenu.getMenuName());
                        bundle_live_list2.putString("type", secMenu.getStyleId() + "");
                        // styleId is passed as the list type, converted to a string.
                        RouterManager.navigateToPathWithBundle("/live/newliveList", bundle_live_list2);
                        break;
                    case 12:
                        // Types 12, 13 and 14 open the same mixed live page and differ only in the
                        // "type" value: "", "2" and "1".
                        Bundle bundle_mix = new Bundle();
                        bundle_mix.putString("title", secMenu.getMenuName());
                        bundle_mix.putString("type", "");
                        RouterManager.navigateToPathWithBundle("/live/mixLive", bundle_mix);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                        break;
                    case 13:
                        Bundle bundle_live = new Bundle();
                        bundle_live.putString("title", secMenu.getMenuName());
                        bundle_live.putString("type", "2");
                        RouterManager.navigateToPathWithBundle("/live/mixLive", bundle_live);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                        break;
                    case 14:
                        Bundle bundle_mixHot = new Bundle();
                        bundle_mixHot.putString("title", secMenu.getMenuName());
                        bundle_mixHot.putString("type", "1");
                        RouterManager.navigateToPathWithBundle("/live/mixLive", bundle_mixHot);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                        break;
                    case 15:
                        Bundle cns = new Bundle();
                        cns.putString("title", secMenu.getMenuName());
                        cns.putString("id", secMenu.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/union_town2", cns);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                        break;
                    case 17:
                        Bundle broke = new Bundle();
                        broke.putString("title", secMenu.getMenuName());
                        broke.putString("id", secMenu.getSecondId() + "");
                        RouterManager.navigateToPathWithBundle("/news/luckDraw", broke);
                        break;
                    case 18:
                        Bundle cityArgs = new Bundle();
                        cityArgs.putString("title", secMenu.getMenuName());
                        RouterManager.navigateToPathWithBundle("/home/city", cityArgs);
                        break;
                    case 19:
                        Bundle brokesix = new Bundle();
                        brokesix.putString("title", secMenu.getMenuName());
                        RouterManager.navigateToPathWithBundle("/broke/home", brokesix);
                        break;
                    case 21:
                        RouterManager.navigateToPath("/home/bestoneType");

                        break;
                    case 22:
                        // 直播
                        Bundle bundle_new_live = new Bundle();
                        bundle_new_live.putString("title", secMenu.getMenuName());
                        RouterManager.navigateToPathWithBundle("/live/newliveList", bundle_new_live);
                        break;
                    // 抖音
                    case 63:
                        // Opens an external app only if a package with this name is installed,
                        // using a custom-scheme URI that ends with the menu's url field; otherwise
                        // a toast says the app is not installed.
                        if (isAppInstalled(getActivity(), "com.ss.android.ugc.aweme")) {
                            // 打开抖音用户主页
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("snssdk1128://user/profile/" + secMenu.getUrl()));
                            startActivity(intent);
                        } else {
                            showToast("未安装此应用");
                        }
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // 快捷服务
        columnAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only type ids 53, 62 and 64 are routed, the same three that showHome keeps in
                // columnMenuList.
                switch (columnMenuList.get(position).getTypeId()) {
                    case 53:
                        RouterManager.navigateToPath("/school/home");

                        break;
                    case 62:
                        Bundle sub = new Bundle();
                        sub.putString("title", columnMenuList.get(position).getMenuName());
                        RouterManager.navigateToPathWithBundle("/live/teletextList", sub);

                        break;
                    case 64:
                        // 商城
                        ARouter.getInstance().build("/shop/home")
                                .withString("title", columnMenuList.get(position).getMenuName()).navigation();
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showHomeError(String string) {
        // Both indicators are finished because this error can follow either a refresh or a
        // load-more. The mask then switches to its error state with the message, and its reload
        // button starts the retry registered in initData.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(string);
    }

    @Override
    public void showEmpty(String string) {
        // Removes the mask by setting Success and stops both indicators; newsList and the header
        // keep what they already show.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLoadError(String string) {
        // A load failure keeps the current list and mask and shows only a toast, so earlier
        // content stays visible.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        showToast(string);
    }

    @Override
    public void showGathers(List<GatherBean> gatherBean, boolean isLoadMore) {
        // A load-more page is appended. A refresh or first page clears newsList first, so old rows
        // are replaced. Only the wrapper is notified, which accounts for the header offset.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            // 刷新清空数据
            newsList.clear();
            refresh.finishRefresh();
        }
        List<GlobalNewsBean> temp = convertToNews(gatherBean);
        newsList.addAll(temp);
        headerWrapperAdapter.notifyDataSetChanged();

        // pageNo advances after every delivered page, including an empty one.
        pageNo += 1;
        // 最后一条数据的type和id
        try {
            // Example: a last item of type "5" whose ad id is 42 gives lastType "5" and lastId 42,
            // and types "6" to "8" parse the catalog innercode. With an empty page, get(-1) throws
            // before either field changes. If reading the id throws, lastType is already updated
            // while lastId keeps its old value, and the exception is printed, not rethrown.
            lastType = gatherBean.get(gatherBean.size() - 1).getType();
            switch (gatherBean.get(gatherBean.size() - 1).getType()) {
                case "5":// 广告
                    lastId = gatherBean.get(gatherBean.size() - 1).getAdv().getId();
                    break;
                case "6":
                case "7":
                case "8":
                    lastId = Integer.parseInt(gatherBean.get(gatherBean.size() - 1).getCatalog().getInnercode());
                    break;
                case "9":
                    lastId = gatherBean.get(gatherBean.size() - 1).getLiveNews().getId();
                    break;
                case "10":
                    lastId = gatherBean.get(gatherBean.size() - 1).getTopicInfo().getId();
                    break;
                case "11":
                    lastId = gatherBean.get(gatherBean.size() - 1).getCircleTag().getId();
                    break;
                case "12":
                    lastId = gatherBean.get(gatherBean.size() - 1).getBrokeNewsPlate().getId();
                    break;
                case "13":
                    lastId = gatherBean.get(gatherBean.size() - 1).getBrokeNews().getBrokeNews().getId();
                    break;
                default:
                    // Codes not listed above, including news, take the id from getNews().getID()
                    // and need it to be numeric.
                    lastId = Integer.parseInt(gatherBean.get(gatherBean.size() - 1).getNews().getID());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showHome(HomeBean home) {
        // Keeps the bean for headline clicks, fills the header sections, and only then starts the
        // feed request.
        homeData = home;

        // banner
        if (homeData.getTopNews() != null && homeData.getTopNews().size() > 0) {
            topBanner.setVisibility(View.VISIBLE);
            topBanner.setPageTransformer(Transformer.Default);
            // The banner gets the same TopNews list the click handler reads from homeData, so
            // positions match.
            topBanner.setBannerData(R.layout.home_item_top_banner_panzhou, home.getTopNews());
            topBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    RoundedImageView cover = view.findViewById(R.id.cover);
                    TextView title = view.findViewById(R.id.title);
                    HomeBean.TopNews news = (HomeBean.TopNews) model;
                    title.setText(news.getArticleTitle());
                    Glide.with(PanZhouListFragment.this).load(news.getArticleImg()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(cover);
                }
            });
        } else {
            topBanner.setVisibility(View.GONE);
        }

        // 快捷通道
        linkMenuList.clear();
        if (home.getCityMenu() != null && home.getCityMenu().size() > 0) {
            linkLayout.setVisibility(View.VISIBLE);
            // At most four city menus are copied and the "更多" entry is added after them, giving
            // one full row of the five-column grid. Example: seven menus give four plus "更多".
            if (home.getCityMenu().size() <= 4) {
                linkMenuList.addAll(home.getCityMenu());
            } else {
                for (int i = 0; i < 4; i++) {
                    linkMenuList.add(home.getCityMenu().get(i));
                }
            }
            // The extra entry is built locally from 18, its label and a local drawable, and the
            // shortcut cell draws it from that drawable.
            linkMenuList.add(new CityBean.TopMenus(18, "更多", R.drawable.home_link_more_panzhou));
            linkAdapter.notifyDataSetChanged();
        } else {
            linkLayout.setVisibility(View.GONE);
        }

        // 快捷服务
        columnMenuList.clear();
        // Keeps only menus with type id 53, 62 or 64, the ids the service click handler routes;
        // getSecMenus() must be non-null. The feed request after this uses whatever cursor is
        // current, which refresh and reload have just reset.
        for (int i = 0; i < home.getSecMenus().size(); i++) {
            if (home.getSecMenus().get(i).getTypeId() == 53 || home.getSecMenus().get(i).getTypeId() == 62 || home.getSecMenus().get(i).getTypeId() == 64) {
                columnMenuList.add(home.getSecMenus().get(i));
            }
        }
        columnAdapter.notifyDataSetChanged();

        // 城事
        mPresenter.loadGather(pageNo, lastId, lastType);
    }
}
