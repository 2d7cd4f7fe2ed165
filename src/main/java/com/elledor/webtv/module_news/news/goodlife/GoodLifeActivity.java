/*
 * Shows a banner carousel above a news list, three category shortcuts and a pull-to-refresh
 * container, with data delivered by GoodLifePresenter through the GoodLifeView callbacks.
 * initViews creates the presenter and sets up the views and list adapter. initListeners then binds
 * the handlers and starts the first banner and list loads, so initViews has to run first. Two
 * LoadingLayouts track progress: loadMask covers the page and listMask covers the list. Every
 * callback moves loadMask to status 0, while listMask takes a status that matches the list
 * outcome. bannerList and newsList are refilled in place by the callbacks and read by position in
 * the click handlers.
 */
package com.elledor.webtv.module_news.news.goodlife;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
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

@Route(path = "/news/goodlife")
public class GoodLifeActivity extends BaseActivity implements GoodLifeContract.GoodLifeView {

    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.scrollview)
    ScrollView scrollview;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.listview)
    MyListView listview;
    @BindView(R2.id.list_mask)
    LoadingLayout listMask;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.banner)
    SimpleBannerView banner;
    @BindView(R2.id.goods)
    TextView goods;
    @BindView(R2.id.value)
    TextView value;
    @BindView(R2.id.play)
    TextView play;
    @BindView(R2.id.header_layout)
    LinearLayout headerLayout;
    /**
     * Both lists are created once in setupViews and afterwards only cleared and refilled. The list
     * adapter holds newsList itself, so reassigning the field would detach it from the adapter.
     */
    private List<NewsBean> newsList;
    private List<NewsBean> bannerList;
    /**
     * Shared by the banner holders and the list rows, so both load images with the same options.
     */
    private RequestOptions imageOptions;
    private GoodLifePresenter presenter;

    /**
     * Each holder builds one full-stretch ImageView in createView and reuses it in bindData, where the item's logo
     * is loaded with the shared imageOptions. bindData depends on createView having run on the same holder first.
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
        public void bindData(Context context, int position, NewsBean data) {
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(imageOptions)
                    .into(imageView);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setupViews() {
        // loadMask starts at status 4 before any data arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        newsList = new ArrayList<>();
        bannerList = new ArrayList<>();
        //设置标题
        title.setText("新趣汇");
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        // 设置点击效果
        if (Build.VERSION.SDK_INT >= 21) {
            goods.setBackgroundResource(R.drawable.news_center_item_ripple);
            value.setBackgroundResource(R.drawable.news_center_item_ripple);
            play.setBackgroundResource(R.drawable.news_center_item_ripple);
        }
        //设置图片加载
        imageOptions = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        //新闻列表
        listview.setAdapter(new CommonAdapter<NewsBean>(this, R.layout.news_item_glife_list, newsList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean bean, int position) {
                //获取控件
                TextView title = holder.getView(R.id.title);
                TextView summary = holder.getView(R.id.summary);
                ImageView cover = holder.getView(R.id.cover);
                // 设置内容
                title.setText(bean.getTitle());
                // Rows with an empty summary hide that view entirely, so they take up no extra
                // height.
                if (StringUtils.isNotEmpty(bean.getSummary())) {
                    summary.setVisibility(View.VISIBLE);
                    summary.setText(bean.getSummary());
                } else {
                    summary.setVisibility(View.GONE);
                }
                // Row covers load with this activity as the Glide context, whereas banner images
                // use the application context.
                Glide.with(GoodLifeActivity.this)
                        .load(bean.getLogo())
                        .apply(imageOptions)
                        .into(cover);
            }
        });
        //使滚动条位于顶部
        scrollview.scrollTo(0, 0);

    }


    /**
     * position indexes bannerList as last filled by showBanner; the chosen item's ID goes to the
     * detail screen as newsId.
     */
    private void openBannerDetail(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", bannerList.get(position).getID());
        RouterManager.navigateToPathWithBundle("/news/goodLifeDetail", bundle);
    }

    /**
     * Pull-to-refresh reloads both sections; each result comes back through its own callback.
     */
    private void onRefresh(RefreshLayout v) {
        presenter.loadBanner();
        presenter.loadList();
    }

    /**
     * Retry on the list mask reloads only the list and leaves the banner as it is.
     */
    private void onListRetry(View v) {
        listMask.setReloadButtonText("加载中...");
        presenter.loadList();
    }

    /**
     * Retry on the page mask reloads both banner and list, like the first load.
     */
    private void onLoadRetry(View v) {
        loadMask.setReloadButtonText("加载中...");
        presenter.loadBanner();
        presenter.loadList();
    }

    /**
     * All three shortcuts open the same /news/glifeList route and differ only in the bundled id
     * and title. Unlike the other two, this one logs no action.
     */
    private static void openInterestList(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("id", "9836");
        bundle.putString("title", "趣物");
        RouterManager.navigateToPathWithBundle("/news/glifeList", bundle);
    }

    /**
     * Logs the same flowScene/home/goodLife action as a list item click before navigating.
     */
    private static void openLifeList(View v) {
        // 行为日志
        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "goodLife");
        Bundle bundle = new Bundle();
        bundle.putString("id", "9837");
        bundle.putString("title", "汇生活");
        RouterManager.navigateToPathWithBundle("/news/glifeList", bundle);
    }

    private static void openFreshNewsList(View v) {
        // 行为日志
        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "goodLife");
        Bundle bundle = new Bundle();
        bundle.putString("id", "9838");
        bundle.putString("title", "新知");
        RouterManager.navigateToPathWithBundle("/news/glifeList", bundle);
    }

    /**
     * position indexes newsList; the detail screen opens with the R.anim.open_next and
     * R.anim.close_main transitions.
     */
    private void onListItemClick(AdapterView<?> a, View v, int position, long id) {
        // 行为日志
        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "goodLife");
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsList.get(position).getID());
        RouterManager.navigateToPathWithBundleAnim("/news/goodLifeDetail", bundle, R.anim.open_next, R.anim.close_main);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Shortcut mapping: goods opens the '趣物' list, play opens '汇生活' and value opens '新知'. Each tap
     * passes through a track method that first reports the view to AutoTrackerAgent.
     */
    private void bindListeners() {
        banner.setOnItemClickListener(this::openBannerDetail);
        refresh.setOnRefreshListener(v -> onRefresh(v));

        listMask.setOnReloadListener(v -> onListRetry(v));

        loadMask.setOnReloadListener(v -> onLoadRetry(v));

        goods.setOnClickListener(GoodLifeActivity::trackGoodsClick);

        play.setOnClickListener(GoodLifeActivity::trackPlayClick);

        value.setOnClickListener(GoodLifeActivity::trackValueClick);

        listview.setOnItemClickListener((a, v, position, id) -> onListItemClick(a, v, position, id));

        backBtn.setOnClickListener(v -> trackBackClick(this, v));
    }

    static void trackGoodsClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        openInterestList(view);
    }

    static void trackPlayClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        openLifeList(view);
    }

    static void trackValueClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        openFreshNewsList(view);
    }

    /**
     * Static, so the activity is passed in to reach onBackClick.
     */
    static void trackBackClick(GoodLifeActivity activity, View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        activity.onBackClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_goodlife;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; the screen keeps its own GoodLifePresenter field, set
        // in initViews.
        return null;
    }

    @Override
    protected void initViews() {
        presenter = new GoodLifePresenter(this);
        setupViews();
    }

    @Override
    protected void initListeners() {
        // Listeners are bound before the first loads, so the retry and refresh handlers are in
        // place by the time any result arrives.
        bindListeners();
        presenter.loadBanner();
        presenter.loadList();
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    public void showBanner(List<NewsBean> beans) {
        // Every callback starts with refresh.finishRefresh() and resets loadMask to status 0, whatever the
        // outcome.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // The banner list is refilled before the visibility check, so it holds the new data even
        // when the banner ends up hidden.
        bannerList.clear();
        bannerList.addAll(beans);
        try {
            // The banner is hidden when no items arrive or the first item's ID is empty. Only the
            // exception path returns early; an empty result still runs the configuration below
            // with zero titles.
            if (bannerList == null || beans.size() <= 0 || !StringUtils.isNotEmpty(bannerList.get(0).getID())) {
                banner.setVisibility(View.GONE);
            } else {
                banner.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            banner.setVisibility(View.GONE);
            return;
        }
        // titles stays parallel to bannerList, so titles[i] labels page i.
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            titleList.add(bannerList.get(i).getTitle());
        }
        String[] titles = new String[titleList.size()];
        titleList.toArray(titles);
        // With exactly one item, banner.setCanLoop gets false and that item's title goes to setTextBanner;
        // two or more items pass true.
        if (bannerList.size() == 1) {
            banner.setCanLoop(false);
            banner.setTextBanner(titles[0]);
        } else {
            banner.setCanLoop(true);
        }
        banner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, bannerList)
                .startTurning(3000L)   //设置循环时间
                .setPageIndicator(new int[]{R.drawable.news_banner_indicator_off,
                                R.drawable.news_banner_indicator_on}, titles)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    @Override
    public void showList(List<NewsBean> beans) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");
        newsList.clear();
        newsList.addAll(beans);
        ((CommonAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
    }

    /**
     * listMask receives msg through setEmptyText and takes status 1, while loadMask still drops to status 0.
     */
    @Override
    public void showListEmpty(String msg) {
        refresh.finishRefresh();
        listMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Empty);
        listMask.setReloadButtonText("点击重试~~");

    }

    /**
     * Same pattern as showListEmpty, except that msg goes through setErrorText and listMask takes status 2.
     */
    @Override
    public void showListError(String msg) {
        refresh.finishRefresh();
        listMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Error);
        listMask.setReloadButtonText("点击重试~~");
    }

    /**
     * The error text goes on listMask through setNoNetworkText, and listMask is set to status 3.
     */
    @Override
    public void showErrorMessage(String msg) {
        refresh.finishRefresh();
        listMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Only the banner is hidden and listMask is left untouched, so the list result can still
     * arrive on its own.
     */
    @Override
    public void showLoadError() {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        banner.setVisibility(View.GONE);
    }
}
