/*
 * Shows a column's news as an optional image banner above a pull-to-refresh list, acting as the
 * view for GoodLifeListPresenter. initViews creates the presenter and sets lastId to "0", then
 * initListeners binds handlers and starts loading with loadTopArticles; refresh and retry repeat
 * that same step, while load-more calls loadNews with lastId. The presenter answers with
 * setBannerCount or reloadFromStart, each of which resets lastId and requests the first page. That
 * page then arrives in showNews, which splits it between the banner and the list. lastId and
 * bannerCount are the state carried across these asynchronous callbacks.
 */
package com.elledor.webtv.module_news.news.goodlife.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.MyListView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/glifeList")
public class GoodLifeListActivity extends BaseActivity implements GoodLifeListContract.GoodLifeListView {
    @BindView(R2.id.banner)
    SimpleBannerView banner;
    @BindView(R2.id.listview)
    MyListView listview;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.scrollview)
    ScrollView scrollview;

    /**
     * Filled from the route extras "id" and "title"; columnId is sent as the column for every
     * request.
     */
    @Autowired(name = "id")
    String columnId;
    @Autowired(name = "title")
    String mTitle;


    private CommonAdapter<NewsBean> adapter;

    /**
     * Items currently in the banner; openBannerDetail indexes it by the banner position.
     */
    private List<NewsBean> bannerList;
    /**
     * Backs the adapter and is only changed in place with clear and addAll, never reassigned after
     * setupViews, so the adapter keeps rendering this same list object.
     */
    private List<NewsBean> newsList;

    private GoodLifeListPresenter presenter;
    /**
     * ID of the last item received, sent as the paging cursor; "0" asks for the first page, and
     * the model also uses "0" to tell a first load from a load-more.
     */
    private String lastId;

    private RequestOptions requestOptions;

    /**
     * How many leading items of a first page go to the banner, taken from the top-article
     * response; 0 hides the banner.
     */
    private int bannerCount;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_goodlife_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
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

    @Override
    protected void initViews() {
        // Must run before initListeners, which calls presenter.loadTopArticles straight away.
        presenter = new GoodLifeListPresenter(this);
        lastId = "0";
        // 初始化列表视图
        setupViews();
    }

    @Override
    protected void initListeners() {
        // 绑定所有事件监听器
        bindListeners();
        // 加载文章数据
        presenter.loadTopArticles(columnId);
    }

    private void setupViews() {
        newsList = new ArrayList<>();
        title.setText(mTitle);
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);

        // Built once here and read by both convert and BannerViewHolder.bindData, so it must exist before
        // any row or banner page is bound.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);

        adapter = new CommonAdapter<NewsBean>(this, R.layout.news_item_glife_list, newsList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean newsBean, int position) {
                TextView li_title = holder.getView(R.id.title);
                TextView li_summary = holder.getView(R.id.summary);
                ImageView li_cover = holder.getView(R.id.cover);
                li_title.setText(newsBean.getTitle());
                // The summary row is shown only when StringUtils.isNotEmpty accepts the summary; otherwise
                // it is set to GONE so it takes no space.
                if (StringUtils.isNotEmpty(newsBean.getSummary())) {
                    li_summary.setVisibility(View.VISIBLE);
                    li_summary.setText(newsBean.getSummary());
                } else {
                    li_summary.setVisibility(View.GONE);
                }
                Glide.with(GoodLifeListActivity.this)
                        .load(newsBean.getLogo())
                        .apply(requestOptions)
                        .into(li_cover);
            }
        };
        listview.setAdapter(adapter);
        // 滚动到顶部
        scrollview.scrollTo(0, 0);
    }

    private void bindListeners() {
        // Each handler forwards to a private method below so the wiring stays in one place.
        listview.setOnItemClickListener((parent, view, position, id) -> GoodLifeListActivity.this.onItemClick(parent, view, position, id));
        banner.setOnItemClickListener(position ->
                GoodLifeListActivity.this.openBannerDetail(position));
        refresh.setOnRefreshListener(layout -> GoodLifeListActivity.this.onRefresh(layout));
        refresh.setOnLoadMoreListener(layout -> GoodLifeListActivity.this.onLoadMore(layout));
        loadMask.setOnReloadListener(view -> GoodLifeListActivity.this.onRetryClick(view));
        backBtn.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            GoodLifeListActivity.this.onBackClick(v);
        });
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        Bundle bundle = new Bundle();
        // position indexes newsList directly; that list holds only the non-banner items, in
        // adapter order.
        bundle.putString("newsId", newsList.get(position).getID());
        RouterManager.navigateToPathWithBundle("/news/goodLifeDetail", bundle);
    }
    private void openBannerDetail(int position) {
        Bundle bundle = new Bundle();
        // Uses bannerList rather than newsList, since banner items were removed from the list in
        // showNews.
        bundle.putString("newsId", bannerList.get(position).getID());
        RouterManager.navigateToPathWithBundleAnim("/news/goodLifeDetail", bundle, R.anim.open_next, R.anim.close_main);

    }

    /**
     * Refresh restarts from the top-article request, so the banner count is fetched again before
     * the first page is reloaded.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadTopArticles(columnId);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // A lastId other than "0" makes the model report the result as appended items.
        presenter.loadNews(columnId, lastId);
    }

    private void onRetryClick(View v) {
        // Retry goes back to loadTopArticles, the same full reload as pull-to-refresh.
        loadMask.setReloadButtonText("加载中...");
        presenter.loadTopArticles(columnId);
    }

    /**
     * Returns a new holder on each call, because every holder keeps its own ImageView.
     */
    private Object createBannerHolder() {
        return new BannerViewHolder();
    }

    private void onBackClick(View v) {
        finish();
    }
    class BannerViewHolder implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        /**
         * Loads into the imageView created by createView, so createView must already have run on this same holder.
         */
        @Override
        public void bindData(Context context, int position, NewsBean bannerItem) {
            Glide.with(context.getApplicationContext())
                    .load(bannerItem.getLogo())
                    .apply(requestOptions) // 应用请求选项配置
                    .into(imageView);
        }
    }

    /**
     * Reached through presenter state 4, a first-page request that failed with a code other than
     * 202.
     */
    @Override
    public void showErrorView(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNetworkError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNoContent(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNews(List<NewsBean> newsList, boolean isAddMore) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        try {
            // The last item's ID becomes the next cursor, e.g. a page ending in ID "57" makes the
            // next load-more request after "57"; if that lookup throws, the cursor falls back to
            // "0".
            lastId = newsList.get(newsList.size() - 1).getID();
        }catch (Exception e){
            lastId = "0";
        }
        if (isAddMore) {
            this.newsList.addAll(newsList);
            adapter.notifyDataSetChanged();
        } else {
            if(bannerCount != 0) {
                // 前 bannerCount 条作为轮播图，其余放入列表
                banner.setVisibility(View.VISIBLE);
                bannerList = new ArrayList<>();
                // With bannerCount 3 and 10 items, items 0 to 2 go to the banner and the remaining
                // 7 replace the list contents.
                if (newsList.size() > bannerCount) {
                    for (int i = 0; i < bannerCount; i++) {
                        bannerList.add(newsList.get(i));
                    }
                    newsList.removeAll(bannerList);
                    this.newsList.clear();
                    this.newsList.addAll(newsList);
                    adapter.notifyDataSetChanged();
                } else {
                    // With as many items as bannerCount or fewer, e.g. 2 items and a count of 3,
                    // every item goes to the banner.
                    bannerList = newsList;
                    this.newsList.clear();
                    adapter.notifyDataSetChanged();
                }

                // Banner titles are collected in banner order so each title lines up with its
                // page.
                List<String> bannerTitles = new ArrayList<>();
                for (int i = 0; i < bannerList.size(); i++) {
                    bannerTitles.add(bannerList.get(i).getTitle());
                }
                String[] bannerTitleArray = new String[bannerTitles.size()];
                bannerTitles.toArray(bannerTitleArray);
                // A single banner item takes a separate path that also calls setTextBanner with
                // its title.
                if (bannerList.size() == 1) {
                    banner.setCanLoop(false);
                    banner.setTextBanner(bannerTitleArray[0]);
                } else {
                    banner.setCanLoop(true);
                }

                // Pages are built by createBannerHolder from bannerList, with the off/on indicator
                // drawables and the titles passed alongside.
                banner.setPages(this::createBannerHolder, this.bannerList)
                        .startTurning(3000)
                        .setPageIndicator(new int[]{R.drawable.news_banner_indicator_off, R.drawable.news_banner_indicator_on},
                                bannerTitleArray)
                        .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);


            }else {
                // Without a banner count the whole page replaces the list contents.
                banner.setVisibility(View.GONE);
                this.newsList.clear();
                this.newsList.addAll(newsList);
                adapter.notifyDataSetChanged();
            }


        }
    }

    @Override
    public void showLoadMoreError(String error) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showToast(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        loadMask.setReloadButtonText("点击重试~~");

    }

    @Override
    public void reloadFromStart() {
        bannerCount = 0;
        lastId = "0";
        presenter.loadNews(columnId, lastId);
    }

    @Override
    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
        lastId = "0";
        presenter.loadNews(columnId, lastId);
    }


}
