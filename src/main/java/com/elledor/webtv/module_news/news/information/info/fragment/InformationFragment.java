/*
 * Shows one news category as a pull-to-refresh list with an image banner header, chaining three
 * presenter requests before each first page. A load starts with loadTopArticle. The presenter
 * answers through showTopArticle or showTopArticleError, both of which request ads, and showAdvs
 * or showAdvMessage then request news, which arrives in showNews. showNews fills the banner with
 * the first displayLimit articles and passes the rest to appendNews, which sets layout styles,
 * converts each NewsBean to a GlobalNewsBean, inserts an ad after every fourth article and appends
 * to allNews, the list the RecyclerView adapter reads. The paging state (page, lastId, advCursor)
 * is shared by the listeners and appendNews, and refresh and reload reset it.
 */
package com.elledor.webtv.module_news.news.information.info.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.tools.ScreenUtils;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvertiseBean;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsStyleBean;
import com.elledor.webtv.commonlib.item.ItemAdvCommon;
import com.elledor.webtv.commonlib.item.ItemAdvGroup;
import com.elledor.webtv.commonlib.item.ItemAdvLarge;
import com.elledor.webtv.commonlib.item.ItemCatchNews;
import com.elledor.webtv.commonlib.item.ItemCommonLarge;
import com.elledor.webtv.commonlib.item.ItemCommonLeft;
import com.elledor.webtv.commonlib.item.ItemCommonRight;
import com.elledor.webtv.commonlib.item.ItemCommonThreePics;
import com.elledor.webtv.commonlib.item.ItemGoodLife;
import com.elledor.webtv.commonlib.item.ItemNoPicture;
import com.elledor.webtv.commonlib.item.ItemOtherAdv;
import com.elledor.webtv.commonlib.item.ItemPicture;
import com.elledor.webtv.commonlib.item.ItemScoopTopic;
import com.elledor.webtv.commonlib.item.ItemSmallVideo;
import com.elledor.webtv.commonlib.item.ItemTitleNews;
import com.elledor.webtv.commonlib.item.ItemTopNews;
import com.elledor.webtv.commonlib.item.ItemTopNoPicture;
import com.elledor.webtv.commonlib.item.ItemUnion;
import com.elledor.webtv.commonlib.item.ItemVideoLarge;
import com.elledor.webtv.commonlib.item.ItemVideoLeft;
import com.elledor.webtv.commonlib.item.ItemVideoRight;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAct;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvCommon;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvGroup;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvLarge;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCirclePic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleText;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleTopic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleVideo;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanLive;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNews;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNewsLarge;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNoPic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanPic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanScoop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanShop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanTop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanUnion;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanUnionLarge;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.view.ViewPageFragment;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements the presenter's view callbacks. ButterKnife binds the annotated views in onCreateView
 * before initViews runs, so nothing may touch them earlier.
 */
public class InformationFragment extends ViewPageFragment implements InformationFragmentContract.InformationFragmentView {

    @BindView(R2.id.ll_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.listview)
    RecyclerView listview;
    /**
     * Scratch flag reused while converting each article, both in appendNews and in the banner
     * click handler; it carries no meaning between items.
     */
    private boolean hasImage;
    /**
     * Backing list handed to the MultiItemTypeAdapter in initViews; it is only cleared and
     * appended to, never reassigned, so the adapter keeps reading the same list after
     * notifyDataSetChanged.
     */
    private List<GlobalNewsBean> allNews;
    private InformationFragmentPresenter presenter;
    /**
     * Kept as a string but parsed as an integer: values of 1000000 or more page by page number,
     * smaller ones by the last article ID.
     */
    private String categoryId;
    /**
     * Ad groups from the last showAdvs; appendNews takes one group per ad slot, in order.
     */
    private List<AdvHomeBean> advList;
    private SimpleBannerView bannerView;
    /**
     * Articles shown in the header banner; its indexes match the banner's click positions.
     */
    private List<NewsBean> bannerList;
    /**
     * First-page articles that did not go into the banner.
     */
    private List<NewsBean> pendingList;
    /**
     * Converted rows of the batch that appendNews is currently building.
     */
    private List<GlobalNewsBean> displayList;
    /**
     * 1-based row positions, counted within a loaded batch, that get a configured style instead of
     * the global one; stays null when no style list was loaded.
     */
    private int[] positions;
    /**
     * Index into the style list, left by isPositionMatched for the current row.
     */
    private int styleIndex;
    private HeaderAndFooterWrapper headerAdapter;
    /**
     * Set by showTopArticle, capped by the configured banner number, and 0 when the banner should
     * be hidden.
     */
    private int displayLimit = 0;//头部轮播板块需要显示的数量
    private RequestOptions requestOptions;

    /**
     * Cursor for categories below 1000000: "0" requests the first page, and afterwards it holds
     * the ID of the last article appended.
     */
    private String lastId = "0";
    /**
     * Cursor for categories of 1000000 and above; it is incremented after every appended batch, so
     * it names the next page to request.
     */
    private int page = 1;
    /**
     * Next ad group to use; reset to 0 before every request, so each batch starts again from the
     * first group.
     */
    private int advCursor = 0;

    /**
     * Turns one batch of articles into list rows in three passes: styles, paging cursor, then
     * conversion with ads interleaved. Example: 10 articles and 2 ad groups give articles 1-4, an
     * ad, articles 5-8, an ad, articles 9-10, so 12 rows are appended to allNews.
     */
    private void appendNews(List<NewsBean> list) {
        displayList = new ArrayList<>();
        // The style settings are read once per batch; the two global styles are stored as strings
        // and parsed here.
        boolean isGlobalStyle = CommonUtils.getInstance().isGlobalStyle();
        int commonStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalCommon());
        int videoStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalVideo());
        for (int i = 0; i < list.size(); i++) {
            // Positions count from the start of this batch, so on a later page the same style
            // positions apply again to its first rows.
            boolean isExist = isPositionMatched(i);
            if (isExist) {
                // In global mode positions was built from style entry 1 onward, so the array index
                // is one below the matching style entry; the increment realigns it. Example: a
                // match at positions[0] uses style entry 1.
                if (isGlobalStyle) {
                    styleIndex++;
                }
                List<NewsStyleBean> styleBeanList = CommonUtils.getInstance().getStyleBeanList();
                list.get(i).setCommonStyle(styleBeanList.get(styleIndex).getCommonStyle());
                list.get(i).setVideoStyle(styleBeanList.get(styleIndex).getVideoStyle());
            } else {
                list.get(i).setCommonStyle(commonStyle);
                list.get(i).setVideoStyle(videoStyle);
            }
        }

        // Advances the paging cursor for the next load more: page-numbered categories move to the
        // next page, the others record the last article's ID.
        if (Integer.parseInt(categoryId) >= 1000000) {
            page++;
        } else {
            try {
                lastId = list.get(list.size() - 1).getID();
            } catch (Exception e) {
                lastId = "-1";
            }
        }


        for (int i = 0; i < list.size(); i++) {
            int type = 0;
            String typeStr = "";
            NewsBean newsBean = list.get(i);
            String img = "";//第一张图
            String img1 = "";//第二张图
            String img2 = "";//第三张图
            // Default image flag taken from the logo; the picture branches below overwrite it from
            // the image list.
            hasImage = StringUtils.isNotEmpty(newsBean.getLogo());

            String articleType = newsBean.getType();

            // Maps the article type to the row type string and, for some types, a numeric layout
            // type; any type not listed keeps type 0 and an empty type string.
            switch (articleType) {
                case "1":
                    int pluralPicsFlag = newsBean.getPluralPicsFlag();
                    // For plain articles the picture flag picks the layout: 1 gives multi-picture
                    // layout 4 with up to three image URLs, 2 gives layout 3, and 0 or any other
                    // value uses the style set in the first pass.
                    switch (pluralPicsFlag) {
                        case 0://完全没有图片
                        default:
                            type = newsBean.getCommonStyle();
                            typeStr = "1";
                            break;
                        case 1:
                            // The flag alone does not mark an image: with an empty image list the
                            // row is built without one.
                            hasImage = false;
                            if (newsBean.getImagess().size() == 1) {
                                hasImage = true;
                                img = newsBean.getImagess().get(0).getImageUrlString();
                            } else if (newsBean.getImagess().size() == 2) {
                                img = newsBean.getImagess().get(0).getImageUrlString();
                                img1 = newsBean.getImagess().get(1).getImageUrlString();
                                hasImage = true;
                            } else if (newsBean.getImagess().size() >= 3) {
                                img = newsBean.getImagess().get(0).getImageUrlString();
                                img1 = newsBean.getImagess().get(1).getImageUrlString();
                                img2 = newsBean.getImagess().get(2).getImageUrlString();
                                hasImage = true;
                            }
                            typeStr = "1";
                            type = 4;
                            break;
                        case 2:
                            typeStr = "1";
                            type = 3;
                            break;
                    }
                    break;
                case "2":
                    // Picture sets take up to three image URLs, and hasImage is true only when the
                    // list is non-empty.
                    typeStr = "2";
                    if (newsBean.getImagess().size() == 1) {
                        hasImage = true;
                        img = newsBean.getImagess().get(0).getImageUrlString();
                    } else if (newsBean.getImagess().size() == 2) {
                        img = newsBean.getImagess().get(0).getImageUrlString();
                        img1 = newsBean.getImagess().get(1).getImageUrlString();
                        hasImage = true;
                    } else if (newsBean.getImagess().size() >= 3) {
                        img = newsBean.getImagess().get(0).getImageUrlString();
                        img1 = newsBean.getImagess().get(1).getImageUrlString();
                        img2 = newsBean.getImagess().get(2).getImageUrlString();
                        hasImage = true;
                    } else {
                        hasImage = false;
                    }
                    break;
                case "3":
                    typeStr = "9";
                    break;
                case "4":
                    typeStr = "8";
                    break;
                case "5":
                    typeStr = "3";
                    // Videos use the video style set in the first pass as their layout type.
                    type = newsBean.getVideoStyle();
                    break;
                case "8"://直播
                    // Live items are opened by room, so the room ID replaces the article ID before
                    // the row is built; this changes the NewsBean itself.
                    newsBean.setID(newsBean.getRoomId());
                    typeStr = "5";
                    break;
                case "101":
                    typeStr = "10";
                    break;
            }

            // The hit count arrives as a string and is parsed for the row.
            String parseNumber = newsBean.getHitCount();

            GlobalNewsBean globalNewsBean = new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(),
                    newsBean.getLogo(), type, newsBean.getPublishDate(), typeStr, Integer.parseInt(parseNumber), newsBean.getSource(), newsBean.getCatalogID(), hasImage, img, img1, img2, newsBean.getLivetype(),
                    newsBean.getCommentCount()
            );
            displayList.add(globalNewsBean);

            // Ad slots follow the rows at indexes 3, 7, 11 and so on of this batch.
            if ((i + 1) % 4 == 0) {//每四条加一个广告
                // continue skips only the ad; the article for this index has already been added.
                if (advCursor >= advList.size()) {//大于最后一个，不重复取
                    continue;
                }
                List<AdvertiseBean> advertise = advList.get(advCursor).getAdvertise();
                // The cursor advances even when the group has no ads, so an empty group uses up
                // its slot and inserts no row.
                advCursor++;
                if (advertise != null && advertise.size() > 0) {
                    // One ad is picked at random from the group on every build, so the same slot
                    // can show a different ad after a refresh.
                    AdvertiseBean advertiseBean = advertise.get(new Random().nextInt(advertise.size()));
                    // Ad rows use type string "4" and take their numeric layout type from the ad's
                    // style string.
                    GlobalNewsBean item = new GlobalNewsBean(advertiseBean.getTitle(), advertiseBean.getId() + "", advertiseBean.getLink(),
                            advertiseBean.getImageUrl(), Integer.parseInt(advertiseBean.getStyle()), advertiseBean.getCatalogID(), "4", 0,
                            advertiseBean.getContentType(), advertiseBean.getLinkId(), true, advertiseBean.getLinkType()
                    );
                    displayList.add(item);
                }
            }
        }
        // Rows are appended, so a caller that wants to replace the list must clear allNews first.
        allNews.addAll(displayList);
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the shared lists, the presenter, the refresh header and footer, the banner image
     * options, the style positions and the adapter with its header. It must run before
     * setListeners, which uses refresh, loadMask and bannerView.
     */
    private void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);

        allNews = new ArrayList<>();
        advList = new ArrayList<>();
        bannerList = new ArrayList<>();
        pendingList = new ArrayList<>();

        presenter = new InformationFragmentPresenter(this);

        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH); //优先级
        //风格数据录入
        List<NewsStyleBean> styleBeanList = CommonUtils.getInstance().getStyleBeanList();
        // In global mode the first style entry has no position, so positions holds entries 1
        // onward. An entry with position 0 stays 0, which never matches a 1-based row.
        if (CommonUtils.getInstance().isGlobalStyle()) {//全局排序
            if (styleBeanList.size() > 0) {
                positions = new int[styleBeanList.size() - 1];
                for (int i = 1; i < styleBeanList.size(); i++) {
                    if (styleBeanList.get(i).getPosition() != 0) {
                        positions[i - 1] = styleBeanList.get(i).getPosition();
                    }
                }
            }
        } else {
            // Otherwise every style entry maps to positions one-for-one.
            if (styleBeanList != null && styleBeanList.size() > 0) {
                positions = new int[styleBeanList.size()];
                for (int i = 0; i < styleBeanList.size(); i++) {
                    positions[i] = styleBeanList.get(i).getPosition();
                }
            }
        }

        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv4)));

        // The header holds the banner. It is added to the wrapper below, not to allNews, so it
        // takes adapter position 0 while allNews holds only rows.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.news_header_infomation_layout, null);
        bannerView = headerView.findViewById(R.id.infomation_banner);
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(getContext(), allNews);
        // Sites 222 and 227 use their own set of row delegates; all other sites use the common
        // set.
        if (CommonUtils.getInstance().getSiteId() == 222 || CommonUtils.getInstance().getSiteId() == 227) {
            adapter.addItemViewDelegate(new ItemFuQuanCircleTopic(getContext()));//圈头部
            adapter.addItemViewDelegate(new ItemFuQuanNews(getContext()));//普通新闻
            adapter.addItemViewDelegate(new ItemFuQuanNewsLarge(getContext()));//普通新闻大图
            adapter.addItemViewDelegate(new ItemFuQuanPic(getContext()));//多图
            adapter.addItemViewDelegate(new ItemFuQuanAct(getContext()));//投票和活动
            adapter.addItemViewDelegate(new ItemFuQuanLive(getContext()));//直播
            adapter.addItemViewDelegate(new ItemFuQuanCircleTopic(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanNoPic());//无图热点
            adapter.addItemViewDelegate(new ItemFuQuanScoop());//爆料
            adapter.addItemViewDelegate(new ItemFuQuanUnion(getContext()));//联合稿件
            adapter.addItemViewDelegate(new ItemFuQuanTop(getContext()));//置顶头部
            adapter.addItemViewDelegate(new ItemFuQuanUnionLarge(getContext()));//联合稿件大图
            adapter.addItemViewDelegate(new ItemFuQuanAdvCommon(getContext()));//广告普通
            adapter.addItemViewDelegate(new ItemFuQuanAdvGroup(getContext()));//广告多图
            adapter.addItemViewDelegate(new ItemFuQuanAdvLarge(getContext()));//广告大图
            adapter.addItemViewDelegate(new ItemFuQuanCircleText());//圈子文章
            adapter.addItemViewDelegate(new ItemFuQuanCirclePic(getContext()));//圈子图集
            adapter.addItemViewDelegate(new ItemFuQuanCircleVideo(getContext()));//圈子视频
            adapter.addItemViewDelegate(new ItemGoodLife(getContext()));//好生活
            adapter.addItemViewDelegate(new ItemSmallVideo(getContext()));//短视频
            adapter.addItemViewDelegate(new ItemFuQuanShop(getContext()));//商品
            adapter.addItemViewDelegate(new ItemScoopTopic());//爆料话题
        } else {
            adapter.addItemViewDelegate(new ItemAdvCommon(getActivity()));
            adapter.addItemViewDelegate(new ItemAdvGroup(getActivity()));
            adapter.addItemViewDelegate(new ItemAdvLarge(getActivity()));
            adapter.addItemViewDelegate(new ItemCatchNews(getActivity()));
            adapter.addItemViewDelegate(new ItemCommonLarge(getActivity()));
            adapter.addItemViewDelegate(new ItemCommonRight(getActivity()));
            adapter.addItemViewDelegate(new ItemCommonLeft(getActivity()));
            adapter.addItemViewDelegate(new ItemGoodLife(getActivity()));
            adapter.addItemViewDelegate(new ItemNoPicture(getActivity()));
            adapter.addItemViewDelegate(new ItemPicture(getActivity()));
            adapter.addItemViewDelegate(new ItemTitleNews(getActivity()));
            adapter.addItemViewDelegate(new ItemTopNews(getActivity()));
            adapter.addItemViewDelegate(new ItemTopNoPicture(getActivity()));
            adapter.addItemViewDelegate(new ItemVideoLarge(getActivity()));
            adapter.addItemViewDelegate(new ItemVideoLeft(getActivity()));
            adapter.addItemViewDelegate(new ItemVideoRight(getActivity()));
            adapter.addItemViewDelegate(new ItemSmallVideo(getActivity()));
            adapter.addItemViewDelegate(new ItemUnion(getActivity()));
            adapter.addItemViewDelegate(new ItemCommonThreePics(getActivity()));
            adapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));
            adapter.addItemViewDelegate(new ItemOtherAdv(getActivity()));
        }

        // The wrapper puts the banner header in front of the adapter rows and is the adapter the
        // list shows; appendNews notifies this wrapper.
        headerAdapter = new HeaderAndFooterWrapper(adapter);
        headerAdapter.addHeaderView(headerView);
        listview.setAdapter(headerAdapter);
        headerAdapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When the shown item count equals allNews.size(), no header is counted and the
                // position maps straight to a row. Otherwise the header sits at 0 and rows are
                // shifted by one. Example: with the header, position 3 opens allNews.get(2).
                if (listview.getAdapter().getItemCount() == allNews.size()) {
                    GlobalNewsBean bean = allNews.get(position);
                    ItemSkipUtils.getInstance().skipByTypeWithView(bean, getContext(), view);
                } else if (position != 0 && allNews.size() > 0) {
                    //列表带头部时位置需减去头部
                    GlobalNewsBean bean = allNews.get(position - 1);
                    ItemSkipUtils.getInstance().skipByTypeWithView(bean, getContext(), view);
                } else {
                    // Position 0 with a header, or an empty list, has no row to open.
                    showToast("出错啦！", 4);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Reports whether the 0-based row index appears in positions as position + 1, and leaves the
     * matching array index in styleIndex, or 0 when none matches. If positions was never built,
     * the loop's access throws and the catch returns false, so every row gets the global styles.
     * Example: positions {2, 5} and index 4 give true with styleIndex 1.
     */
    private boolean isPositionMatched(int position) {
        styleIndex = 0;
        try {
            for (int i = 0; i < positions.length; i++) {
                if (positions[i] == position + 1) {
                    styleIndex = i;
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Passed to the banner as a factory; each call gives a new holder that uses this fragment's
     * requestOptions.
     */
    private Object createBannerHolder() {
        return new BannerViewHolder();
    }

    /**
     * The category is set before the fragment is attached, and onCreateView uses it to start the
     * first load.
     */
    public static InformationFragment newInstance(String categoryId) {
        InformationFragment fragment = new InformationFragment();
        fragment.setCategoryId(categoryId);
        return fragment;
    }

    /**
     * Rebuilds the banner from bannerList: sets its height from the screen width, collects the
     * titles, and starts auto-turning every 3000 ms with on/off indicator drawables aligned right.
     */
    private void updateBanner() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        // The banner height is set to half of the value returned by ScreenUtils.getScreenWidth.
        params.height = (ScreenUtils.getScreenWidth(getContext()) / 2) * 1;
        bannerView.setLayoutParams(params);
        List<String> viewPagerTitle = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            viewPagerTitle.add(bannerList.get(i).getTitle());
        }
        String[] titles = new String[viewPagerTitle.size()];
        viewPagerTitle.toArray(titles);

        // With one article, looping is turned off and its title becomes the banner text; titles[0]
        // exists here because the list has exactly one entry.
        if (bannerList.size() == 1) {
            bannerView.setCanLoop(false);
            bannerView.setTextBanner(titles[0]);
        } else {
            bannerView.setCanLoop(true);
        }

        bannerView.setPages(this::createBannerHolder, bannerList)
                .startTurning(3000L)
                .setPageIndicator(new int[]{
                        R.drawable.news_banner_indicator_off,
                        R.drawable.news_banner_indicator_on}, titles)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /**
     * Reuses rootView once it exists, so binding, setup and the first load happen only on the
     * first call; later calls return the same view with its data.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 只在首次创建视图时初始化并加载数据
        if (rootView == null) {
            View view = inflater.inflate(R.layout.news_fragment_information, container, false);
            rootView = view;
            ButterKnife.bind(this, view);
            initViews();
            setListeners();
            // Without a category no request is made, and the empty-content error is shown.
            if (StringUtils.isNotEmpty(categoryId)) {
                presenter.loadTopArticle(categoryId);//第一步总图，只是为了轮播
            } else {
                showFailure("暂无任何内容！");
            }
        }
        return rootView;
    }

    /**
     * Wires pull-to-refresh, load more, the reload button and banner clicks. Refresh and reload
     * restart from the top-article request, while load more goes straight to loadNews.
     */
    private void setListeners() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting both cursors makes the next loadNews return the first page, whichever
                // paging style the category uses.
                page = 1;
                lastId = "0";
                advCursor = 0;
                presenter.loadTopArticle(categoryId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only the ad cursor is reset, because the previous appendNews already advanced
                // page or lastId.
                advCursor = 0;
                if (Integer.parseInt(categoryId) >= 1000000) {
                    presenter.loadNews(categoryId, page + "");
                } else {
                    presenter.loadNews(categoryId, lastId);
                }
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shown on the button while the reload runs; each result callback sets it back to
                // the retry text.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                lastId = "0";
                advCursor = 0;
                presenter.loadTopArticle(categoryId);
            }
        });
        bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NewsBean newsBean = bannerList.get(position);
                // Builds the same row bean as appendNews, without the comment count, then opens it
                // without a shared view.
                hasImage = StringUtils.isNotEmpty(newsBean.getLogo());
                int type = 0;
                String typeStr = "";
                String img = "";
                String img1 = "";
                String img2 = "";

                String articleType = newsBean.getType();

                switch (articleType) {
                    case "1":
                        int pluralPicsFlag = newsBean.getPluralPicsFlag();
                        switch (pluralPicsFlag) {
                            case 0://完全没有图片
                            default:
                                type = newsBean.getCommonStyle();
                                typeStr = "1";
                                break;
                            case 1:
                                hasImage = false;

                                if (newsBean.getImagess().size() == 1) {
                                    hasImage = true;
                                    img = newsBean.getImagess().get(0).getImageUrlString();
                                } else if (newsBean.getImagess().size() == 2) {
                                    img = newsBean.getImagess().get(0).getImageUrlString();
                                    img1 = newsBean.getImagess().get(1).getImageUrlString();
                                    hasImage = true;
                                } else if (newsBean.getImagess().size() >= 3) {
                                    img = newsBean.getImagess().get(0).getImageUrlString();
                                    img1 = newsBean.getImagess().get(1).getImageUrlString();
                                    img2 = newsBean.getImagess().get(2).getImageUrlString();
                                    hasImage = true;
                                }
                                typeStr = "1";
                                type = 4;
                                break;
                            case 2:
                                typeStr = "1";
                                type = 3;
                                break;
                        }
                        break;
                    case "2":
                        typeStr = "2";
                        if (newsBean.getImagess().size() == 1) {
                            hasImage = true;
                            img = newsBean.getImagess().get(0).getImageUrlString();
                        } else if (newsBean.getImagess().size() == 2) {
                            img = newsBean.getImagess().get(0).getImageUrlString();
                            img1 = newsBean.getImagess().get(1).getImageUrlString();
                            hasImage = true;
                        } else if (newsBean.getImagess().size() >= 3) {
                            img = newsBean.getImagess().get(0).getImageUrlString();
                            img1 = newsBean.getImagess().get(1).getImageUrlString();
                            img2 = newsBean.getImagess().get(2).getImageUrlString();
                            hasImage = true;
                        } else {
                            hasImage = false;
                        }
                        break;
                    case "3":
                        typeStr = "9";
                        break;
                    case "4":
                        typeStr = "8";
                        break;
                    case "5":
                        typeStr = "3";
                        type = newsBean.getVideoStyle();
                        break;
                    case "8"://直播
                        // As in appendNews, live items are opened by room ID, and the change stays
                        // on the banner's NewsBean.
                        newsBean.setID(newsBean.getRoomId());
                        typeStr = "5";
                        break;
                    case "101":
                        typeStr = "10";
                        break;
                }

                GlobalNewsBean bean = new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(),
                        newsBean.getLogo(), type, newsBean.getPublishDate(), typeStr, Integer.parseInt(newsBean.getHitCount()), newsBean.getSource(),
                        newsBean.getCatalogID(), hasImage, img, img1, img2, newsBean.getLivetype());

                ItemSkipUtils.getInstance().skipByType(bean, getContext());
            }
        });
    }

    private void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Stores how many banner slots to fill, capped by the configured section banner number, then
     * asks for ads. Example: 8 top articles with a maximum of 5 give displayLimit 5.
     */
    @Override
    public void showTopArticle(int displayLimit) {
        int displayMax = Integer.parseInt(CommonUtils.getInstance().getSectionBannerNum());
        if (displayLimit <= displayMax) {
            this.displayLimit = displayLimit;
        } else {
            this.displayLimit = displayMax;
        }
        presenter.loadAdvs(categoryId);
    }

    @Override
    public void showAdvs(List<AdvHomeBean> advLis) {
        advList.clear();
        advList.addAll(advLis);
        if (Integer.parseInt(categoryId) >= 1000000) {
            presenter.loadNews(categoryId, page + "");
        } else {
            presenter.loadNews(categoryId, lastId);
        }
    }

    @Override
    public void showTopArticleError() {
        displayLimit = 0;
        presenter.loadAdvs(categoryId);
    }

    @Override
    public void showAdvMessage(String advMsg) {
        if (Integer.parseInt(categoryId) >= 1000000) {
            presenter.loadNews(categoryId, page + "");
        } else {
            presenter.loadNews(categoryId, lastId);
        }
    }

        /**
         * Inner class so bindData can use the fragment's requestOptions; each holder owns one
         * ImageView, created in createView and reused by bindData.
         */
        class BannerViewHolder implements SimpleHolder<NewsBean> {
            private ImageView imageView;

            @Override
            public View createView(Context context) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void bindData(Context context, int position, NewsBean ad) {
                // Glide is given the application context, so the load is not tied to the
                // fragment's lifecycle; the placeholder and error image come from requestOptions.
                Glide.with(context.getApplicationContext()).load(ad.getLogo()).apply(requestOptions).into(imageView);
            }
        }

    @Override
    public void showNews(List<NewsBean> news, boolean loadMore) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (loadMore) {//加载更多
            appendNews(news);
        } else {//刷新
            // On a first page the first displayLimit articles feed the banner, and only the rest
            // reaches the list. Example: a limit of 3 and 10 articles give 3 banner pages and 7
            // rows before ads.
            bannerList.clear();
            if (displayLimit != 0) {
                bannerView.setVisibility(View.VISIBLE);
                if (displayLimit >= news.size()) {
                    // All articles fit in the banner, so no rows remain for the list.
                    bannerList.addAll(news);//满足所容纳的轮播位
                    updateBanner();
                    pendingList = new ArrayList<>();
                } else {
                    for (int i = 0; i < displayLimit; i++) {
                        bannerList.add(news.get(i));
                    }
                    // removeAll changes the presenter's list itself, dropping the banner articles
                    // by equality.
                    news.removeAll(bannerList);//头部轮播位以外的新闻的集合
                    pendingList.clear();
                    pendingList.addAll(news);
                    updateBanner();
                }
            } else {//为0则跳过
                bannerView.setVisibility(View.GONE);
                pendingList.clear();
                pendingList.addAll(news);
            }

            // allNews is cleared before the rebuild because appendNews only appends.
            allNews.clear();
            appendNews(pendingList);
        }
    }

    @Override
    public void showError(String errMsg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(errMsg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showFailure(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(message);
        loadMask.setErrorImage(R.drawable.empty_content);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showParseError(String errMsg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), errMsg, Toast.LENGTH_SHORT).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNoMore(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNetworkError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

}
