/*
 * One page of the user list. listType 1 loads the follow list and any other value, 2 from the
 * activity, loads the fans list. onCreateView inflates, binds and sets viewCreated.
 * onActivityCreated creates the presenter, builds the RecyclerView and listeners, then calls
 * lazyLoad. setUserVisibleHint calls lazyLoad too, so the first request fires once the page is
 * both created and visible. Presenter callbacks update the loading mask, end the pull-to-refresh
 * and refill the users list that backs the adapter. Follow taps toggle on the icon image.
 */
package com.elledor.webtv.module_circle.circle.userlist.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.ViewPageFragment;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class UserListFragment extends ViewPageFragment implements UserListContract.UserListView {
    private View rootView;
    private UserListPresenter presenter;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    private CommonAdapter adapter;
    private EmptyWrapper emptyWrapper;
    /**
     * This one list instance is passed to CommonAdapter. showUsers refills it in place instead of
     * reassigning the field, so the adapter keeps seeing the current data.
     */
    private List<CircleHomeBean.User> users;
    /**
     * Set only by requestData and never cleared, so lazyLoad triggers at most one automatic load.
     * Pull-to-refresh and reload call the presenter directly and bypass this flag.
     */
    private boolean dataRequested;
    private boolean viewCreated;
    private int listType;

    /**
     * Reads listType, for the empty view and the row icons, so listType must already be set. The
     * mask starts in Loading and stays there until showUsers or an error callback changes it.
     */
    private void initRecyclerView() {
        loadMask.setStatus(LoadingLayout.Loading);
        users = new ArrayList<>();

        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.circle_recycleview_divider2);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new CommonAdapter<CircleHomeBean.User>(getContext(), R.layout.circle_item_user_list, users) {
            @Override
            protected void convert(ViewHolder holder, CircleHomeBean.User user, int position) {
                ImageView headIcon = holder.getView(R.id.head_icon);
                Glide.with(UserListFragment.this.getContext())
                        .load(user.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(UserListFragment.this.getContext()))
                        ).into(headIcon);

                TextView nickName = holder.getView(R.id.nickName);
                nickName.setText(user.getNickName());
                ImageView followBtn = holder.getView(R.id.follow_btn);
                if (listType == 1) {//关注
                    if (user.isBoth()) {//互相关注
                        followBtn.setVisibility(View.VISIBLE);
                        followBtn.setImageResource(R.drawable.circle_follow_both);
                    } else {
                        followBtn.setVisibility(View.VISIBLE);
                        followBtn.setImageResource(R.drawable.circle_follow_on);
                    }

                } else {//粉丝
                    if (user.isBoth()) {//互相关注
                        followBtn.setVisibility(View.VISIBLE);
                        followBtn.setImageResource(R.drawable.circle_follow_both);
                    } else {
                        followBtn.setVisibility(View.VISIBLE);
                        followBtn.setImageResource(R.drawable.circle_follow_off);
                    }
                }
                followBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // Compares constant states to test whether the button currently shows
                        // circle_follow_off. Only the off image leads to followUser; on or both
                        // leads to unfollowUser. For example, a fans-list row that is not mutual
                        // shows off, so a tap follows.
                        Drawable.ConstantState off = ContextCompat.getDrawable(UserListFragment.this.getContext(), R.drawable.circle_follow_off).getConstantState();
                        if (followBtn.getDrawable().getCurrent().getConstantState().equals(off)) {
                            presenter.followUser(user.getUsername(), followBtn, position);
                        } else {
                            presenter.unfollowUser(user.getUsername(), followBtn, position);
                        }
                    }
                });
            }
        };
        emptyWrapper = new EmptyWrapper<CircleHomeBean.User>(adapter);
        // The fans list (type 2) inflates the empty layout to set its text and image. Other types
        // pass the layout id unchanged.
        if (listType==2){
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.circle_layout_circleuser_emptyview, recyclerView, false);
            TextView emptyText = emptyView.findViewById(R.id.empty_text);
            emptyText.setText("");
            ImageView emptyImg = emptyView.findViewById(R.id.empty_img);
            emptyImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.empty_content));
            emptyWrapper.setEmptyView(emptyView);
        }else {
            emptyWrapper.setEmptyView(R.layout.circle_layout_circleuser_emptyview);
        }
        // The RecyclerView holds emptyWrapper, not adapter, so data-change notifications must go
        // to emptyWrapper, as showUsers does.
        recyclerView.setAdapter(emptyWrapper);
    }

    private void requestData() {
        dataRequested = true;
        if (listType == 1) {
            presenter.requestFollowList();
        } else {
            presenter.requestFansList();
        }
    }

    /**
     * Stores the type both in the field and in the arguments Bundle. onCreateView reads the
     * argument back, with the field value as the fallback.
     */
    public static UserListFragment newInstance(int listType) {
        UserListFragment fragment = new UserListFragment();
        fragment.setListType(listType);
        Bundle args = new Bundle();
        args.putInt("type", listType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after initRecyclerView, because it attaches an item-click listener to adapter,
     * which is created there.
     */
    private void setListeners() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (listType == 1) {
                    presenter.requestFollowList();
                } else {
                    presenter.requestFansList();
                }
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadMask.setReloadButtonText("");
                if (listType == 1) {
                    presenter.requestFollowList();
                } else {
                    presenter.requestFansList();
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Bundle bundle = new Bundle();
                // Uses the click position directly as an index into users to get the username for
                // the profile route.
                bundle.putString("dstusername", users.get(position).getUsername());
                RouterManager.navigateToPathWithBundle("/circle/user", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showToast(String message) {
        Toasty.normal(getContext(), message).show();
    }

    @Override
    public void onUnfollowSuccess(String msg, ImageView view, int position) {
        Toasty.normal(getContext(), msg).show();
        if (listType == 1) {
            presenter.requestFollowList();
        } else {//粉丝
            presenter.requestFansList();
        }
        BusFactory.getBus().post(new Event.followNumRefresh());
    }

    /**
     * All three conditions are needed. An off-screen page that has views but is not visible waits,
     * a visible page without views waits, and once dataRequested is true later visibility changes
     * do nothing.
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && viewCreated && !dataRequested) {
            requestData();
        }
    }

    @Override
    public void showFollowListError(String tips) {//请求关注列表出错
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(tips);
        loadMask.setReloadButtonText("");
    }

    public void setListType(int type) {
        this.listType = type;
    }

    @Override
    public void showFansListError(String tips) {//请求粉丝列表出错
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(tips);
        loadMask.setReloadButtonText("");
    }

    @Override
    public void onFollowSuccess(String msg, ImageView view, int position) {
        Toasty.normal(getContext(), msg).show();
        if (listType == 1) {
            view.setImageResource(R.drawable.circle_follow_on);
        } else {//粉丝
            view.setImageResource(R.drawable.circle_follow_both);
        }
        users.get(position).setFollow(true);
        BusFactory.getBus().post(new Event.followNumRefresh());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new UserListPresenter(this);
        initRecyclerView();
        setListeners();
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A type saved in the arguments takes priority over the field, so a fragment rebuilt
            // from its arguments keeps the right list.
            listType = getArguments().getInt("type", listType);
        }
        rootView = inflater.inflate(R.layout.circle_fragment_user_list, null);
        ButterKnife.bind(this, rootView);
        // Marks that the views are bound, so lazyLoad can request data. setUserVisibleHint may
        // arrive before this point.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void showUsers(List<CircleHomeBean.User> users) {//展示用户列表
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        this.users.clear();
        this.users.addAll(users);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void showMessage(String message) {
        Toasty.normal(getContext(), message).show();
    }
}
