/*
 * Shows a pull-to-refresh list of activities under the router path "activity_list" and opens a
 * vote or offline page when a row is tapped. onCreate binds the views and builds an
 * ActivityListPresenter with this screen as its view. It then runs initView, setListener and a
 * first getDataList in that order, because the listeners attach to the adapter that initView
 * creates. The presenter answers through setData, showEmpty or showError. Each of these ends the
 * refresh spinner and switches the LoadingLayout between its loading, success, empty and
 * no-network states.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.ItemActivityStateBar;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

@Route("activity_list")
public class ActivityListActivity extends BaseActivity implements ActivityListContract.ActivityListView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    private List<ActivityListBean> mList;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    private EmptyWrapper emptyWrapper;
    private CommonAdapter commonAdapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private ActivityListPresenter mPresenter;
    /**
     * Optional screen title read from the "title" intent extra; when it is null or empty, initView
     * shows the default label instead.
     */
    private String title;
    /**
     * Glide options shared by every row: the cover is center-cropped, the default poster is used
     * both as placeholder and on error, and loads run at high priority.
     */
    private RequestOptions options;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        // 6.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and setListener use them, or the bound fields would
        // still be null.
        ButterKnife.bind(this);
        mPresenter = new ActivityListPresenter(this);
        title = getIntent().getStringExtra("title");
        initView();
        setListener();
        // First load; the LoadingLayout stays in the loading state set by initView until the
        // presenter calls back.
        mPresenter.getDataList();

    }

    private void initView() {
        loadingMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        if (StringUtils.isEmpty(title)) {
            mTitle.setText("活动");
        } else {
            mTitle.setText(title);
        }
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // Content is disabled during a refresh and load-more is off, because the whole list comes
        // from one request with no paging.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter reads mList directly, and convert fills one row from one bean.
        commonAdapter = new CommonAdapter<ActivityListBean>(ActivityListActivity.this, R.layout.item_activity_list, mList) {
            @Override
            protected void convert(ViewHolder holder, ActivityListBean activityListBean, int position) {
                TextView title= (TextView) holder.getView(R.id.title);
                // A null name is shown as a blank title rather than "null".
                title.setText(activityListBean.getName() == null ? "" : activityListBean.getName());
                ImageView imageView= (ImageView) holder.getView(R.id.cover);
                Glide.with(ActivityListActivity.this)
                        .load(activityListBean.getPosterUrl())
                        .apply(options)
                        .into(imageView);
                ItemActivityStateBar stateBar= (ItemActivityStateBar) holder.getView(R.id.statebar);
                // Status "2" gets the black title and passes false to the state bar; any other
                // status, including null, gets the gray title and passes true.
                if ("2".equals(activityListBean.getStatus())){
                    // The join count is turned into text by concatenation, and the end time is
                    // passed only when a sign-up end time is present, otherwise an empty string.
                    stateBar.isOffLine(activityListBean.getJoinNumber()+"",activityListBean.getSignUpEndTime() == null ? "" : activityListBean.getEndTime(),false);
                    title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                }else{
                    stateBar.isOffLine(activityListBean.getJoinNumber()+"",activityListBean.getSignUpEndTime() == null ? "" : activityListBean.getEndTime(),true);
                    title.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                }




            }
        };
        // EmptyWrapper shows layout_common_emptyview when the wrapped adapter has no items, so a
        // successful but empty result still shows a placeholder inside the list.
        emptyWrapper = new EmptyWrapper<ActivityListBean>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_common_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        // Retrying from the empty or error screen repeats exactly the same request as the first
        // load.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getDataList();
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mList directly, the same list the adapter binds from.
                ActivityListBean activityListBean = mList.get(position);
                // A switch on a String throws NullPointerException if the type is null; types
                // other than "1" and "2" do nothing on tap.
                switch (activityListBean.getType()){
                    // Type "1" opens the vote page; the id and join count are sent as strings, and
                    // only this route forwards the open-sign-up flag as "isopen".
                    case "1" : Router.build("activity_vote")
                            .with("title",activityListBean.getName())
                            .with("type",activityListBean.getType())
                            .with("cover",activityListBean.getPosterUrl())
                            .with("id",""+activityListBean.getID())
                            .with("person",""+activityListBean.getJoinNumber())
                            .with("isopen",activityListBean.getOpenSignUp())
                            .go(ActivityListActivity.this);
                        break;
                    // Type "2" opens the offline page with the same extras as the vote page,
                    // except for the sign-up flag.
                    case "2":Router.build("activity_offline")
                            .with("title",activityListBean.getName())
                            .with("type",activityListBean.getType())
                            .with("cover",activityListBean.getPosterUrl())
                            .with("id",""+activityListBean.getID())
                            .with("person",""+activityListBean.getJoinNumber())
                            .go(ActivityListActivity.this);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reuses the same request; the spinner stops only when one of the
                // three view callbacks runs finishRefresh.
                mPresenter.getDataList();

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
    public void setData(List<ActivityListBean> list) {
        // Switches to the success state so the list becomes visible. finishRefresh is called here
        // and in both failure paths, because otherwise the pull header would keep spinning.
        loadingMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        // Cleared and refilled instead of reassigned, because commonAdapter keeps the list
        // reference it was given at construction.
        mList.clear();
        mList.addAll(list);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty(String msg) {
        // msg is not displayed: the empty text is blanked and only the empty image appears.
        refresh.finishRefresh();
        loadingMask.setEmptyText("");
        loadingMask.setEmptyImage(R.drawable.activity_empty);
        loadingMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void showError(String error) {
        refresh.finishRefresh();
        // The model's message is shown as the no-network text, whatever the cause of the failure.
        loadingMask.setNoNetworkText(error);
        loadingMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Baidu and Umeng page tracking use the same label here and in onPause, so each page start
        // pairs with its page end.
        StatService.onPageStart(this, "活动列表");
        MobclickAgent.onPageStart("活动列表"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "活动列表");
        MobclickAgent.onPageEnd("活动列表");
        MobclickAgent.onPause(this);
    }
}
