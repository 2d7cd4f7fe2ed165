/*
 * Shows a landing page with an image banner, three fixed category shortcuts and a news list,
 * filled by GoodLifePresenter through the GoodLifeView callbacks. onCreate binds the views,
 * creates the presenter, builds the adapter and listeners, and only then asks for header and body
 * data. Each callback stops the pull-to-refresh spinner and updates one of two LoadingLayout
 * masks. mList and headList are shared with the adapter, the banner and the click handlers, so
 * they are refilled in place and never replaced. Lifecycle hooks report page time to two analytics
 * services.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

import java.util.ArrayList;
import java.util.List;

@Route("goodlife")
public class GoodLifeActivity extends BaseActivity implements GoodLifeContract.GoodLifeView {

    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Covers the whole page and starts in Loading. Any header or body callback switches it to
     * Success, so list problems show only through listMask.
     */
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Covers only the list section and shows the error, empty or no-network state from the body
     * callbacks. Its reload button fetches only the body.
     */
    @BindView(R.id.list_mask)
    LoadingLayout listMask;
    @BindView(R.id.banner)
    SimpleBannerView banner;
    private GoodLifePresenter mPresenter;
    /**
     * Created once in initView and handed to the list adapter. Click handlers index into it by
     * list position.
     */
    private List<NewsBean> mList;
    /**
     * Backs the banner pages and the banner click handler by position. It is never reassigned, so
     * both keep seeing the current contents.
     */
    private List<NewsBean> headList;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.goods)
    TextView goods;
    @BindView(R.id.value)
    TextView value;
    @BindView(R.id.play)
    TextView play;
    /**
     * Shared by the list covers and the banner images. Both the placeholder and the error image
     * are the default large cover, loaded at high priority.
     */
    private RequestOptions options;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlife);
        // The light status bar flag needs API 23: it gives a white bar with dark icons. Older
        // devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Must run after setContentView and before initView, because initView uses the bound
        // views.
        ButterKnife.bind(this);
        mPresenter = new GoodLifePresenter(this);
        initView();
        setListener();
        // The header and body requests run independently and can finish in either order. That is
        // why every callback sets loadMask to Success.
        mPresenter.getHeaderData();
        mPresenter.getBodyData();
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        headList = new ArrayList<>();
        title.setText("新趣汇");
        // Only pull-to-refresh is enabled; this page has no load-more paging.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Content ignores touches while a refresh runs, so list and banner taps wait until the
        // callbacks have refilled the lists.
        refresh.setDisableContentWhenRefresh(true);
        //判断版本，水波纹效果
        if (Build.VERSION.SDK_INT >= 21) {
            goods.setBackgroundResource(R.drawable.center_item_ripple);
            value.setBackgroundResource(R.drawable.center_item_ripple);
            play.setBackgroundResource(R.drawable.center_item_ripple);
        }
        options = new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable
                .cover_large_default).priority(Priority.HIGH);
        //初始化listview
        listview.setAdapter(new CommonAdapter<NewsBean>(this, R.layout.item_glife_list, mList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean bean, int position) {
                TextView itemTitle = holder.getView(R.id.title);
                TextView itemSummary = holder.getView(R.id.summary);
                ImageView cover = holder.getView(R.id.cover);
                itemTitle.setText(bean.getTitle());
                // An empty summary is set to GONE, so the item collapses instead of leaving a
                // blank line.
                if (StringUtils.isNotEmpty(bean.getSummary())) {
                    itemSummary.setVisibility(View.VISIBLE);
                    itemSummary.setText(bean.getSummary());
                } else {
                    itemSummary.setVisibility(View.GONE);
                }
                Glide.with(GoodLifeActivity.this).load(bean.getLogo()).apply(options)
                        .into(cover);
            }
        });
        scrollview.scrollTo(0, 0);
    }

    private void setListener() {
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes headList directly, so it depends on the banner pages being
                // built from this same list.
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main)
                        .with("newsId", headList.get(position).getID()).go(GoodLifeActivity.this);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新处理
                mPresenter.getHeaderData();
                mPresenter.getBodyData();
            }
        });
        listMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // The label shows the loading text until a body callback sets it back to the retry
                // text.
                listMask.setReloadButtonText("加载中...");
                mPresenter.getBodyData();
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getHeaderData();
                mPresenter.getBodyData();
            }
        });
        //goods\value\play
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three shortcuts open the same glife_list route and differ only in the id and
                // title extras.
                Router.build("glife_list").with("id", "9836").with("title", "趣物").go(GoodLifeActivity.this);
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("glife_list").with("id", "9837").with("title", "汇生活").go(GoodLifeActivity.this);
            }
        });
        value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("glife_list").with("id", "9838").with("title", "新知").go(GoodLifeActivity.this);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mList, since the shown code adds no header views
                // to this list.
                Router.build("goodlifedetail").anim(R.anim.open_next, R.anim.close_main)
                        .with("newsId", mList.get(position).getID()).go(GoodLifeActivity.this);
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
    public void headError() {
        refresh.finishRefresh();
        // A header failure still dismisses the page mask so the list can show. Only the banner is
        // hidden.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        banner.setVisibility(View.GONE);
    }

    @Override
    public void headSuccess(List<NewsBean> list) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // Refilled in place because the banner click listener and the page setup read this same
        // list.
        headList.clear();
        headList.addAll(list);
        try {
            // The banner shows only when there is at least one item and the first has a non-empty
            // ID. Any exception here hides the banner and returns before the pages are built.
            if (headList != null && list.size() > 0 && StringUtils.isNotEmpty(headList.get(0).getID())) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            banner.setVisibility(View.GONE);
            return;
        }

        // Collects the titles in banner order. They are passed with the indicator drawables as
        // indicator text.
        List<String> list3 = new ArrayList<>();
        for (int j = 0; j < headList.size(); j++) {
            list3.add(headList.get(j).getTitle());
        }
        final String[] arrays = new String[list3.size()];
        list3.toArray(arrays);
        // With one item, looping is off and its title is set as the banner text; for example, one
        // item gives arrays = {title0}. With three items, looping is on.
        if (headList.size() == 1) {
            banner.setCanLoop(false);
            banner.setTextBanner(arrays[0]);
        } else {
            banner.setCanLoop(true);
        }
        // Each page gets a new BannerViewHolder created from headList. The banner then turns
        // automatically with interval 3000, and the indicator sits at the right.
        banner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, headList).startTurning(3000).setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, arrays).setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    @Override
    public void bodyError(String msg) {
        refresh.finishRefresh();
        // The error text goes to listMask. The list area then shows the error with a retry button,
        // and the page mask is dismissed.
        listMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Error);
        listMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodyEmpty(String msg) {
        refresh.finishRefresh();
        // An empty result shows the empty state only over the list, while the banner area stays
        // usable.
        listMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setStatus(LoadingLayout.Empty);
        listMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodyNetError(String msg) {
        refresh.finishRefresh();
        listMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void bodySuccess(List<NewsBean> list) {
        // Refills mList in place, the same instance the adapter holds.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        listMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        listMask.setReloadButtonText("点击重试~~");
        mList.clear();
        mList.addAll(list);
        ((CommonAdapter) listview.getAdapter()).notifyDataSetChanged();
    }

    // 轮播图的图片
    class BannerViewHolder implements com.velravex.bannerview.holder.SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, NewsBean bean) {
            // The application context ties the Glide load to the app rather than to this page's
            // lifecycle.
            Glide.with(context.getApplicationContext()).load(bean.getLogo()).apply(options).into(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu StatService and Umeng MobclickAgent both track this page. The page-start name must
        // match the page-end name used in onPause.
        StatService.onResume(this);
        StatService.onPageStart(this, "新趣汇首页");
        MobclickAgent.onPageStart("新趣汇首页"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: it ends the same named page and pauses both services.
        StatService.onPause(this);
        StatService.onPageEnd(this, "新趣汇首页");
        MobclickAgent.onPageEnd("新趣汇首页");
        MobclickAgent.onPause(this);
    }

}
