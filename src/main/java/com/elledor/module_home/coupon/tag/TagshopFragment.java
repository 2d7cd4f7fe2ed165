package com.elledor.module_home.coupon.tag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.coupon.detail.GoodsDetailsActivity;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.module_home.coupon.utils.GridSpacingItemDecoration;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * One sort order of a second-level tag's goods (TagDetailsActivity's pages): a two-column grid
 * with pull-to-refresh and load-more, loaded through TagShopPresenter.
 */
public class TagshopFragment extends BaseFragment implements TagShopContract.TagShopView {
    @BindView(R2.id.album_recyclerview)
    RecyclerView mAlbmRecyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R2.id.tags_loading)
    LoadingLayout mTagsLoading;

    private TagShopPresenter mPresenter;
    private String mTag;
    private String mSecTag;
    private String mSort;
    private int mPage = 1;
    private final List<ShopDetailsBean> mData = new ArrayList<>();
    private CommonAdapter<ShopDetailsBean> mAdapter;

    public static TagshopFragment newInstance(String tag, String secTag, String sort) {
        TagshopFragment fragment = new TagshopFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("secTag", secTag);
        args.putString("sort", sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTag = getArguments().getString("tag");
        mSecTag = getArguments().getString("secTag");
        mSort = getArguments().getString("sort");
        return inflater.inflate(R.layout.fragment_tag_shop, container, false);
    }

    @Override
    protected void initView() {
        mPresenter = new TagShopPresenter(this);
        mAdapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_sec_shop, mData) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean bean, int position) {
                holder.setText(R.id.shop_name, bean.getTitle());
                holder.setText(R.id.yuan_pre, "原价 ￥" + bean.getPrice_pre());
                holder.setText(R.id.zk_pre, "券后 ￥" + bean.getPrice_behind());
                holder.setText(R.id.goods_volume, "销量" + bean.getVolume());
                ImageView cover = holder.getView(R.id.shop_cover);
                Glide.with(mContext).load(bean.getCover())
                        .apply(new RequestOptions().error(R.drawable.error_content).placeholder(R.drawable.jc_loading_bg))
                        .into(cover);
            }
        };
        mAlbmRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAlbmRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 10, false));
        mAlbmRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                intent.putExtra("itemId", mData.get(position).getItem_id() + "");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                mPresenter.getAlbumShop(mTag, mSecTag, mSort, mPage, true, true);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                mPresenter.getAlbumShop(mTag, mSecTag, mSort, mPage, false, true);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstVisible() {
        mTagsLoading.setStatus(LoadingLayout.Loading);
        mPresenter.getAlbumShop(mTag, mSecTag, mSort, mPage, true, false);
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onError(boolean isRefresh) {
        if (!isRefresh) {
            mPage--;
        }
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        if (mData.isEmpty()) {
            mTagsLoading.setErrorText("获取失败");
            mTagsLoading.setErrorImage(R.drawable.error_content);
            mTagsLoading.setStatus(LoadingLayout.Error);
        }
    }

    @Override
    public void onSuccess(List<ShopDetailsBean> list, boolean isRefresh, boolean isTop) {
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(list);
        mTagsLoading.setStatus(mData.isEmpty() ? LoadingLayout.Empty : LoadingLayout.Success);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTagError() {
    }

    @Override
    public void getTagSuccess(ShopDetailsBean shopDetailsBean) {
    }
}
