/*
 * Shows a routed screen listing the towns of one section, with data fetched through
 * TownListPresenter, which hands the request to TownListModel and then calls back one of the four
 * view methods below. onCreate reads the section id and title from the intent extras, builds the
 * list and its listeners, and then sends the first request. Pull-to-refresh and the loading
 * layout's reload button send the same request again. Every callback ends the refresh animation
 * and switches the loading layout to a new state. Tapping a row opens the town detail route with
 * that row's id, name and logo.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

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
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(value = "town")
public class TownListActivity extends BaseActivity implements TownListContract.TownListView {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    private TownListPresenter mPresenter;
    /**
     * Section key read from the intent and passed unchanged to every getDatas call; if the extra
     * is absent it stays null and is passed as is.
     */
    private String sectionId;
    private String mTitle;
    private RequestOptions options;
    /**
     * Backing list given to the adapter and read by the click handler. setDatas replaces its whole
     * contents, and item clicks index into it by row position.
     */
    private List<UnionBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_town);
        // The light status bar flag needs API 23, so older releases keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound and the presenter created before initView, setListener and the first
        // getDatas call, because all of them dereference these fields.
        ButterKnife.bind(this);
        mPresenter = new TownListPresenter(this);
        sectionId = getIntent().getStringExtra("sectionId");
        mTitle = getIntent().getStringExtra("title");

        initView();
        setListener();
        mPresenter.getDatas(sectionId);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();

        // A null or empty title extra falls back to the built-in literal title.
        if (StringUtils.isEmpty(mTitle)) {
            title.setText("乡镇");
        } else {
            title.setText(mTitle);
        }
        // Built once and shared by every row's image load: the default cover shows both while
        // loading and on failure, and rounding radius 4 is given to GlideRoundTransform.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        // Only pull-down refresh is offered; the list is only ever replaced as a whole by
        // setDatas.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Blocks row taps while a refresh is running.
        refresh.setDisableContentWhenRefresh(true);

        listview.setAdapter(new CommonAdapter<UnionBean>(TownListActivity.this, R.layout.item_union_town, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, UnionBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getName());
                Glide.with(TownListActivity.this)
                        .load(item.getLogo())
                        .apply(options)
                        .into(cover);
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // The button shows loading text until one of the four callbacks resets it to the
                // retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDatas(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getDatas(sectionId);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mList directly. No header views are added here, so row i is
                // mList.get(i).
                Router.build("detail_town")
                        .with("id", mList.get(i).getId())
                        .with("title", mList.get(i).getName())
                        .with("cover", mList.get(i).getLogo())
                        .go(TownListActivity.this);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Reached only when the response has code 200 and a non-empty list. Empty results go to
     * setEmpty instead, so this method never clears the list down to zero.
     */
    @Override
    public void setDatas(List<UnionBean> list) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mList.clear();
        mList.addAll(list);
        ((CommonAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Presenter type 1: a response code other than 200 or 202.
     */
    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Presenter type 2: code 202, or code 200 with null or empty data.
     */
    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Presenter type 0: the request failed and was not cancelled.
     */
    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Both analytics SDKs receive the same page name. The page start here is paired with the page
     * end in onPause, so the time spent on the screen is measured between them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "乡镇");
        MobclickAgent.onPageStart("乡镇");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "乡镇");
        MobclickAgent.onPageEnd("乡镇");
        MobclickAgent.onPause(this);
    }
}
