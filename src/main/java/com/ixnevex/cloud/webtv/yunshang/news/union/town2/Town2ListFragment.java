/*
 * One page of the vertical pager: a three-column grid of the child entries it was given, each
 * showing a name and a logo. Tapping an entry opens the detail route for it. The list must be set
 * through newInstance before the view is created, because the adapter is built over that same list
 * object.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class Town2ListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private EmptyWrapper emptyWrapper;
    private CommonAdapter mAdapter;
    /**
     * Starts empty, so a fragment created without newInstance shows the empty view instead of
     * failing.
     */
    private List<UnionBean> mDataList = new ArrayList<>();
    private View rootView;

    public void setmDataList(List<UnionBean> mDataList) {
        this.mDataList = mDataList;
    }

    public static Town2ListFragment newInstance(List<UnionBean> data) {
        Town2ListFragment fragment = new Town2ListFragment();
        fragment.setmDataList(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept and reused if the view is created again. Binding, the adapter
        // and the click listener are still set up anew each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_town2_list, container, false);
        }
        ButterKnife.bind(this, rootView);
        initView();
        setListener();
        return rootView;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter holds the same list reference as mDataList, so click positions below index
        // the same list the grid is drawing.
        mAdapter = new CommonAdapter<UnionBean>(getContext(), R.layout.item_town2_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean bean, int position) {
                ImageView bgLogo = holder.getView(R.id.logo_icon);
                TextView title = holder.getView(R.id.title);
                title.setText(bean.getName());
                // The default cover is shown while the logo loads and also if loading fails.
                Glide.with(Town2ListFragment.this.getContext()).load(bean.getLogo()).apply(new RequestOptions()
                        .error(R.drawable.cover_square_default)
                        .placeholder(R.drawable.cover_square_default)).into(bgLogo);
            }
        };
        // The wrapper shows the common empty layout in place of the grid when the group has no
        // children.
        emptyWrapper = new EmptyWrapper<>(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_common_emptyview);
        mRecyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped entry's id, name and logo are passed to the detail route as the id,
                // title and cover extras.
                Router.build("detail_town").with("id", mDataList.get(position).getId())
                        .with("title", mDataList.get(position).getName())
                        .with("cover", mDataList.get(position).getLogo())
                        .go(Town2ListFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
