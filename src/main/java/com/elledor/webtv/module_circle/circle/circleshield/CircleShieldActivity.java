/*
 * Shows a pull-to-refresh list of users with a toggle icon on each row, backed by a presenter that
 * loads the list and performs shield and unshield requests. A LoadingLayout mask reports the
 * loading, success, error and no-network states. Its reload button, the pull-down and first start
 * all call loadUsers. The set unshieldedNames records which usernames currently show the on icon,
 * and each row's icon carries its username as a tag, so the presenter's result callbacks can
 * update both the set and the clicked icon.
 */
package com.elledor.webtv.module_circle.circle.circleshield;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Route(path = "/circle/circleShield")
public class CircleShieldActivity extends BaseActivity implements CircleShieldContract.CircleShieldView {

    @BindView(R2.id.rv_home)
    RecyclerView mRecyclerView;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.mTitle)
    TextView mTitle;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.go_back)
    ImageView backBtn;

    private List<CircleHomeBean.User> users;
    /**
     * Holds the icon state: rows are recycled, so convert redraws each icon from this set rather
     * than from what the view last showed. The set is cleared on every reload.
     */
    private Set<Object> unshieldedNames = new HashSet<>();
    private CommonAdapter userAdapter;
    CircleShieldPresenter presenter;
    private EmptyWrapper wrapperAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity_circle_shield;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * No base presenter is returned; the screen's presenter is created in initViews instead.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    private void initRecycler() {
        loadMask.setStatus(LoadingLayout.Loading);
        mTitle.setText("屏蔽列表");
        users = new ArrayList<>();

        //刷新设置
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Load-more is off, so the list only changes through a full reload.
        refresh.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.circle_recycleview_divider2));
        //设置分割线
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        userAdapter = new CommonAdapter<CircleHomeBean.User>(this, R.layout.circle_item_circle_shield, users) {

            @Override
            protected void convert(ViewHolder holder, CircleHomeBean.User user, int position) {
                ImageView headIcon = holder.getView(R.id.head_icon);
                TextView nickName = holder.getView(R.id.nickName);
                ImageView status = holder.getView(R.id.status);

                Glide.with(CircleShieldActivity.this)
                        .load(user.getLogo())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.comment_head_default)
                                        .error(R.drawable.comment_head_default)
                                        .transform(new GlideCircleTransform(CircleShieldActivity.this))
                        )
                        .into(headIcon);
                nickName.setText(user.getNickName());
                // The tag lets showShieldOn and showShieldOff find the username from the icon
                // alone.
                status.setTag(user.getUsername());
                status.setImageResource(unshieldedNames.contains(user.getUsername()) ? R.drawable.circle_shield_on : R.drawable.circle_shield_off);
                status.setOnClickListener(v -> {
                    AutoTrackerAgent.onViewClickAgent(v);// 自动埋点插桩
                    // The action is chosen from the icon now shown, by comparing its constant
                    // state with a freshly loaded shield-off drawable: a matching icon triggers
                    // unshieldUser, and any other icon triggers shieldUser. The listener itself
                    // leaves the icon unchanged.
                    if (status.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(CircleShieldActivity.this, R.drawable.circle_shield_off).getConstantState())) {
                        // 取消屏蔽
                        presenter.unshieldUser(user.getUsername(), status);
                    } else {
                        // 屏蔽
                        presenter.shieldUser(user.getUsername(), status);
                    }
                });
            }

        };

        // The wrapper is the adapter the RecyclerView holds, so notifyDataSetChanged is called on
        // it rather than on userAdapter.
        wrapperAdapter = new EmptyWrapper(userAdapter);
        wrapperAdapter.setEmptyView(R.layout.circle_layout_circleuser_emptyview);

        mRecyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    protected void initViews() {
        // The presenter has to exist before initListeners runs, since that method calls loadUsers
        // right away.
        presenter = new CircleShieldPresenter(this);
        initRecycler();
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        bindListeners();
        presenter.loadUsers();
    }

    @Override
    public void showToast(String message) {
        Toasty.normal(this, message).show();
    }

    @Override
    public void showError(String message) {

        // Each result path calls finishRefresh, so a pull-down that started the load stops its
        // indicator.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(message);


    }

    @Override
    public void showShieldOn(String message, ImageView status) {
        Toasty.normal(this, message).show();
        // Adds the clicked row's username to the set, so the on icon survives recycling until the
        // next reload.
        unshieldedNames.add(status.getTag());
        status.setImageResource(R.drawable.circle_shield_on);
    }

    @Override
    public void showNetworkError(String message) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(message);
    }

    @Override
    public void showShieldOff(String message, ImageView status) {
        Toasty.normal(this, message).show();
        // Removing the username makes later rebinds of that row draw the off icon.
        unshieldedNames.remove(status.getTag());
        status.setImageResource(R.drawable.circle_shield_off);
    }

    @Override
    public void showTip(String message) {
        Toasty.normal(this, message).show();
    }


    /**
     * 加载用户数据
     */
    @Override
    public void showUsers(List<CircleHomeBean.User> list) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // The set is emptied along with the list, so after any reload every row starts with the
        // off icon until a shield result arrives.
        unshieldedNames.clear();
        users.clear();
        users.addAll(list);
        wrapperAdapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        loadMask.setOnReloadListener(this::onLoadMaskClick);
        refresh.setOnRefreshListener(this::onRefresh);
        backBtn.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);// 自动埋点插桩
            this.finishPage(v);
        });
    }

    private void finishPage(View v) {
        this.finish();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadUsers();
    }

    private void onLoadMaskClick(View v) {
        // The reload button's text changes while the request runs; the result callbacks then set
        // the mask's new state.
        loadMask.setReloadButtonText("加载中...");
        presenter.loadUsers();
    }
}
