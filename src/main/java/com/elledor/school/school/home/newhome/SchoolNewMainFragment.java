/*
 * Drives a school home screen that shows a carousel, highlights, a paged school grid, a reporter
 * activity card, a vlog cover flow and a live list. initView shows the loading mask, builds the
 * presenter and the adapters, then calls presenter.getData(). The presenter answers through
 * showData or showError. showData refills the list fields that the adapters hold by reference and
 * shows or hides each section. initData attaches listeners that read those lists and mainBean, and
 * it dereferences adapters created in initView, so it relies on initView having run first.
 */
package com.elledor.school.school.home.newhome;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.school.school.SchoolHomeActivity;
import com.elledor.school.school.home.SchoolGridViewAdapter;
import com.elledor.school.school.home.SchoolMainContract;
import com.elledor.school.school.home.SchoolMainPresenter;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.school.SchoolListBean;
import com.elledor.webtv.commonlib.entity.school.SchoolMainBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.gridviewpager.GridViewPager;
import com.elledor.webtv.commonlib.utils.view.gridviewpager.GridViewPagerDataAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: SchoolMainPresenter receives this instance and reports results
 * back through showData, showError and showSignUpResult.
 */
public class SchoolNewMainFragment extends BaseFragment implements SchoolMainContract.SchoolMainView {

    @BindView(2696)
    XBanner banner;

    @BindView(3285)
    GridViewPager schoolNavigation;

    @BindView(2967)
    ImageView highlightCover;

    @BindView(2971)
    TextView highlightTitle;

    @BindView(2966)
    RelativeLayout highlightContent;

    @BindView(2970)
    RecyclerView highlightRecycler;

    @BindView(3234)
    RoundedImageView reporterCover;

    @BindView(3238)
    TextView reporterNum;

    @BindView(3239)
    TextView reporterSign;

    @BindView(3241)
    TextView reporterTitle;

    @BindView(3240)
    ImageView reporterTag;

    @BindView(3235)
    TextView reporterDate;

    @BindView(3233)
    TextView reporterAddress;

    @BindView(3540)
    RecyclerCoverFlow vlogCoverflow;

    @BindView(3069)
    RecyclerView liveRecycler;

    @BindView(3236)
    LinearLayout reporterLayout;

    @BindView(3079)
    LoadingLayout loadMask;

    @BindView(3220)
    SmartRefreshLayout refresh;

    @BindView(2968)
    RelativeLayout highlightLayout;

    @BindView(3282)
    CardView schoolLayout;

    @BindView(3542)
    RelativeLayout vlogLayout;

    @BindView(3067)
    RelativeLayout liveLayout;

    @BindView(2777)
    RelativeLayout columnLayout;

    @BindView(3541)
    View divider;

    @BindView(3547)
    TextView vlogTitle;

    @BindView(3184)
    LinearLayout mPointLayout;

    /**
     * Two rows by four columns gives eight schools per grid page; onGridItemClick uses the same
     * two constants to turn a page-local index into a list index.
     */
    private static final int GRID_ROW_COUNT = 2;
    private static final int GRID_COLUMN_COUNT = 4;

    /**
     * Unlike the other lists, this one is replaced by reference in showData rather than cleared
     * and refilled.
     */
    private List<SchoolListBean> schoolList = new ArrayList<>();
    /**
     * These four lists are the same instances passed to their adapters or used for click lookups,
     * so showData clears and refills them in place instead of reassigning them.
     */
    private List<NewsBean> highlightList = new ArrayList<>();
    private List<SchoolVlogBean> vlogList = new ArrayList<>();
    private List<TeleTextBean> liveList = new ArrayList<>();
    private List<NewsBean> bannerList = new ArrayList<>();
    /**
     * Holds one dot per school grid page. It stays null until showData receives a non-empty school
     * list, and updateIndicator walks it on every page change.
     */
    private ImageView[] pageIndicators;
    private CommonAdapter<NewsBean> highlightAdapter;
    private CoverFlowAdapter vlogAdapter;
    private CommonAdapter<TeleTextBean> liveAdapter;
    private SchoolMainPresenter presenter;
    /**
     * Holds the last response passed to showData; click handlers read sections from it.
     */
    private SchoolMainBean mainBean;

    public static SchoolNewMainFragment newInstance() {
        SchoolNewMainFragment fragment = new SchoolNewMainFragment();
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root returns the view unattached, so the layout params of the XML
        // root are not resolved against container.
        return inflater.inflate(R.layout.fragment_school_main_new, null);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        // The mask starts in the loading state; showData switches it to Success and showError
        // switches it to Error.
        loadMask.setStatus(LoadingLayout.Loading);
        // Passing this fragment lets the presenter call back into showData or showError.
        presenter = new SchoolMainPresenter(this);

        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Only pull-down refresh is used; there is no paging.
        refresh.setEnableLoadMore(false);

        highlightRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter is built on highlightList itself, so later clear/addAll calls on that list
        // followed by notifyDataSetChanged redraw the grid.
        highlightRecycler.setAdapter(highlightAdapter = new CommonAdapter<NewsBean>(getContext(), R.layout.item_school_new_home_highlight, highlightList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean newsBean, int i) {
                ImageView cover = viewHolder.getView(R.id.highlight_cover);
                Glide.with(SchoolNewMainFragment.this)
                        .load(newsBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default))
                        .into(cover);
                viewHolder.setText(R.id.highlight_title, newsBean.getTitle());
            }
        });

        vlogCoverflow.init();
        vlogCoverflow.set3DItem(true);
        vlogCoverflow.setIntervalRatio(0.3f);

        // The cover-flow adapter starts without data; showData hands it the vlog list through
        // setVlogs.
        vlogCoverflow.setAdapter(vlogAdapter = new CoverFlowAdapter(getActivity()));

        liveRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        liveRecycler.setAdapter(liveAdapter = new CommonAdapter<TeleTextBean>(getContext(), R.layout.item_school_new_home_live, liveList) {
            @Override
            protected void convert(ViewHolder viewHolder, TeleTextBean teleTextBean, int i) {
                RoundedImageView cover = viewHolder.getView(R.id.cover);
                Glide.with(SchoolNewMainFragment.this)
                        .load(teleTextBean.getCoverPic())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default))
                        .into(cover);

                viewHolder.setText(R.id.title, teleTextBean.getTitle());

                // Status "2" shows the tag with the live drawable, "7" shows it with the review
                // drawable, and any other status hides the tag, so recycled rows do not keep a
                // stale tag.
                switch (teleTextBean.getStatus()) {
                    case "2":
                        viewHolder.setVisible(R.id.live_tag, true);
                        viewHolder.setImageResource(R.id.live_tag, R.drawable.school_new_home_live_live);
                        break;
                    case "7":
                        viewHolder.setVisible(R.id.live_tag, true);
                        viewHolder.setImageResource(R.id.live_tag, R.drawable.school_new_home_live_review);
                        break;
                    default:
                        viewHolder.setVisible(R.id.live_tag, false);
                }
            }
        });

        // The first request is sent last, after every adapter exists, because showData notifies
        // those adapters.
        presenter.getData();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        //导航栏页码发生改变时触发
        schoolNavigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Moves the highlighted dot to the newly selected page; pageIndicators is built in
                // showData.
                updateIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows loading text while the request runs; showError puts the retry
                // text back.
                loadMask.setReloadButtonText("加载中...");
                presenter.getData();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each path that ends a request (showData and showError) calls finishRefresh to
                // stop this spinner.
                presenter.getData();
            }
        });

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The position indexes bannerList, which showData fills from the same carousel
                // list given to banner.setData, so banner positions and list entries line up.
                openNewsDetail(bannerList.get(position));
            }
        });

        highlightAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // highlightList skips the first highlight, which is shown in the large cover.
                // Position 0 here is therefore index 1 of getHighLightList.
                openNewsDetail(highlightList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        vlogAdapter.setOnItemClickListener(new CoverFlowAdapter.onItemClick() {
            @Override
            public void onItemClicked(int i) {
                Bundle bundle = new Bundle();
                // The whole vlog list goes to the player together with the clicked index. The cast
                // succeeds because vlogList is an ArrayList that is never reassigned.
                bundle.putSerializable("bean", (Serializable) vlogList);
                ARouter.getInstance().build("/school/vlog_play")
                        .withBundle("list", bundle)
                        .withInt("position", i)
                        .withInt("type", 1)
                        .navigation();
            }
        });

        liveAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads from mainBean's live list rather than liveList. The two have the same
                // order because liveList is filled from it with addAll, and the id is turned into
                // a string by concatenating it with "".
                ARouter.getInstance().build("/live/teletextVideo")
                        .withString("id", "" + mainBean.getLiveList().get(position).getId())
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        vlogCoverflow.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                // The title under the cover flow follows the selected item and shows that vlog's
                // info text.
                vlogTitle.setText(vlogList.get(position).getInfo());
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        // The retry text is set before switching to the error state so the reload button shows it.
        // refresh.finishRefresh() ends a pull-to-refresh that may be in progress.
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        refresh.finishRefresh();
        // The checks run in order: no network comes first whatever the message says. Otherwise a
        // message containing "暂无" gets the empty-content image, and any other message gets the
        // generic error image. In the last two cases the server text is shown.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (errorMsg.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(errorMsg);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(errorMsg);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showData(SchoolMainBean mainBean) {
        // Each section below is shown and filled when its data is non-null and non-empty, and
        // hidden otherwise, so a refresh with fewer sections collapses the missing ones.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        refresh.finishRefresh();
        this.mainBean = mainBean;

        //广告轮播
        if (this.mainBean.getCarousel() != null && this.mainBean.getCarousel().size() > 0) {
            banner.setVisibility(View.VISIBLE);
            bannerList.clear();
            // bannerList mirrors the carousel only for click lookups; the banner itself receives
            // the response list directly.
            bannerList.addAll(this.mainBean.getCarousel());
            banner.setPageTransformer(Transformer.Scale);
            banner.offsetTopAndBottom(10);
            banner.setData(R.layout.item_school_new_home_banner, this.mainBean.getCarousel(), null);
            // Each model is cast to NewsBean because the banner was given the carousel list of
            // NewsBean items.
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    RoundedImageView cover = view.findViewById(R.id.cover);
                    Glide.with(SchoolNewMainFragment.this)
                            .load(((NewsBean) model).getLogo())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.cover_normal_default)
                                    .error(R.drawable.cover_normal_default))
                            .into(cover);
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }

        //精彩看点
        if (this.mainBean.getHighLightList() != null && this.mainBean.getHighLightList().size() > 0) {
            highlightContent.setVisibility(View.VISIBLE);
            highlightLayout.setVisibility(View.VISIBLE);

            // The application context is used here, so this one load is not bound to the
            // fragment's lifecycle the way the other Glide calls are.
            Glide.with(getActivity().getApplicationContext())
                    .load(this.mainBean.getHighLightList().get(0).getLogo())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.cover_normal_default)
                            .error(R.drawable.cover_normal_default))
                    .into(highlightCover);

            // The first highlight fills the large cover and title; the rest go to the small grid.
            highlightTitle.setText(this.mainBean.getHighLightList().get(0).getTitle());

            // The grid is cleared first, so a single highlight leaves it empty.
            highlightList.clear();
            // The grid holds at most four items after the cover item. With a size of 1 it is
            // empty; with 3 it gets indices 1 and 2; with 5 or 8 it gets indices 1 to 4.
            if (this.mainBean.getHighLightList().size() > 1) {
                if (this.mainBean.getHighLightList().size() > 5) {
                    for (int i = 1; i < 5; i++) {
                        highlightList.add(this.mainBean.getHighLightList().get(i));
                    }
                } else {
                    for (int i = 1; i < this.mainBean.getHighLightList().size(); i++) {
                        highlightList.add(this.mainBean.getHighLightList().get(i));
                    }
                }
            }
            highlightAdapter.notifyDataSetChanged();
        } else {
            highlightContent.setVisibility(View.GONE);
            highlightLayout.setVisibility(View.GONE);
        }

        //学校列表
        if (this.mainBean.getSchoolList() == null || this.mainBean.getSchoolList().size() <= 0) {
            schoolLayout.setVisibility(View.GONE);
            columnLayout.setVisibility(View.GONE);
            mPointLayout.setVisibility(View.GONE);
        } else {
            schoolLayout.setVisibility(View.VISIBLE);
            columnLayout.setVisibility(View.VISIBLE);
            mPointLayout.setVisibility(View.VISIBLE);
            // The response list itself becomes schoolList, and the grid adapter and the click
            // handler both use that reference.
            schoolList = mainBean.getSchoolList();
            schoolNavigation.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter<SchoolListBean>(schoolList, GRID_ROW_COUNT, GRID_COLUMN_COUNT) {
                @Override
                public BaseAdapter getGridViewAdapter(List<SchoolListBean> data, int page) {
                    return new SchoolGridViewAdapter(getContext(), data);
                }

                @Override
                public void onGridItemClick(AdapterView adapterView, View view, int i, long l, int page) {
                    // Turns the page-local index into a list index. With eight items per page,
                    // page 1 and index 3 give 1 × 4 × 2 + 3 = 11.
                    SchoolListBean bean = schoolList.get(page * GRID_COLUMN_COUNT * GRID_ROW_COUNT + i);
                    ARouter.getInstance()
                            .build("/school/column_detail")
                            .withInt("schoolId", bean.getId())
                            .navigation();
                }
            });

            //创建导航点
            mPointLayout.removeAllViewsInLayout();
            // One slot per grid page, so a list of 9 schools gives 2 pages and 2 dots.
            pageIndicators = new ImageView[schoolNavigation.getPageCount()];
            // With a single page the dot row is hidden and the array slots stay empty.
            if (pageIndicators.length < 2) {
                mPointLayout.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < schoolNavigation.getPageCount(); i++) {
                    pageIndicators[i] = new ImageView(getActivity());
                    // Dot 0 starts as the active one, matching the pager's first page.
                    if (i == 0) {
                        pageIndicators[i].setImageResource(R.drawable.school_navigation_indicator_on);
                    } else {
                        pageIndicators[i].setImageResource(R.drawable.school_navigation_indicator_off);
                    }
                    pageIndicators[i].setPadding(2, 0, 2, 0);
                    mPointLayout.addView(pageIndicators[i]);
                }
            }
        }


        //小记者团活动
        if (this.mainBean.getReportActivity() == null || this.mainBean.getReportActivity().getId() == 0) {
            reporterLayout.setVisibility(View.GONE);
        } else {
            reporterLayout.setVisibility(View.VISIBLE);
            reporterTitle.setText(this.mainBean.getReportActivity().getTitle());
            reporterAddress.setText(this.mainBean.getReportActivity().getAddress());
            // The count is shown with a text suffix appended.
            reporterNum.setText(this.mainBean.getReportActivity().getReportCount() + "个小伙伴");
            // The sign-up button is always hidden on this page. Its click path is still wired in
            // onClick and showSignUpResult.
            reporterSign.setVisibility(View.GONE);

            // The ended state is checked before not-started. The remaining case, neither ended nor
            // not started, gets the plain reporter tag.
            if (this.mainBean.getReportActivity().isReportOver()) {
                reporterTag.setImageResource(R.drawable.school_new_home_reporter_end_tag);
            } else {
                if (this.mainBean.getReportActivity().isReportNotStart()) {
                    reporterTag.setImageResource(R.drawable.school_new_home_reporter_forecast_tag);
                } else {
                    reporterTag.setImageResource(R.drawable.school_new_home_reporter_tag);
                }
            }

            // With an end date the text reads start, a dash, then end; without one only the start
            // date is shown.
            if (StringUtils.isNotEmpty(this.mainBean.getReportActivity().getEndDate())) {
                reporterDate.setText(this.mainBean.getReportActivity().getStartDate() + "—" + this.mainBean.getReportActivity().getEndDate());
            } else {
                reporterDate.setText(this.mainBean.getReportActivity().getStartDate());
            }

            Glide.with(this).load(this.mainBean.getReportActivity().getLogo()).apply(new RequestOptions()
                    .error(R.drawable.cover_large_default)
                    .placeholder(R.drawable.cover_large_default))
                    .into(reporterCover);

        }

        //赶校vlog
        if (this.mainBean.getVlogList() == null || this.mainBean.getVlogList().size() <= 0) {
            divider.setVisibility(View.GONE);
            vlogLayout.setVisibility(View.GONE);
            vlogCoverflow.setVisibility(View.GONE);
        } else {
            vlogLayout.setVisibility(View.VISIBLE);
            vlogCoverflow.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            vlogList.clear();
            vlogList.addAll(this.mainBean.getVlogList());
            // The adapter gets the refilled field list, and notifyDataSetChanged redraws the cover
            // flow.
            vlogAdapter.setVlogs(vlogList);
            vlogAdapter.notifyDataSetChanged();
            // Starts the cover flow near the middle. A length of 4 scrolls to index 2; a length of
            // 5 gives 5/2 + 1 = 3 through integer division.
            int len = this.mainBean.getVlogList().size();
            if (len % 2 == 0) {
                vlogCoverflow.scrollToPosition(len / 2);
            } else {
                vlogCoverflow.scrollToPosition(len / 2 + 1);
            }
        }

        //校园直播
        if (this.mainBean.getLiveList() == null || this.mainBean.getLiveList().size() <= 0) {
            liveRecycler.setVisibility(View.GONE);
            liveLayout.setVisibility(View.GONE);
        } else {
            liveRecycler.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.VISIBLE);
            liveList.clear();
            // The live list is refilled in place so the adapter built on it sees the new items.
            liveList.addAll(this.mainBean.getLiveList());
            liveAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showSignUpResult(boolean isSuccess, String msg) {
        dismissLoading();
        showToastWithDuration(msg, 4);
        reporterSign.setEnabled(true);
    }

    @OnClick({2721, 3276, 3299, 2969, 2967, 3239, 3234, 2778, 3237, 3543, 3068, 2694})
    public void onClick(View v) {
        // Every click is reported to the tracking agent before it is dispatched.
        AutoTrackerAgent.onViewClickAgent(v);

        int id = v.getId();
        if (id == R.id.scan || id == R.id.camera) {
            // these buttons have no action on this page
        } else if (id == R.id.search) {
            RouterManager.navigateToPath("/school/shoot");
        } else if (id == R.id.highlight_more) {
            // Passes the catalog id from the response as a string so the list page loads that
            // catalog.
            ARouter.getInstance().build("/news/newsList")
                    .withString("title", "精彩看点")
                    .withString("id", "" + mainBean.getJckdCatalogId())
                    .navigation();
        } else if (id == R.id.highlight_cover) {
            // Opens the same first highlight that fills the cover image.
            openNewsDetail(mainBean.getHighLightList().get(0));
        } else if (id == R.id.column_more) {
            RouterManager.navigateToPath("/school/column");
        } else if (id == R.id.reporter_more) {
            ARouter.getInstance().build("/school/reporter_act_list")
                    .withString("title", "小记者团活动")
                    .navigation();
        } else if (id == R.id.vlog_more) {
            RouterManager.navigateToPath("/school/vlog");
        } else if (id == R.id.live_more) {
            ARouter.getInstance().build("/live/teletextList")
                    .withString("title", "校园直播")
                    .withString("type", "4")
                    .withBoolean("isHome", true)
                    .navigation();
        } else if (id == R.id.reporter_cover) {
            ARouter.getInstance()
                    .build("/school/reporter_act_detail")
                    .withInt("actId", mainBean.getReportActivity().getId())
                    .navigation();
        } else if (id == R.id.reporter_sign) {
            // Disabled until the login check or sign-up request finishes, which prevents duplicate
            // submissions. Every path re-enables it: onError, the not-logged-in branch, or
            // showSignUpResult.
            reporterSign.setEnabled(false);
            // The login check finishes in one of two callbacks. A true isReLogin continues to the
            // sign-up request, and anything else sends the user to login.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String error) {
                    reporterSign.setEnabled(true);
                }

                @Override
                public void onLoginResult(boolean isReLogin) {
                    if (isReLogin) {
                        showLoading();
                        String username = CommonUtils.getInstance().getUserName();
                        // The result arrives in showSignUpResult, which hides this loading
                        // indicator and re-enables the button.
                        presenter.signUp(username, mainBean.getReportActivity().getId());
                    } else {
                        Toasty.normal(getContext(), "尚未登录或登录已失效！").show();
                        // A delay of 0 opens the login screen right away after the toast.
                        RouterManager.navigateToLoginDelayed(getActivity(), 0);
                        reporterSign.setEnabled(true);
                    }
                }
            });
        } else if (id == R.id.back_btn) {
            // Back only closes the screen when the host is SchoolHomeActivity; in any other host
            // the click does nothing.
            if (getActivity() instanceof SchoolHomeActivity) {
                ((SchoolHomeActivity) getActivity()).exitActivity();
            }
        }
    }

    /**
     * Marks exactly one dot as active. With 3 pages and position 1, dot 1 gets the on image and
     * dots 0 and 2 get the off image.
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < pageIndicators.length; i++) {
            if (i == position) {
                pageIndicators[i].setImageResource(R.drawable.school_navigation_indicator_on);
            } else {
                pageIndicators[i].setImageResource(R.drawable.school_navigation_indicator_off);
            }
        }
    }

    /**
     * Chooses the detail route from the item's type string, and each route gets its own bundle
     * keys. Type "2", for example, goes to /news/picture with id and with section set to the
     * catalog id, while type "3" uses the key newsId instead of id. A type outside the listed
     * cases opens nothing.
     */
    private void openNewsDetail(NewsBean bean) {
        Bundle bundle;
        switch (bean.getType()) {
            case "1":
                bundle = new Bundle();
                bundle.putString("id", bean.getID());
                RouterManager.navigateToPathWithBundle("/news/normal", bundle);
                break;
            case "2":
                bundle = new Bundle();
                bundle.putString("id", bean.getID());
                bundle.putString("section", bean.getCatalogID());
                RouterManager.navigateToPathWithBundle("/news/picture", bundle);
                break;
            case "3":
                bundle = new Bundle();
                bundle.putString("newsId", bean.getID());
                bundle.putString("liveType", bean.getLivetype());
                RouterManager.navigateToPathWithBundle("/news/live", bundle);
                break;
            case "4":
                bundle = new Bundle();
                bundle.putString("id", bean.getID());
                bundle.putString("title", bean.getTitle());
                bundle.putString("url", bean.getRedirectURL());
                RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                break;
            case "5":
                bundle = new Bundle();
                bundle.putString("id", bean.getID());
                RouterManager.navigateToPathWithBundle("/news/video", bundle);
                break;
            case "101":
                bundle = new Bundle();
                bundle.putString("id", bean.getID());
                RouterManager.navigateToPathWithBundle("/news/catch", bundle);
                break;
        }
    }
}
