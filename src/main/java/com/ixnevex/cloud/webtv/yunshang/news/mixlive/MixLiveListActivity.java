/*
 * Shows a paged, pull-to-refresh list of mixed live items and opens the tapped item through the
 * router. onCreate reads type and title from the intent, builds the views and listeners, then asks
 * MixLiveListPresenter for the first page. The presenter passes the request to MixLiveListModel,
 * whose network callback returns through the presenter into setList or one of the state methods
 * below. Every path shares newsId as the paging cursor: "0" requests a first page, and each
 * successful page stores its last item's id so the next load-more continues after it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(value = {"mix_live"})
public class MixLiveListActivity extends BaseActivity implements MixLiveListContract.MixLiveView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    private MixLiveListPresenter mPresenter;

    private CommonAdapter mAdapter;
    private List<MixListBean> mDataList;
    // Cursor sent to the model as proId; the model also compares it with "0" to decide whether a
    // result is a first page or a load-more.
    private String newsId;
    private String type;
    private String title;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_list);
        // The light status bar flag, which gives dark icons on the white bar, exists only from API
        // 23, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);

        mPresenter = new MixLiveListPresenter(this);

        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");

        initView();
        setListener();

        // Must follow initView, which sets newsId to "0" and turns a missing type into an empty
        // string; called earlier, the cursor would be null and the model would treat the answer as
        // a load-more.
        mPresenter.getList(newsId, type);
    }

    private void initView() {
        // Status 4 holds until the first answer arrives; setList switches to 0, and the failure
        // methods switch to 3, 1 or 2.
        loadMask.setStatus(4);
        mDataList = new ArrayList<>();
        newsId = "0";
        if (StringUtils.isEmpty(type)) {
            type = "";
        }
        mTitle.setText(title);
        refresh.setEnableLoadMore(true);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refresh.setDisableContentWhenLoading(true);
        // The adapter wraps mDataList itself, so setList edits that list in place and only has to
        // call notifyDataSetChanged.
        listview.setAdapter(mAdapter = new CommonAdapter<MixListBean>(this, R.layout.item_mixlive_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, MixListBean bean, int position) {
                ImageView cover = holder.getView(R.id.cover);
                Glide.with(MixLiveListActivity.this).load(bean.getCoverImg()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default).transform(new GlideRoundTransform(4))).into(cover);
                TextView title = holder.getView(R.id.title);
                title.setText(bean.getName());
                TextView scanNum = holder.getView(R.id.scan_num);
                // Type 1 items label the hit count as watched, and every other type as listened.
                if (bean.getType() == 1) {
                    scanNum.setText(StringUtils.transformNum("" + bean.getHits()) + "人看过");
                } else {
                    scanNum.setText(StringUtils.transformNum("" + bean.getHits()) + "人听过");
                }
            }
        });
    }

    private void setListener() {

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reloading always restarts from the first page; the button shows a loading text
                // until setList or a failure method restores the retry text.
                newsId = "0";
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getList(newsId, type);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps the current cursor, so the model reports the result with isLoadMore true,
                // or ends with showLog when nothing more comes back.
                mPresenter.getList(newsId, type);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                newsId = "0";
                mPresenter.getList(newsId, type);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 1 opens the live_video route and any other type live_radio, each with the
                // item id passed as a string extra named id.
                if (mDataList.get(position).getType() == 1) {
                    Router.build("live_video").with("id", "" + mDataList.get(position).getId()).go(MixLiveListActivity.this);
                } else {
                    Router.build("live_radio").with("id", "" + mDataList.get(position).getId()).go(MixLiveListActivity.this);
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void setList(List<MixListBean> list, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(0);

        // The list must be non-empty, since the cursor is its last element's id; the model only
        // calls this with at least one item. Example: a first page whose last id is 57 sets newsId
        // to "57", and the next load-more asks for proId 57 and appends its items.
        newsId = "" + list.get(list.size() - 1).getId();

        // A load-more appends and ends the footer; a refresh or first load replaces everything and
        // ends the header.
        if (isLoadMore) {
            refresh.finishLoadMore();
            mDataList.addAll(list);
        } else {
            refresh.finishRefresh();
            mDataList.clear();
            mDataList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void setNetError(String msg) {
        // These three full-page states come only from first-page failures, so they finish the
        // refresh header; load-more failures go to showMessage or showLog, which finish the
        // footer.
        refresh.finishRefresh();
        loadMask.setStatus(3);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(1);
        loadMask.setEmptyText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(2);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String msg) {
        Log.i("info", msg);
        refresh.finishLoadMore();
    }

    @Override
    public void showMessage(String msg) {
        Toasty.normal(MixLiveListActivity.this, msg).show();
        refresh.finishLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The same page name is used here and in onPause so both analytics services can pair the
        // start and end of the visit.
        StatService.onPageStart(this, "混合音视频列表");
        MobclickAgent.onPageStart("混合音视频列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "混合音视频列表");
        MobclickAgent.onPageEnd("混合音视频列表");
        MobclickAgent.onPause(this);
    }
}
