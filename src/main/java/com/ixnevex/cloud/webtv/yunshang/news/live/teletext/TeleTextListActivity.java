/*
 * Full-screen teletext list, opened through the "teletext_list" route, with a back button and a
 * title taken from the "title" intent extra. onCreate styles the status bar, binds the views,
 * creates the presenter, builds the list and listeners, and then fetches at once with no
 * visibility check. Results come back from the presenter through setDatas, setError, setEmpty or
 * setNetError. Each of these stops the refresh animation and switches the LoadingLayout state.
 * Tapping a row routes to a video or detail screen, chosen by the item's status and type.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 全媒体直播列表
 */
@Route("teletext_list")
public class TeleTextListActivity extends BaseActivity implements TeleTextListContract.TeleTextListView {


    /**
     * ButterKnife.bind in onCreate fills these views, so they can be used only after that call.
     */
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    //数据
    private List<TeleTextBean> mDataList;
    /**
     * This adapter is backed by mDataList. setDatas clears and refills that list and then
     * notifies, so the adapter instance never changes.
     */
    private CommonAdapter<TeleTextBean> mAdapter;
    /**
     * The title is read from the intent in onCreate before initView uses it.
     */
    private String title;
    /**
     * There is one presenter per activity, and all loads, reloads and refreshes go through it.
     */
    private TeleTextListPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teletext_list);
        // On API 23 and above, the status bar is drawn white with dark icons. The light status bar
        // flag exists only from that level on.
        if(Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView, because the bound views come from that layout.
        ButterKnife.bind(this);
        mPresenter = new TeleTextListPresenter(this);
        title = getIntent().getStringExtra("title");
        initView();
        setListener();
        // The list loads right away, unlike the tab fragment, which waits until it is visible.
        mPresenter.getDatas();
    }

    private void initView() {
        // The loading state stays until a view callback replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        // The title bar always stays visible here, and a null or empty title shows the default
        // text.
        mTitle.setText(StringUtils.isEmpty(title) ? "全媒体直播" : title);
        // Only pull-to-refresh is enabled, because the whole list is replaced on each load. The
        // content is blocked while a refresh runs.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        mAdapter = new CommonAdapter<TeleTextBean>(this, R.layout.item_teletext_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, TeleTextBean teleTextBean, int position) {
                holder.setText(R.id.item_live_title, teleTextBean.getTitle());
                // A missing hit count is shown as zero participants.
                String hits = teleTextBean.getHits();
                if (!StringUtils.isEmpty(hits)) {
                    holder.setText(R.id.item_live_friends, hits + "人参与");
                } else {
                    holder.setText(R.id.item_live_friends, "0人参与");
                }
                ImageView image = holder.getView(R.id.item_live_logo);
                ImageView logo = holder.getView(R.id.item_live_tagtype);
                logo.setImageResource(R.drawable.icon_lives_media);
                ImageView status = holder.getView(R.id.live_status);
                // A failed cover load shows cover_large_default, which is a different fallback
                // from the one the tab fragment uses.
                Glide.with(TeleTextListActivity.this).load(teleTextBean.getCoverPic())
                        .apply(new RequestOptions().error(R.drawable.cover_large_default))
                        .into(image);
                // The status is parsed as an int. Codes 2 and 6 show the live badge, 3 shows the
                // ended badge and 7 shows the icon_lives_review badge. Other codes hide the badge.
                switch (Integer.parseInt(teleTextBean.getStatus())) {
                    case 2:
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 3:
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.icon_lives_end);
                        break;
                    case 6:
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 7:
                        status.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.icon_lives_review);
                        break;
                    default:
                        status.setVisibility(View.GONE);
                        break;
                }
            }
        };
        listview.setAdapter(mAdapter);
    }

    private void setListener() {
        // Each reload tap or pull calls the presenter again and starts a new request.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDatas();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getDatas();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event is logged on every tap, whatever the API level.
                ActionLogUtils.getInstance().onEvent("flowScene","home","teletextDetail");
                if (Build.VERSION.SDK_INT >= 21) {
                    // Status "6" wins over type. An item with status "6" and type "1" goes to
                    // teletext_detail, and only other type "1" items go to teletext_video.
                    if ("6".equals(mDataList.get(position).getStatus())) {
                        Router.build("teletext_detail")
                                .with("id", mDataList.get(position).getId() + "")
                                .go(TeleTextListActivity.this);
                    } else if ("1".equals(mDataList.get(position).getType())) {
                        Router.build("teletext_video")
                                .with("id", mDataList.get(position).getId() + "")
                                .go(TeleTextListActivity.this);
                    } else {
                        Router.build("teletext_detail")
                                .with("id", mDataList.get(position).getId() + "")
                                .go(TeleTextListActivity.this);
                    }
                } else {
                    Toasty.normal(TeleTextListActivity.this, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
            }
        });
        // The back button just finishes the activity, with no result.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setDatas(List<TeleTextBean> list) {
        // The spinner is stopped first, in case the request came from a pull.
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        // The shown list is replaced whole, never merged.
        mDataList.clear();
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking opens here and closes in onPause under the same page name, so the two
        // calls pair up.
        StatService.onResume(this);
        StatService.onPageStart(this, "全媒体列表");
        MobclickAgent.onPageStart("全媒体列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "全媒体列表");
        MobclickAgent.onPageEnd("全媒体列表");
        MobclickAgent.onPause(this);
    }
}
