/*
 * Shows the list of interactive live rooms, with a title and an optional back button, and loads it
 * lazily. onCreateView inflates and binds the layout once, builds the presenter and calls
 * lazyLoad; setUserVisibleHint calls lazyLoad again. loadData runs only when the fragment is
 * visible, its view is ready and it has not loaded before. The presenter reports back through
 * setDataList or setError, which switch the LoadingLayout state. Title and isBottom must be set
 * before the view is built, as newInstance does.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RoomListFragment extends BaseFragment implements RoomListContract.RoomListView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.roomlist_recycleview)
    RecyclerView roomlistRecycleview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    private CommonAdapter<RoomBean> commonAdapter;
    private List<RoomBean> mDataList = new ArrayList<>();
    private RoomListPresenter mPresenter;
    private String title;
    /**
     * Set once the view is inflated and bound, so lazyLoad never touches the bound views before
     * they exist.
     */
    private boolean mIsPrepared;
    /**
     * Set by loadData, so later visibility changes do not repeat the setup and the request.
     */
    private boolean mIsInited;
    private View view;

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    /**
     * When true the back button is made INVISIBLE, which keeps its space in the layout.
     */
    private boolean isBottom;

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a later onCreateView call returns it without
        // binding again or building a second presenter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_room_list, null);
            ButterKnife.bind(this, view);
            Bundle args = getArguments();
            if (args != null && args.containsKey("title")) {
                title = args.getString("title");
                isBottom = args.getBoolean("isBottom");
            }
            mIsPrepared = true;
            // Must exist before lazyLoad, because initView calls mPresenter.getDataList.
            mPresenter = new RoomListPresenter(this);
            lazyLoad();
        }
        return view;
    }

    public static RoomListFragment newInstance(String title, boolean isBottom) {
        RoomListFragment fragment = new RoomListFragment();
        fragment.setTitle(title);
        fragment.setBottom(isBottom);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("isBottom", isBottom);
        fragment.setArguments(args);
        return fragment;
    }

    public void lazyLoad() {
        // All three conditions must hold. For example, a fragment whose view is ready but which is
        // not visible waits for setUserVisibleHint(true).
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            //加载数据，防止重复加载
            loadData();
        }
    }

    private void loadData(){
        // Set before any setup so that every later lazyLoad call fails the guard.
        mIsInited = true;
        initView();
        setListener();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }
    /**
     * Shows the loading state, builds the adapter over mDataList and sends the first request.
     * setListener runs afterwards and relies on commonAdapter being assigned here.
     */
    private void initView(){
        if (isBottom){
            backBtn.setVisibility(View.INVISIBLE);
        }else {
            backBtn.setVisibility(View.VISIBLE);
        }

        loadMask.setStatus(LoadingLayout.Loading);
        mTitle.setText(this.title);
        roomlistRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        roomlistRecycleview.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(getContext(),R.color.white)));
        roomlistRecycleview.setAdapter(commonAdapter = new CommonAdapter<RoomBean>(getContext(), R.layout.item_teletext_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, RoomBean item, int position) {
                holder.setText(R.id.item_live_title, item.getRoomName());
                holder.setText(R.id.item_live_friends, item.getClick() + "人参与");
                ImageView view = (ImageView) holder.getView(R.id.item_live_logo);
                ImageView livetype = (ImageView) holder.getView(R.id.item_live_tagtype);
                livetype.setImageResource(R.drawable.icon_lives_hulive);
                // Room rows reuse the teletext item layout: the tag icon is always the same and
                // the live-status view is hidden.
                holder.setVisible(R.id.live_status, false);
                // Glide is given the application context, and a failed cover load falls back to
                // cover_large_default.
                Glide.with(getContext().getApplicationContext()).load(item.getRoomCover()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(view);
            }
        });
        mPresenter.getDataList();

    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text changes while a request is running; setDataList and setError set
                // it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDataList();
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // open room
                Router.build("room_act").with("roomId", mDataList.get(position).getRoomId()).go(RoomListFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
    }

    @Override
    public void setDataList(List<RoomBean> list) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        mDataList.clear();
        mDataList.addAll(list);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError() {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText("获取失败！");
        loadMask.setReloadButtonText("点击重试~");
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        // Closes the whole hosting activity rather than removing only this fragment.
        getActivity().finish();
    }
}
