/*
 * Shows the school home screen: a carousel, a horizontal highlights strip, one reporter activity
 * card, a paged grid of school channels, a vlog strip and a vertical live list, and hides each one
 * when its data is absent. initView builds the adapters over the fragment's own lists and asks the
 * presenter for data. initData then attaches the refresh, reload, page-change and click listeners
 * to those same adapters. Each showData call copies the bean's lists into the fields the adapters
 * read and switches sections on or off, while showError puts the loading mask into an error state.
 * Taps route to detail screens by router path.
 */
package com.elledor.school.school.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.school.school.SchoolHomeActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.school.SchoolListBean;
import com.elledor.webtv.commonlib.entity.school.SchoolMainBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.gridviewpager.GridViewPager;
import com.elledor.webtv.commonlib.utils.view.gridviewpager.GridViewPagerDataAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolMainFragment extends BaseFragment implements SchoolMainContract.SchoolMainView {
    /**
     * One grid page holds ROW_COUNT × COLUMN_COUNT = 8 schools, and onGridItemClick relies on the
     * same product to turn an in-page position back into a list index.
     */
    private static final int COLUMN_COUNT = 4;//栏目列数
    private static final int ROW_COUNT = 2;//栏目行数
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.banner)
    SimpleBannerView banner;
    @BindView(R2.id.highlight_recycler)
    RecyclerView highlightRecycler;
    @BindView(R2.id.highlight_layout)
    RelativeLayout highlightLayout;
    @BindView(R2.id.highlight_more)
    TextView highlightMore;
    @BindView(R2.id.reporter_layout)
    RelativeLayout reporterLayout;
    @BindView(R2.id.reporter_more)
    TextView reporterMore;
    @BindView(R2.id.reporter_cover)
    RoundedImageView reporterCover;
    @BindView(R2.id.reporter_title)
    TextView reporterTitle;
    @BindView(R2.id.reporter_address)
    TextView reporterAddress;
    @BindView(R2.id.reporter_date)
    TextView reporterDate;
    @BindView(R2.id.school_layout)
    CardView schoolLayout;
    @BindView(R2.id.school_more)
    TextView schoolMore;
    @BindView(R2.id.school_navigation)
    GridViewPager schoolNavigation;
    @BindView(R2.id.vlog_layout)
    RelativeLayout vlogLayout;
    @BindView(R2.id.vlog_more)
    TextView vlogMore;
    @BindView(R2.id.vlog_recycler)
    RecyclerView vlogRecycler;
    @BindView(R2.id.live_layout)
    RelativeLayout liveLayout;
    @BindView(R2.id.live_more)
    TextView liveMore;
    @BindView(R2.id.live_recycler)
    RecyclerView liveRecycler;
    @BindView(R2.id.m_pointLayout)
    LinearLayout mPointLayout;
    /**
     * The adapters keep references to the list fields below, so showData must refill those lists
     * in place and then notify the adapter.
     */
    private CommonAdapter<NewsBean> highlightAdapter;
    private CommonAdapter<SchoolVlogBean> vlogAdapter;
    private CommonAdapter<TeleTextBean> liveAdapter;
    /**
     * Each list is handed to its adapter or the banner once, so showData refills it with clear and
     * addAll instead of replacing it; schoolList is the exception and is reassigned.
     */
    private List<NewsBean> highlightList = new ArrayList<>();
    private List<SchoolListBean> schoolList = new ArrayList<>();
    private List<SchoolVlogBean> vlogList = new ArrayList<>();
    private List<TeleTextBean> liveList = new ArrayList<>();
    private List<NewsBean> bannerList = new ArrayList<>();
    /**
     * Holds one dot per school grid page and is rebuilt on each showData that has schools;
     * updateIndicator reads it when the page changes.
     */
    private ImageView[] indicatorViews;
    /**
     * Created in initView with this fragment as its view; every load, whether first,
     * pull-to-refresh or retry, goes through its getData.
     */
    private SchoolMainPresenter presenter;
    private boolean isDataLoaded;
    private boolean isRefreshing;
    /**
     * Holds the last bean passed to showData; the live row and the reporter and highlight buttons
     * read ids from it, so they assume data has been shown at least once.
     */
    private SchoolMainBean schoolMainBean;

    public static SchoolMainFragment newInstance() {
        return new SchoolMainFragment();
    }

    /**
     * Picks a router path and bundle keys from the news type code; for example, type "2" opens
     * /news/picture with the id plus the catalog id as section. Types not listed fall through and
     * do nothing.
     */
    private void openNewsDetail(NewsBean newsBean) {
        //根据不同的类型，进入不同的详情页面
        switch (newsBean.getType()) {
            case "1":
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", newsBean.getID());
                RouterManager.navigateToPathWithBundle("/news/normal", bundle1);
                break;
            case "2":
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", newsBean.getID());
                bundle2.putString("section", newsBean.getCatalogID());
                RouterManager.navigateToPathWithBundle("/news/picture", bundle2);
                break;
            case "3":
                Bundle bundle3 = new Bundle();
                // The live screen takes its id under the key newsId, not id, and also receives the
                // live type.
                bundle3.putString("newsId", newsBean.getID());
                bundle3.putString("liveType", newsBean.getLivetype());
                RouterManager.navigateToPathWithBundle("/news/live", bundle3);
                break;
            case "4":
                Bundle bundle4 = new Bundle();
                bundle4.putString("id", newsBean.getID());
                bundle4.putString("title", newsBean.getTitle());
                bundle4.putString("url", newsBean.getRedirectURL());
                // Advert items also carry the title and redirect URL, which the advert detail
                // screen receives as title and url.
                RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle4);
                break;
            case "5":
                Bundle bundle5 = new Bundle();
                bundle5.putString("id", newsBean.getID());
                RouterManager.navigateToPathWithBundle("/news/video", bundle5);
                break;
            case "101":
                Bundle bundle6 = new Bundle();
                bundle6.putString("id", newsBean.getID());
                RouterManager.navigateToPathWithBundle("/news/catch", bundle6);
                break;
        }
    }

    /**
     * 更新底部Indicator
     */
    private void updateIndicator(int selected) {
        // Sets exactly one dot to the on drawable; with 3 pages and selected 1, the dots read off,
        // on, off.
        for (int i = 0; i < indicatorViews.length; i++) {
            if (i == selected) {
                indicatorViews[i]
                        .setImageResource(R.drawable.school_navigation_indicator_on);
            } else {
                indicatorViews[i].setImageResource(R.drawable.
                        school_navigation_indicator_off);
            }
        }
    }

    @Override
    protected void initView() {
        // The mask starts in the loading state; showData or showError replaces that state once the
        // presenter answers.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new SchoolMainPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Only pull-down refresh is used; load-more is turned off because every load fetches the
        // whole page.
        refresh.setEnableLoadMore(false);

        // The adapters are built here over the field lists; initData later attaches click
        // listeners to them, so it must run after this method.
        highlightRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        highlightAdapter = new CommonAdapter<NewsBean>(getContext(), R.layout.item_school_main_highlight, highlightList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean newsBean, int position) {
                RoundedImageView cover = viewHolder.getView(R.id.cover);
                // Glide is bound to the fragment so loads follow its lifecycle; the default cover
                // serves as both placeholder and error image.
                Glide.with(SchoolMainFragment.this)
                        .load(newsBean.getLogo())
                        .apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default))
                        .into(cover);
                viewHolder.setText(R.id.title, newsBean.getTitle());
            }
        };
        highlightRecycler.setAdapter(highlightAdapter);

        vlogRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        vlogAdapter = new CommonAdapter<SchoolVlogBean>(getContext(), R.layout.item_school_main_vlog, vlogList) {
            @Override
            protected void convert(ViewHolder viewHolder, SchoolVlogBean schoolVlogBean, int position) {
                RoundedImageView cover = viewHolder.getView(R.id.cover);
                Glide.with(SchoolMainFragment.this)
                        .load(schoolVlogBean.getLogo())
                        .apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default))
                        .into(cover);
                // The vlog card's title line shows the item's info text.
                viewHolder.setText(R.id.title, schoolVlogBean.getInfo());
            }
        };
        vlogRecycler.setAdapter(vlogAdapter);

        // Unlike the two strips above, the live list scrolls vertically.
        liveRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new CommonAdapter<TeleTextBean>(getContext(), R.layout.item_school_main_live, liveList) {
            @Override
            protected void convert(ViewHolder viewHolder, TeleTextBean liveBean, int position) {
                RoundedImageView cover = viewHolder.getView(R.id.cover);
                Glide.with(SchoolMainFragment.this)
                        .load(liveBean.getCoverPic())
                        .apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default))
                        .into(cover);
                viewHolder.setText(R.id.title, liveBean.getTitle());
                // Status "2" shows the live tag, "6" the forecast tag, and any other value hides
                // it; the default branch matters because a recycled row may still carry a tag from
                // an earlier item.
                switch (liveBean.getStatus()) {
                    case "2":
                        viewHolder.setVisible(R.id.live_tag, true);
                        viewHolder.setImageResource(R.id.live_tag, R.drawable.school_live_tag_live);
                        break;
                    case "6":
                        viewHolder.setVisible(R.id.live_tag, true);
                        viewHolder.setImageResource(R.id.live_tag, R.drawable.school_live_tag_forecast);
                        break;
                    default:
                        viewHolder.setVisible(R.id.live_tag, false);
                }
            }
        };
        liveRecycler.setAdapter(liveAdapter);
        // The first load starts only after all three adapters exist, so showData can notify them.
        presenter.getData();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container does not resolve the layout params on the
        // layout's root.
        return inflater.inflate(R.layout.fragment_school_main, null);
    }

    @Override
    public void showError(String message) {
        // Restores the retry label, which the reload listener changes to a loading text while a
        // retry runs.
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        // Ends a pull-to-refresh if one started this load, so the header stops spinning.
        refresh.finishRefresh();
        // Connectivity is checked first, so an offline device always gets the network message and
        // the server message is ignored; a message containing 暂无 gets the empty-content image, and
        // any other message gets the generic error image.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (message.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(message);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(message);
        }
    }

    /**
     * The visibility hooks take no action here; data loads once from initView and after that only
     * on refresh or retry.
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

    @Override
    protected void initData() {
        // Keeps the dots under the school grid in step with the page the user swipes to.
        schoolNavigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // 更新底部Indicator
                updateIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Retry from the error mask shows a loading label on the button until showData or
        // showError resets it.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.getData();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getData();
            }
        });

        // The banner reports a page index, which matches bannerList because the same list was
        // passed to setPages.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                openNewsDetail(bannerList.get(i));
            }
        });

        highlightAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // The position indexes highlightList, the list this adapter displays.
                openNewsDetail(highlightList.get(i));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        vlogAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                Bundle bundle = new Bundle();
                // Passes the whole vlog list plus the tapped position, so the player has every
                // vlog and knows where to start; type 1 is passed along as given.
                bundle.putSerializable("bean", (Serializable) vlogList);
                ARouter.getInstance().build("/school/vlog_play")
                        .withBundle("list", bundle)
                        .withInt("position", i)
                        .withInt("type", 1)
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        liveAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Looks up the tapped row in the stored bean's live list, which showData copied
                // into liveList in the same order, and sends its id as a string.
                ARouter.getInstance().build("/live/teletextVideo").withString("id", schoolMainBean.getLiveList().get(i).getId() + "").navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showData(SchoolMainBean bean) {
        // The mask is marked successful first, so the page shows even if some sections below turn
        // out empty and are hidden.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        refresh.finishRefresh();

        // Stored for the click handlers, which read ids from this bean later.
        schoolMainBean = bean;
        //轮播图
        if (bean.getCarousel() != null && schoolMainBean.getCarousel().size() > 0) {
            banner.setVisibility(View.VISIBLE);
            bannerList.clear();
            bannerList.addAll(schoolMainBean.getCarousel());

            List<String> titleList = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                titleList.add(bannerList.get(i).getTitle());
            }
            String[] titles = new String[titleList.size()];
            titleList.toArray(titles);

            // With a single item the banner shows that one title as text and stops looping; with 2
            // or more items it loops.
            if (bannerList.size() == 1) {
                banner.setTextBanner(titles[0]);
                banner.setCanLoop(false);
            } else {
                banner.setCanLoop(true);
            }
            // The creator makes a BannerImageHolderView for each page; pages turn every 3000 ms,
            // and the titles array goes to the page indicator.
            banner.setPages(new SimpleHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new BannerImageHolderView();
                        }
                    }, bannerList)
                    // 设置切换间隔
                    .startTurning(3000L)
                    // 设置指示器样式
                    .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.school_banner_indicator_on}, titles)
                    // 设置指示器位置
                    .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            banner.setVisibility(View.GONE);
        }

        // 精彩看点
        if (schoolMainBean.getHighLightList() != null && schoolMainBean.getHighLightList().size() > 0) {
            highlightMore.setVisibility(View.VISIBLE);
            highlightLayout.setVisibility(View.VISIBLE);
            highlightList.clear();
            highlightList.addAll(schoolMainBean.getHighLightList());
            highlightAdapter.notifyDataSetChanged();
        } else {
            highlightMore.setVisibility(View.GONE);
            highlightLayout.setVisibility(View.GONE);
        }

        // 记者行动
        if (schoolMainBean.getReportActivity() != null && schoolMainBean.getReportActivity().getId() != 0) {
            reporterLayout.setVisibility(View.VISIBLE);
            reporterMore.setVisibility(View.VISIBLE);
            reporterTitle.setText(schoolMainBean.getReportActivity().getTitle());
            reporterAddress.setText(schoolMainBean.getReportActivity().getAddress());
            // Shows start—end when an end date exists; otherwise only the start date is shown.
            if (StringUtils.isNotEmpty(schoolMainBean.getReportActivity().getEndDate())) {
                reporterDate.setText(schoolMainBean.getReportActivity().getStartDate() + "—" + schoolMainBean.getReportActivity().getEndDate());
            } else {
                reporterDate.setText(schoolMainBean.getReportActivity().getStartDate());
            }
            Glide.with(this)
                    .load(schoolMainBean.getReportActivity().getLogo())
                    .apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default))
                    .into(reporterCover);
        } else {
            reporterLayout.setVisibility(View.GONE);
            reporterMore.setVisibility(View.GONE);
        }

        // 校园频道
        if (schoolMainBean.getSchoolList() != null && schoolMainBean.getSchoolList().size() > 0) {
            schoolLayout.setVisibility(View.VISIBLE);
            schoolMore.setVisibility(View.VISIBLE);
            mPointLayout.setVisibility(View.VISIBLE);
            // schoolList is pointed at the bean's own list rather than refilled; the grid click
            // handler indexes this field.
            schoolList = schoolMainBean.getSchoolList();
            // The grid adapter gets the list with ROW_COUNT rows and COLUMN_COUNT columns, and
            // each page's slice goes to a new SchoolGridViewAdapter.
            schoolNavigation.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter<SchoolListBean>(schoolList, ROW_COUNT, COLUMN_COUNT) {
                @Override
                public BaseAdapter getGridViewAdapter(List<SchoolListBean> list, int pageIndex) {
                    return new SchoolGridViewAdapter(getContext(), list);
                }

                @Override
                public void onGridItemClick(AdapterView adapterView, View view, int position, long id, int pageIndex) {
                    // Turns the in-page position back into a list index: page 1, position 3 gives
                    // 1 × 4 × 2 + 3 = 11, the twelfth school.
                    SchoolListBean bean = schoolList.get(pageIndex * COLUMN_COUNT * ROW_COUNT + position);
                    ARouter.getInstance().build("/school/column_detail")
                            .withInt("schoolId", bean.getId())
                            .navigation();
                }
            });

            // Old dots are removed before the array is rebuilt, so a refresh with a different page
            // count leaves no stale dots behind.
            mPointLayout.removeAllViewsInLayout();
            indicatorViews = new ImageView[schoolNavigation.getPageCount()];
            // A single page needs no indicator, so the dot row is hidden and the array is left
            // unfilled.
            if (indicatorViews.length < 2) {
                mPointLayout.setVisibility(View.GONE);
            } else {
                // 创建底部Indicator
                for (int i = 0; i < schoolNavigation.getPageCount(); i++) {
                    indicatorViews[i] = new ImageView(getActivity());
                    // The first dot starts on, to match the grid's first page.
                    if (i == 0) {
                        indicatorViews[i]
                                .setImageResource(R.drawable.school_navigation_indicator_on);
                    } else {
                        indicatorViews[i].setImageResource(R.drawable.
                                school_navigation_indicator_off);
                    }

                    // Two pixels of padding on each side space the dots apart.
                    indicatorViews[i].setPadding(2, 0, 2, 0);
                    mPointLayout.addView(indicatorViews[i]);
                }
            }
        } else {
            schoolLayout.setVisibility(View.GONE);
            schoolMore.setVisibility(View.GONE);
            mPointLayout.setVisibility(View.GONE);
        }

        // 校园vlog
        if (schoolMainBean.getVlogList() != null && schoolMainBean.getVlogList().size() > 0) {
            vlogLayout.setVisibility(View.VISIBLE);
            vlogMore.setVisibility(View.VISIBLE);
            vlogList.clear();
            vlogList.addAll(schoolMainBean.getVlogList());
            vlogAdapter.notifyDataSetChanged();
        } else {
            vlogLayout.setVisibility(View.GONE);
            vlogMore.setVisibility(View.GONE);
        }

        // 校园直播
        if (schoolMainBean.getLiveList() != null && schoolMainBean.getLiveList().size() > 0) {
            liveMore.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.VISIBLE);
            liveList.clear();
            liveList.addAll(schoolMainBean.getLiveList());
            liveAdapter.notifyDataSetChanged();
        } else {
            liveMore.setVisibility(View.GONE);
            liveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * No action is taken on a sign-up result on this screen.
     */
    @Override
    public void showSignUpResult(boolean success, String message) {

    }

    @OnClick({R2.id.reporter_cover, R2.id.back_btn, R2.id.search_bar, R2.id.highlight_more, R2.id.school_more, R2.id.reporter_more, R2.id.vlog_more, R2.id.live_more})
    public void onClick(View view) {
        // Every bound click is reported to the tracker agent before dispatch, including the search
        // bar, which does nothing else.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        // The annotation uses R2 ids while the comparisons use R ids, as ButterKnife requires in
        // library modules.
        if (id == R.id.reporter_cover) {
            //跳转到记者行动详情
            ARouter.getInstance().build("/school/reporter_act_detail")
                    .withInt("actId", schoolMainBean.getReportActivity().getId())
                    .navigation();
        } else if (id == R.id.back_btn) {
            // The back button and the school more link act only when this fragment sits in
            // SchoolHomeActivity; in any other host they do nothing.
            if (getActivity() instanceof SchoolHomeActivity) {
                ((SchoolHomeActivity) getActivity()).exitActivity();
            }
        } else if (id == R.id.search_bar) {
            // 搜索栏点击不做处理
        } else if (id == R.id.highlight_more) {
            //精彩看点更多
            ARouter.getInstance().build("/news/newsList")
                    .withString("title", "精彩看点")
                    .withString("id", schoolMainBean.getJckdCatalogId() + "")
                    .navigation();
        } else if (id == R.id.school_more) {
            // Instead of routing away, the host activity is asked to switch to its column
            // fragment.
            if (getActivity() instanceof SchoolHomeActivity) {
                ((SchoolHomeActivity) getActivity()).showColumnFragment();
            }
        } else if (id == R.id.reporter_more) {
            RouterManager.navigateToPath("/school/reporter_act_list");
        } else if (id == R.id.vlog_more) {
            RouterManager.navigateToPath("/school/vlog");
        } else if (id == R.id.live_more) {
            // The live more link opens the teletext list with type "4" and the campus-live title.
            ARouter.getInstance().build("/live/teletextList").withString("type", "4").withString("title", "校园直播").navigation();
        }
    }

    /**
     * Makes banner pages: createView builds the ImageView once and stores it, and bindData loads
     * the item's logo into it, so bindData must follow createView on the same holder.
     */
    static class BannerImageHolderView implements SimpleHolder<NewsBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void bindData(Context context, int position, NewsBean data) {
            // Loads with the application context, so the request is not tied to an activity's
            // lifecycle.
            Glide.with(context.getApplicationContext()).load(data.getLogo())
                    .apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default))
                    .into(imageView);
        }
    }
}
