/*
 * Shows one page of users in a pull-to-refresh RecyclerView with a loading mask: the follow list
 * for type 1, the fan list for type 2. Each row can follow or unfollow its user. The fragment is
 * the view end of a chain: it calls UserListPresenter, which forwards to UserListModel for network
 * requests, and results come back through the presenter into setDatas, setError, setNetError and
 * the follow callbacks. The first fetch waits until the page is visible and its views are bound.
 * Later fetches come from pull-to-refresh, the reload button or a successful unfollow.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class UserListFragment extends ViewPageFragment implements UserListContract.UserListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private View view;
    private CommonAdapter commonAdapter;
    private EmptyWrapper emptyWrapper;
    private List<CircleHomeBean.User> mDataList;
    /**
     * Set once views are bound in onCreateView, and lazyLoad will not fetch before then.
     */
    private boolean mIsPrepared;
    /**
     * Set when the first fetch starts and never cleared, so lazyLoad fetches at most once per
     * instance. Refresh, reload and unfollow fetch without checking it.
     */
    private boolean mIsInited;
    private UserListPresenter mPresenter;
    private int type;//type == 1 关注   type== 2 粉丝

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments take priority because the framework keeps them when it recreates the fragment,
        // while a value from setType is lost. The current field is the fallback if the key is
        // missing.
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        view = inflater.inflate(R.layout.fragment_user_list, null);
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        return view;
    }

    /**
     * Stores type both in the field and in the arguments, so the value holds on first creation and
     * after recreation.
     */
    public static UserListFragment newInstance(int type) {
        UserListFragment homeFragment = new UserListFragment();
        homeFragment.setType(type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    private void loadData() {
        mIsInited = true;
        if (type == 1) {
            mPresenter.getFollow();
        } else {
            mPresenter.getFans();
        }
    }

    /**
     * Needs all three conditions. Example: a page the pager has built but not shown has a false
     * hint and waits; when the user swipes to it, setUserVisibleHint(true) calls this again and
     * the fetch runs.
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    /**
     * This can arrive before the view exists. In that case mIsPrepared is false and
     * onActivityCreated repeats the check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView and setListener install handlers that call it,
        // and before lazyLoad can start a fetch.
        mPresenter = new UserListPresenter(UserListFragment.this);
        initView();
        setListener();
        lazyLoad();
    }

    private void initView() {
        // The loading state stays until setDatas, setError or setNetError replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        // The adapter keeps this exact list instance, so later updates clear and refill it instead
        // of assigning a new list.
        mDataList = new ArrayList<>();

        // Only pull-down refresh is enabled, and each fetch returns the whole list.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider2));
        recyclerView.addItemDecoration(itemDecoration);

        commonAdapter = new CommonAdapter<CircleHomeBean.User>(getContext(), R.layout.item_user_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean.User user, final int position) {
                ImageView headIcon = holder.getView(R.id.head_icon);
                Glide.with(getContext()).load(user.getLogo())
                        .apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(getContext())))
                        .into(headIcon);
                TextView nickName = holder.getView(R.id.nickName);
                nickName.setText(user.getNickName());

                final ImageView follow = holder.getView(R.id.follow_btn);
                // In the follow list, mutual users show circle_follow_both and others
                // circle_follow_on. In the fan list, mutual users show circle_follow_both and
                // others circle_follow_off.
                if (type == 1) {
                    if (user.isBoth()) {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.circle_follow_both);
                    } else {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.circle_follow_on);
                    }
                } else {
                    if (user.isBoth()) {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.circle_follow_both);
                    } else {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.circle_follow_off);
                    }
                }

                follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current button image tells whether the user is followed yet
                        if (follow.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(getContext(), R.drawable.circle_follow_off).getConstantState())) {
                            // Only circle_follow_off starts a follow, while circle_follow_on and
                            // circle_follow_both lead to undoFollow. The button and row position
                            // travel with the request so the callback can update that row.
                            mPresenter.doFollow(user.getUsername(), follow, position);
                        } else {
                            mPresenter.undoFollow(user.getUsername(), follow, position);
                        }
                    }
                });
            }
        };

        // The wrapper shows the empty view in place of rows while mDataList has no items.
        emptyWrapper = new EmptyWrapper<>(commonAdapter);
        // The fan list fills the empty layout with its own text and picture, and other types
        // inflate the layout unchanged.
        if (type == 2) {
            View view=LayoutInflater.from(getContext()).inflate(R.layout.layout_circleuser_emptyview,recyclerView,false);
            TextView empty_text=view.findViewById(R.id.empty_text);
            empty_text.setText("暂无内容");
            ImageView empty_img=view.findViewById(R.id.empty_img);
            empty_img.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.empty_content));

            emptyWrapper.setEmptyView(view);
        }else{
            emptyWrapper.setEmptyView(R.layout.layout_circleuser_emptyview);
        }
        // The wrapper, not commonAdapter, is attached, so data changes are notified on
        // emptyWrapper, as setDatas does.
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always refetches the list for this page's type.
                if (type == 1) {
                    mPresenter.getFollow();
                } else {
                    mPresenter.getFans();
                }
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // This text shows progress until a result handler sets the retry text again.
                loadMask.setReloadButtonText("加载中...");
                if (type == 1) {
                    mPresenter.getFollow();
                } else {
                    mPresenter.getFans();
                }
            }
        });

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the user page route for the clicked row, passing that entry's username as
                // dstusername.
                Router.build("circle_user").with("dstusername", mDataList.get(position).getUsername()).go(UserListFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @Override
    public void setDatas(List<CircleHomeBean.User> list) {
        // Every result handler ends the refresh animation first, whichever action started the
        // fetch.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // The whole list is replaced, so an empty result leaves the empty view showing.
        mDataList.clear();
        mDataList.addAll(list);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setError(String error) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String error) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    //关注成功
    @Override
    public void followSuccess(String msg, ImageView follow, int position) {
        // Changes only the clicked button, with no refetch. The follow list switches it to
        // circle_follow_on and the fan list to circle_follow_both, and the entry's follow flag is
        // set. The event asks listeners on the bus to refresh follow counts.
        Toasty.normal(getContext(), msg).show();
        if (type == 1) {
            follow.setImageResource(R.drawable.circle_follow_on);
        } else {
            follow.setImageResource(R.drawable.circle_follow_both);
        }
        mDataList.get(position).setFollow(true);
        BusFactory.getBus().post(new Event.followNumRefresh());
    }

    //关注失败
    @Override
    public void followError(String error) {
        Toasty.normal(getContext(), error).show();
    }

    //取关成功
    @Override
    public void unFollowSuccess(String msg, ImageView follow, int position) {
        Toasty.normal(getContext(), msg).show();
        // Unlike followSuccess, this reloads the whole list for the page's type rather than
        // changing one button, and it also posts the follow-count event.
        if (type == 1) {
            mPresenter.getFollow();
        } else {
            mPresenter.getFans();
        }
        BusFactory.getBus().post(new Event.followNumRefresh());
    }

    //取关失败
    @Override
    public void unFollowError(String error) {
        Toasty.normal(getContext(), error).show();
    }

}
