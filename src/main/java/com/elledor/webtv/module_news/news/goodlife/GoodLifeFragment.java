/*
 * Shows a lifestyle home screen with an auto-turning banner, three category entries and a news
 * list, fed by GoodLifePresenter. initView builds the presenter and prepares the views.
 * onFirstVisible wires the listeners and requests both banner and list, and the same two loads run
 * again on pull-to-refresh and on the page-level retry. The presenter calls back into showBanner,
 * showList and the error or empty methods, and each of these ends the refresh animation and sets
 * the two LoadingLayout masks: loadMask covers the whole page, listMask covers only the list.
 */
package com.elledor.webtv.module_news.news.goodlife;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.MyListView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 好生活首页。
 */
public class GoodLifeFragment extends BaseFragment implements GoodLifeContract.GoodLifeView {
    private View rootView;

    @BindView(R2.id.scrollview)
    ScrollView scrollview;

    @BindView(R2.id.headerLayout)
    LinearLayout headerLayout;
    @BindView(R2.id.banner)
    SimpleBannerView banner;

    @BindView(R2.id.goods)
    TextView goods;
    @BindView(R2.id.value)
    TextView value;
    @BindView(R2.id.play)
    TextView play;

    @BindView(R2.id.listview)
    MyListView listview;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.listmask)
    LoadingLayout listMask;
    @BindView(R2.id.loadmask)
    LoadingLayout loadMask;

    /**
     * The same list object is handed to the adapter in initViews, so showList replaces its
     * contents rather than the reference; list click positions index into it.
     */
    private List<NewsBean> newsList;
    /**
     * Holds the current banner items; onBannerClick reads the clicked item's ID from here by page
     * position.
     */
    private List<NewsBean> bannerList;
    private GoodLifePresenter presenter;
    /**
     * Shared Glide options with a default cover as placeholder and error image at high priority;
     * used by both list rows and banner pages, so it must be set before either binds.
     */
    private RequestOptions requestOptions;

    public static GoodLifeFragment newInstance() {
        return new GoodLifeFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment_good_life, null);
        return rootView;
    }

    @Override
    protected void initView() {
        // The presenter builds its own model here, so this must run before onFirstVisible issues
        // any load.
        presenter = new GoodLifePresenter(this);
        initViews();
    }

    @Override
    protected void onFirstVisible() {
        // Listeners are attached only on first visibility, after initView has created the
        // presenter that the retry and refresh handlers call.
        initListeners();
        // Both loads are asynchronous and independent; whichever callback arrives first switches
        // loadMask out of its loading state.
        presenter.loadBanner();
        presenter.loadList();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    public void onDestroyed() {
    }

    /**
     * 初始化点击事件监听器
     */
    private void initListeners() {
        banner.setOnItemClickListener(position->onBannerClick(position));

        refresh.setOnRefreshListener(refreshLayout->onRefresh(refreshLayout));

        listMask.setOnReloadListener(view->onListMaskRetry(view));
        loadMask.setOnReloadListener(view->onLoadMaskRetry(view));

        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                ActionLogUtils.getInstance().logSceneChange("flowScene","home","goodLife");
                Bundle args = new Bundle();
                // Opens the shared /news/glifeList route with a fixed category id and title; the
                // value entry and the play entry reuse the same route with their own id and title.
                args.putString("id", "9836");
                args.putString("title", "趣物");
                RouterManager.navigateToPathWithBundle("/news/glifeList", args);
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                ActionLogUtils.getInstance().logSceneChange("flowScene","home","goodLife");
                Bundle args = new Bundle();
                args.putString("id", "9837");
                args.putString("title", "汇生活");
                RouterManager.navigateToPathWithBundle("/news/glifeList", args);
            }
        });
        //点击事件监听器
        value.setOnClickListener(GoodLifeFragment::onValueClick);

        // The click position is used directly as an index into newsList.
        listview.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id)->onListItemClick(parent, view, position, id));
    }

    /**
     * 功能描述：初始化视图组件和参数
     *
     */
    private void initViews() {
        // The full-page mask stays in the loading state until the first presenter callback sets it
        // to Success.
        loadMask.setStatus(LoadingLayout.Loading);
        newsList = new ArrayList<>();
        bannerList = new ArrayList<>();

        // The list arrives as a single page, so only pull-down refresh is enabled and load-more is
        // off.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getActivity()));
        // Content is disabled while refreshing, so rows cannot be tapped while newsList is being
        // replaced.
        refresh.setDisableContentWhenRefresh(true);
        // The ripple background is applied only on Lollipop and later; older devices keep the
        // layout's default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goods.setBackgroundResource(R.drawable.news_center_item_ripple);
            value.setBackgroundResource(R.drawable.news_center_item_ripple);
            play.setBackgroundResource(R.drawable.news_center_item_ripple);
        }
        //填充显示列表
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // The adapter keeps the newsList reference, which is why showList mutates that list and
        // then calls notifyDataSetChanged.
        listview.setAdapter(new CommonAdapter<NewsBean>(getActivity(), R.layout.news_item_glife_list,
                newsList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean newsBean, int position) {
                TextView title = holder.getView(R.id.title);
                TextView summary = holder.getView(R.id.summary);
                ImageView cover = holder.getView(R.id.cover);

                title.setText(newsBean.getTitle());
                // An empty summary hides the view with GONE, so the row collapses instead of
                // leaving a blank line.
                if (StringUtils.isNotEmpty(newsBean.getSummary())) {
                    summary.setVisibility(View.VISIBLE);
                    summary.setText(newsBean.getSummary());
                } else {
                    summary.setVisibility(View.GONE);
                }
                Glide.with(getActivity()).load(newsBean.getLogo()).apply(requestOptions)
                        .into(cover);
            }
        });

        // Resets the outer ScrollView to the top after the views are set up, so the page opens at
        // the header.
        scrollview.scrollTo(0, 0);
    }

    /**
     * 加载成功后展现列表数据
     *
     */
    @Override
    public void showList(List<NewsBean> list) {
        // Sets both masks to Success and restores the retry text that the retry handlers change to
        // "加载中...".
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");
        // Clear then addAll keeps the same list instance that the adapter holds.
        newsList.clear();
        newsList.addAll(list);
        ((CommonAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
    }

    /**
     * 功能描述：banner的ViewHolder
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {
        /**
         * Assigned in createView and used in bindData, so bindData only works on a holder whose
         * createView has already run.
         */
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            bannerImage = new ImageView(context);
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            return bannerImage;
        }

        @Override
        public void bindData(Context context, int position, NewsBean bean) {
            // Loads through the application context, not the banner's context.
            Glide.with(context.getApplicationContext()).load(bean.getLogo())
                    .apply(requestOptions).into(bannerImage);
        }
    }

    /**
     * 显示新闻图集列表用的banner
     *
     */
    @Override
    public void showBanner(List<NewsBean> list) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        bannerList.clear();
        bannerList.addAll(list);
        try {
            // The banner is shown only when there is at least one item and the first item's ID is
            // non-empty; if the check throws, the banner is hidden and the method returns before
            // any pages are set.
            if (bannerList != null && list.size() > 0 && StringUtils.isNotEmpty(bannerList.get(0).getID())) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            banner.setVisibility(View.GONE);
            return;
        }

        // Titles are collected in bannerList order, so index i of titleArray is the caption for
        // page i in the indicator.
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            titleList.add(bannerList.get(i).getTitle());
        }
        String[] titleArray = new String[titleList.size()];
        titleList.toArray(titleArray);

        // With exactly one item, looping is turned off and its title is shown as a text banner;
        // with two or more, pages loop.
        if (bannerList.size() == 1) {
            banner.setCanLoop(false);
            banner.setTextBanner(titleArray[0]);
        } else {
            banner.setCanLoop(true);
        }
        // Pages turn every 3000 ms, and the indicator uses the off and on drawables with the
        // titles aligned to the right.
        banner
                .setPages(new SimpleHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerViewHolder();
                    }
                }, bannerList)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.news_banner_indicator_off, R.drawable
                        .news_banner_indicator_on}, titleArray)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    /**
     * 功能描述：banner加载失败时隐藏banner
     *
     */
    @Override
    public void showLoadError() {
        // Only the banner is hidden; listMask is left unchanged, so list results are not affected
        // by a banner failure.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        banner.setVisibility(View.GONE);
    }

    /**
     * 设置页面加载时的提示信息
     *
     */
    @Override
    public void showErrorMessage(String msg) {
        // The page mask is cleared and only the list area shows the no-network state with the
        // given message, so its retry reloads just the list.
        refresh.finishRefresh();
        listMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");
    }

    /**
     * 列表加载出错时显示的提示信息
     *
     */
    @Override
    public void showListError(String msg) {
        // Shows msg in the list's error state while the page itself is marked loaded.
        refresh.finishRefresh();
        listMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Error);
        listMask.setReloadButtonText("点击重试~~");
    }

    /**
     * 列表没有内容时显示的提示信息
     *
     */
    @Override
    public void showListEmpty(String msg) {
        // Shows msg in the list's empty state; the page mask is still set to Success.
        refresh.finishRefresh();
        listMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Empty);
        listMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 功能描述：banner中每个页面项的点击事件
     *
     * @param position banner项位置，从0开始
     */
    private void onBannerClick(int position) {
        Bundle bundle = new Bundle();
        // The position from the banner indexes bannerList, so the pages must come from that list.
        bundle.putString("newsId", bannerList.get(position).getID());
        RouterManager.navigateToPathWithBundle("/news/goodLifeDetail",bundle);
    }

    /**
     * 功能描述：刷新监听处理方法，刷新banner和列表
     *
     * @param refreshLayout 刷新布局
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Both loads run again; each show method calls finishRefresh, so the header closes when
        // the first callback returns.
        presenter.loadBanner();
        presenter.loadList();
    }

    /**
     * 功能描述：列表页加载失败时重新加载新闻列表
     *
     */
    private void onListMaskRetry(View view) {
        // The button shows progress text until a show method sets it back to "点击重试~~".
        listMask.setReloadButtonText("加载中...");
        presenter.loadList();
    }

    /**
     * 功能描述：整页加载失败时重新加载banner和新闻列表
     *
     */
    private void onLoadMaskRetry(View view) {
        // Page-level retry reloads both banner and list, like the first load in onFirstVisible.
        loadMask.setReloadButtonText("加载中...");
        presenter.loadBanner();
        presenter.loadList();
    }

    /**
     * 打开新知列表
     *
     */
    private static void openNewsList(View view) {
        // Logs the scene change and opens the list route; click tracking is done by onValueClick
        // before it calls this.
        ActionLogUtils.getInstance().logSceneChange("flowScene","home","goodLife");
        Bundle args = new Bundle();
        args.putString("id", "9838");
        args.putString("title", "新知");
        RouterManager.navigateToPathWithBundle("/news/glifeList", args);
    }

    /**
     * 新知入口的点击处理
     *
     */
    static void onValueClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        openNewsList(view);
    }

    /**
     * 功能描述：点击列表项打开相应生活趣闻新闻
     *
     * @param parent   列表控件
     * @param view     被点击的项视图
     * @param position 位置项，从0开始
     * @param id       该项id
     */
    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActionLogUtils.getInstance().logSceneChange("flowScene","home","goodLife");
        Bundle args = new Bundle();
        // The position indexes newsList, and the detail page opens with the open_next and
        // close_main animations.
        args.putString("newsId", newsList.get(position).getID());
        RouterManager.navigateToPathWithBundleAnim("/news/goodLifeDetail", args, R.anim.open_next, R.anim.close_main);
    }
}
