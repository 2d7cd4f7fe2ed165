/*
 * Shows a full-screen list of special topics, reached through the "special" route, for the section
 * id and title passed in the launching intent. On creation it binds the views, builds the
 * presenter, sets up the loading mask, pull-to-refresh and list adapter, and then asks the
 * presenter for data. The presenter answers through the four SpecialView methods; each stops the
 * refresh animation and switches the loading mask to success, error, empty or no-network. The
 * adapter, those callbacks and the click handler all share one mList, so list positions match its
 * entries. Page views and time on the page are reported to two analytics services on resume and
 * pause.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special;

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

@Route(value = "special")
public class SpecialListActivity extends BaseActivity implements SpecialListContract.SpecialView {
    private SpecialListPresenter mPresenter;

    /**
     * Read from the "title" extra. It may be null or empty, in which case the header shows a
     * default label.
     */
    private String mTitle;
    /**
     * Read from the "sectionId" extra and passed unchanged to every data request: the first load,
     * reload and refresh.
     */
    private String sectionId;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Created once and then only cleared and refilled, never replaced, because the adapter holds
     * this same instance.
     */
    private List<UnionBean> mList;
    private RequestOptions options;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_special);
        //6.0及以上设置白色状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //设置状态栏文字颜色及图标为深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before initView, which uses the bound views, and the extras must be
        // read before the first request is sent below.
        ButterKnife.bind(this);
        mPresenter = new SpecialListPresenter(this);
        sectionId = getIntent().getStringExtra("sectionId");
        mTitle = getIntent().getStringExtra("title");
        initView();
        setListener();
        mPresenter.getDatas(sectionId);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        title.setText(StringUtils.isEmpty(mTitle) ? "专题" : mTitle);
        // Shared by every row: the default cover shows while an image loads and when it fails, and
        // covers go through GlideRoundTransform(4).
        options = new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).priority(Priority.HIGH).optionalTransform(new GlideRoundTransform(4));
        // Only pull-to-refresh is used; the list is loaded in one piece with no paging.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Disabling the content while refreshing keeps taps off the list while mList may be about
        // to be cleared and refilled.
        refresh.setDisableContentWhenRefresh(true);
        listview.setAdapter(new CommonAdapter<UnionBean>(SpecialListActivity.this, R.layout.item_union_special, mList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean bean, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(bean.getName());
                Glide.with(SpecialListActivity.this).load(bean.getLogo()).apply(options).into(cover);
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text shows that a load is in progress; every result callback sets it
                // back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDatas(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas(sectionId);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly; the list has no header rows, so rows and
                // entries line up.
                UnionBean bean = mList.get(position);
                // Opens the topic detail route with the topic's name, id and cover.
                Router.build("detail_special").with("title", bean.getName()).with("id", bean.getId()).with("cover", bean.getLogo()).go(SpecialListActivity.this);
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
    public void setDatas(List<UnionBean> data) {
        // Every result path stops the refresh animation first, whether the request came from the
        // first load, a reload or a pull.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // Clearing before adding replaces the old contents instead of appending to them, so a
        // refresh never duplicates rows.
        mList.clear();
        mList.addAll(data);
        ((CommonAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics services get the same page name. The matching calls in onPause must pair
        // with these so that each visit is timed.
        StatService.onResume(this);
        StatService.onPageStart(this, "专题");

        MobclickAgent.onPageStart("专题");	//手动统计页面
        MobclickAgent.onResume(this);		//统计时长
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "专题");

        MobclickAgent.onPageEnd("专题");
        MobclickAgent.onPause(this);
    }
}
