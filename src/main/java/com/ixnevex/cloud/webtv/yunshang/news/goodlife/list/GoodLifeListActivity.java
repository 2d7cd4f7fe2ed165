/*
 * Shows one category as a scrolling screen with a banner of pinned articles above a pageable list
 * of the rest, using the category id and title passed in the intent. onCreate asks the presenter
 * for the pinned count, and setTopNum or topNumError then resets the paging cursor and requests
 * the first page. setData splits that first page into banner items (indexList) and list rows
 * (mList), or appends later pages to mList. lastId is the shared paging cursor: it holds the ID of
 * the last item received, and "0" marks a first-page request. Every result or error callback ends
 * the pull-to-refresh and load-more animations and updates the loading mask.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.list;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述	      汇子列表
 */
@Route("glife_list")
public class GoodLifeListActivity extends BaseActivity implements GoodLifeListContract.GoodLifeListView {
    @BindView(R.id.back_btn)
    ImageView       backBtn;
    @BindView(R.id.title)
    TextView        title;
    @BindView(R.id.scrollview)
    ScrollView      scrollview;
    @BindView(R.id.refresh)
    SmartRefreshLayout   refresh;
    @BindView(R.id.banner)
    SimpleBannerView    banner;
    @BindView(R.id.listview)
    MyListView      listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    private CommonAdapter<NewsBean> commonAdapter;
    private GoodLifeListPresenter mPresenter;
    /**
     * Category id from the intent, sent with both the pinned-count request and every page request.
     */
    private String                   id;
    private String                   mTitle;
    /**
     * Paging cursor: "0" requests the first page, and any other value makes the model report
     * results as an append.
     */
    private String                   lastId;
    /**
     * Backing list shared with commonAdapter, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<NewsBean> mList;
    private RequestOptions options;
    /**
     * Number of leading first-page items that go to the banner; 0 hides the banner.
     */
    private int topNum;
    /**
     * Banner items, which the banner click handler indexes by position; only setData assigns it,
     * and only when topNum is not 0.
     */
    private List<NewsBean> indexList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlife_list);
        // Light status bar text needs API 23, so on older devices the status bar keeps its default
        // look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.
                    FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);

            //添加这个标志才能使状态栏文字变为深色
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run after setContentView and before initView, which uses the bound views.
        ButterKnife.bind(this);

        mPresenter = new GoodLifeListPresenter(this);
        id = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        lastId = "0";

        initView();
        setListener();


        // Starts the load chain: the pinned count comes first, and its callback requests the first
        // page.
        mPresenter.getTopNum(id);

    }

    private void initView() {
        mList = new ArrayList<>();
        title.setText(mTitle);
        // The mask stays in the loading state until setData or one of the error callbacks changes
        // it.
        loadMask.setStatus(LoadingLayout.Loading);

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        // Content is disabled during refresh and load-more, so rows can't be tapped while mList is
        // being replaced.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);

        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);

        // The adapter renders rows from mList; setData edits mList and then calls
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<NewsBean>(GoodLifeListActivity.this, R.layout.item_glife_list, mList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean item, int position) {
                TextView titleTv = (TextView) holder.getView(R.id.title);
                TextView summartyTv = (TextView) holder.getView(R.id.summary);
                ImageView logo = (ImageView) holder.getView(R.id.cover);

                titleTv.setText(item.getTitle());

                // An item without a summary hides the summary view, so its row gets shorter
                // instead of showing an empty line.
                if (StringUtils.isNotEmpty(item.getSummary())) {
                    summartyTv.setVisibility(View.VISIBLE);
                    summartyTv.setText(item.getSummary());
                } else {
                    summartyTv.setVisibility(View.GONE);
                }

                Glide.with(GoodLifeListActivity.this).load(item.getLogo()).apply(options).into(logo);

            }
        };
        listview.setAdapter(commonAdapter);
        scrollview.scrollTo(0, 0);
    }

    private void setListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to mList because the list has no header rows; the
                // banner lives in a separate view.
                Router.build("goodlifedetail")
                        .anim(R.anim.open_next, R.anim.close_main)
                        .with("newsId", mList.get(position).getID())
                        .go(GoodLifeListActivity.this);
            }
        });
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Router.build("goodlifedetail")
                        .anim(R.anim.open_next, R.anim.close_main)
                        .with("newsId", indexList.get(position).getID())
                        .go(GoodLifeListActivity.this);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the whole chain: it fetches the pinned count again, and
                // its callback resets lastId to "0".
                mPresenter.getTopNum(id);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the current lastId, so it continues after the last item already
                // received.
                mPresenter.getData(id, lastId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows progress on the retry button; every result callback sets the text back to
                // its retry label.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getTopNum(id);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setTopNum(int num) {
        // The pinned count is stored before the first-page request so that setData can use it to
        // split the page.
        topNum = num;
        lastId = "0";
        mPresenter.getData(id, lastId);
    }

    @Override
    public void topNumError() {
        // If the pinned count can't be fetched, the screen falls back to 0 pinned items: the
        // banner is hidden and the whole page goes to the list.
        topNum = 0;
        lastId = "0";
        mPresenter.getData(id, lastId);
    }

    @Override
    public void setData(List<NewsBean> list, boolean append) {
        // Both animations are finished because this one callback serves refresh, load-more and the
        // first load.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");

        // An empty or null list makes the lookup throw, and the cursor then falls back to "0",
        // which means first page.
        try {
            lastId = list.get(list.size() - 1).getID();
        } catch (Exception e) {
            lastId = "0";
        }
        if (append) {
            mList.addAll(list);
            commonAdapter.notifyDataSetChanged();
        } else {
            // Only first-page results reach this branch; later pages are appended above and don't
            // touch the banner.
            if (topNum != 0) {
                banner.setVisibility(View.VISIBLE);

                indexList = new ArrayList<>();
                // Example: topNum 3 and a 10-item page put items 0–2 in the banner and leave the
                // other 7 as list rows.
                if (list.size() > topNum) {
                    for (int i = 0; i < topNum; i++) {
                        indexList.add(list.get(i));
                    }
                    // removeAll removes every element equal to a banner item, so only the
                    // non-banner items are copied into mList.
                    list.removeAll(indexList);
                    mList.clear();
                    mList.addAll(list);
                    commonAdapter.notifyDataSetChanged();
                } else {
                    // When the page has topNum items or fewer, every item goes to the banner and
                    // mList is left empty.
                    indexList = list;
                    mList.clear();
                    commonAdapter.notifyDataSetChanged();
                }

                // The titles are gathered in indexList order so that each indicator caption
                // matches its page.
                List<String> tempList = new ArrayList<>();
                for (int i = 0; i < indexList.size(); i++) {
                    tempList.add(indexList.get(i).getTitle());
                }
                String[] titleArray = new String[tempList.size()]; //指定一个长度
                tempList.toArray(titleArray);

                // A single banner item turns off looping and shows its title as a text banner.
                if (indexList.size() == 1) {
                    banner.setCanLoop(false);
                    banner.setTextBanner(titleArray[0]);
                } else {
                    banner.setCanLoop(true);
                }

                // The banner pages rotate every 3000 ms, with the indicator dots and captions
                // aligned to the right.
                banner.setPages(new SimpleHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerViewHolder();
                    }
                }, indexList)
                        .startTurning(3000)
                        .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleArray)
                        .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

            } else {
                banner.setVisibility(View.GONE);
                mList.clear();
                mList.addAll(list);
                commonAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one full-size ImageView per banner page in createView and fills it in UpdateUI, using
     * the same placeholder and error images as the list.
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, NewsBean item) {
            // Glide is given the application context rather than the activity here.
            Glide.with(context.getApplicationContext())
                    .load(item.getLogo())
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * The presenter calls this for first-page network failures, and the mask replaces the content
     * with a retry screen.
     */
    @Override
    public void setNetError(String error) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(error);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * The presenter calls this when the first page fails with a response code other than 200 or
     * 202.
     */
    @Override
    public void setError(String error) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(error);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * The presenter calls this when the first page returns no items.
     */
    @Override
    public void setEmpty(String error) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setEmptyText(error);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Failures on later pages show only a toast, and the list already loaded stays visible.
     */
    @Override
    public void showMessage(String error) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(this, error, Toast.LENGTH_SHORT).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * When no more pages come back, this only stops the animations and shows nothing.
     */
    @Override
    public void showLog(String error) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Analytics page tracking starts here and ends in onPause, under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "新趣汇子栏目");
        MobclickAgent.onPageStart("新趣汇子栏目");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "新趣汇子栏目");
        MobclickAgent.onPageEnd("新趣汇子栏目");
        MobclickAgent.onPause(this);
    }
}
