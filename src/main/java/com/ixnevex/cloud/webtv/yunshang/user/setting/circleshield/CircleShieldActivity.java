/*
 * Shows the signed-in user's block list and lets the user toggle each entry between blocked and
 * unblocked. On creation it builds the list, wires reload, pull-to-refresh and back, then asks the
 * presenter for the list; results come back through the CircleShieldView callbacks, which update
 * the LoadingLayout, the refresh header and the adapter data. Row state lives in unblockedNames: a
 * row is drawn as blocked unless its username was unblocked here since the last load, so icons
 * stay right whenever RecyclerView rebinds a row.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Route("circle_shield")
public class CircleShieldActivity extends BaseActivity implements CircleShieldContract.CircleShieldView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private CommonAdapter mAdapter;

    private EmptyWrapper emptyWrapper;

    private List<CircleHomeBean.User> mDataList;

    /**
     * Usernames unblocked from this screen since the last list load; their rows show
     * circle_shield_on and every other row shows circle_shield_off. The element type is Object
     * because entries come from View.getTag.
     */
    private Set<Object> unblockedNames = new HashSet<>();

    private CircleShieldPresenter mPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_shield);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0以上
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //设置状态栏字体的颜色为黑色
            View decorView = window.getDecorView();
            //设置字体颜色的特征值
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // 设置系统UI元素的可见性的方式
            decorView.setSystemUiVisibility(option);
        }
        // Binding must come before initView and setListener, which use the bound views, and
        // initView must run before getShieldList, because getListSuccess writes to mDataList and
        // emptyWrapper, which initView creates.
        ButterKnife.bind(this);

        mPresenter = new CircleShieldPresenter(this);

        initView();

        setListener();

        mPresenter.getShieldList();
    }

    private void initView() {
        // Stays in Loading until the first result callback switches it to Success, Error or
        // No_Network.
        loadMask.setStatus(LoadingLayout.Loading);
        mTitle.setText("屏蔽列表");
        mDataList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setEnableLoadMore(false);
        //设置RecyclerView的属性
        //线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //垂直布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //把管理器设置给控件
        mRecyclerView.setLayoutManager(manager);
        //设置recycleView的分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        //修改分割线
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycleview_divider2));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter keeps a reference to mDataList, so later loads have to change that list in
        // place rather than assign a new one.
        mAdapter = new CommonAdapter<CircleHomeBean.User>(this, R.layout.item_circle_shield, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean.User user, int position) {
                ImageView headIcon = (ImageView) holder.getView(R.id.head_icon);
                TextView nickName = (TextView) holder.getView(R.id.nickName);
                final ImageView status = (ImageView) holder.getView(R.id.status);

                Glide.with(CircleShieldActivity.this)
                        .load(user.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.comment_head_default)
                                .error(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(CircleShieldActivity.this)))
                        .into(headIcon);
                nickName.setText(user.getNickName());

                // The tag carries the username to blockSuccess and unBlockSuccess, which receive
                // only the ImageView. The icon is recomputed on every bind because a recycled
                // holder would otherwise keep the previous row's icon.
                status.setTag(user.getUsername());
                status.setImageResource(unblockedNames.contains(user.getUsername()) ? R.drawable.circle_shield_on : R.drawable.circle_shield_off);

                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 判断是开启（取消屏蔽）还是关闭（添加屏蔽）
                        if (status.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(CircleShieldActivity.this, R.drawable.circle_shield_off).getConstantState())) {
                            //点击开启，取消屏蔽
                            mPresenter.undoBlock(user.getUsername(), status);
                        } else {
                            //点击关闭，开启屏蔽
                            mPresenter.doBlock(user.getUsername(), status);
                        }
                    }
                });
            }
        };

        //支持给RecyclerView设置两个属性，一个当数据来了后，显示的Item视图，另一个当数据为空的时候，显示的页面的视图
        emptyWrapper = new EmptyWrapper<>(mAdapter);
        // When mDataList is empty the wrapper shows this layout instead of rows.
        emptyWrapper.setEmptyView(R.layout.layout_circleuser_emptyview);
        //设置Adapter
        mRecyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Changes the reload button text while the retry runs; the result arrives through
                // the same callbacks as the first load.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getShieldList();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getShieldList();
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
    public void getListSuccess(List<CircleHomeBean.User> dataList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // A fresh list reflects the server's current state, so earlier local unblocks are
        // forgotten and every row starts as circle_shield_off.
        unblockedNames.clear();
        mDataList.clear();
        mDataList.addAll(dataList);
        // The wrapper is notified, not mAdapter, so it can switch between the empty view and the
        // rows.
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setNetError(String error) {
        // The refresh header is finished on every outcome so the pull spinner stops whether or not
        // the load succeeded.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(error);
    }

    @Override
    public void setError(String error) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(error);
    }

    @Override
    public void blockSuccess(String success, ImageView view) {
        Toasty.normal(CircleShieldActivity.this, success).show();
        // Example: "a" is in the set and shows circle_shield_on; a tap calls doBlock, and on
        // success "a" is removed here and the icon becomes circle_shield_off, which a later rebind
        // also shows.
        unblockedNames.remove(view.getTag());
        view.setImageResource(R.drawable.circle_shield_off);
    }

    @Override
    public void blockError(String error) {
        // On failure neither the icon nor the set changes, so the row still shows the last
        // confirmed state.
        Toasty.normal(CircleShieldActivity.this, error).show();
    }

    @Override
    public void unBlockSuccess(String success, ImageView view) {
        Toasty.normal(CircleShieldActivity.this, success).show();
        unblockedNames.add(view.getTag());
        view.setImageResource(R.drawable.circle_shield_on);
    }

    @Override
    public void unBlockError(String error) {
        Toasty.normal(CircleShieldActivity.this, error).show();
    }
}
