/*
 * Shows a pull-to-refresh grid of union entries for one section and opens the detail route for a
 * tapped entry. onCreate reads the section id and title from the launching intent, builds the
 * views and then asks GovernmentListPresenter for data. The presenter's model answers
 * asynchronously by calling exactly one of setDatas, setError, setEmpty or setNetError. The grid
 * adapter and the click handler share mList, so grid positions index straight into it.
 * Pull-to-refresh and the loading mask's reload button both repeat the same request.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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

/**
 * Registered under the route name "gov". The sectionId and title extras it reads in onCreate come
 * from whoever builds that route.
 */
@Route("gov")
public class GovernmentListActivity extends BaseActivity implements GovernmentListContract.GovernmentListView{

    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;

    private GovernmentListPresenter mPresenter;
    private List<UnionBean> mList;
    private RequestOptions options;
    /**
     * sectionId is passed unchanged to every request. When mTitle is empty, initView shows the
     * fallback title instead.
     */
    private String sectionId, mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_gov);

        // White status bar with dark icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding must come after setContentView and before initView, because the @BindView fields
        // stay null until it runs.
        ButterKnife.bind(this);
        mPresenter = new GovernmentListPresenter(this);
        sectionId = getIntent().getStringExtra("sectionId");
        mTitle = getIntent().getStringExtra("title");

        initView();
        setListener();

        // The request is made last so that mList and the adapter exist before any result callback
        // fills them. The Loading status set in initView stays until one of the view callbacks
        // replaces it.
        mPresenter.getDatas(sectionId);

    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();

        title.setText(StringUtils.isEmpty(mTitle) ? "政务" : mTitle);

        // One options object serves every grid cell. The same default cover shows while a logo
        // loads and when it fails.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        // Load-more is off because one request returns the whole list. Disabling content during
        // refresh keeps taps off the grid while its data is being replaced.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);

        gridview.setColumnWidth(4);
        // The adapter holds the same mList instance, so setDatas changes what the grid draws by
        // editing that list in place. Assigning a new list to mList would cut it off from the
        // adapter.
        gridview.setAdapter(new CommonAdapter<UnionBean>(this, R.layout.item_union_gov, mList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean o, int position) {
                TextView view = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                view.setText(o.getName());
                Glide.with(GovernmentListActivity.this).load(o.getLogo())
                        .apply(options).into(cover);
            }
        });

    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows a loading label while the retry runs, and each result callback
                // sets the retry label back.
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
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid position indexes mList, which stays aligned with the grid because the
                // adapter renders that same list. The entry's id, name and logo become the detail
                // page's id, title and cover.
                Router.build("detail_gov")
                        .with("id", mList.get(position).getId())
                        .with("title", mList.get(position).getName())
                        .with("cover", mList.get(position).getLogo())
                        .go(GovernmentListActivity.this);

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
        // Every result callback first ends the refresh animation, so a pull never stays spinning
        // whatever the outcome. A new callback needs to do the same.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // Clearing before addAll replaces the entries instead of appending, so repeated refreshes
        // of one section never duplicate entries.
        mList.clear();
        mList.addAll(data);
        ((CommonAdapter<?>) gridview.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Reached for presenter type 1, an unexpected response code. Type 2 goes to setEmpty and type
     * 0 goes to setNetError.
     */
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
        // Both analytics libraries get a page start here and a page end in onPause. The page name
        // is kept identical in both places so each start pairs with its end.
        StatService.onResume(this);
        StatService.onPageStart(this, "政务");
        MobclickAgent.onPageStart("政务");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "政务");
        MobclickAgent.onPageEnd("政务");
        MobclickAgent.onPause(this);
    }

}
