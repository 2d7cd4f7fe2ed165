/*
 * Shows a two-column grid of goods for one tag, with pull-to-refresh and load-more, and opens a
 * goods detail screen when an item is tapped. initViews reads the tag and an isSpe flag from the
 * intent. When isSpe is set, the screen first asks for tag details and loads goods only after
 * getTagSuccess replaces mTag. Otherwise it loads page 1 at once. Results come back through the
 * TagShopView callbacks, which stop the spinners, set the loading layout status, and clear or
 * append to mData, the list the adapter draws from.
 */
package com.elledor.module_home.coupon.tag;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.coupon.utils.GridSpacingItemDecoration;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.module_home.coupon.detail.GoodsDetailsActivity;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TagActivity extends BaseActivity implements TagShopContract.TagShopView{
    @BindView(R2.id.tag_title_text)
    TextView mTagTitleText;
    @BindView(R2.id.tag_recyclerview)
    RecyclerView mTagRecyclerview;
    @BindView(R2.id.tag_refresh)
    SmartRefreshLayout mTagRefresh;
    @BindView(R2.id.tag_loading)
    LoadingLayout mTagLoading;

    private TagShopPresenter mPresenter;

    /**
     * Tag sent with every goods request. getTagSuccess can replace it, and later refreshes and
     * load-mores then use the new value.
     */
    private String mTag;
    private boolean mIsSpe;
    /**
     * Page number of the last request, starting at 1. Refresh resets it to 1, load more raises it,
     * and a failed load more lowers it again. For example, at page 3 a load more asks for page 4;
     * if that fails, the page returns to 3, so the next load more asks for 4 again.
     */
    private int mPage = 1;
    /**
     * The adapter holds this same list, so changes to it must be followed by notifyDataSetChanged.
     * Item clicks also index it by adapter position.
     */
    private List<ShopDetailsBean> mData = new ArrayList<>();
    private CommonAdapter<ShopDetailsBean> mShopAdatapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    protected void initViews() {
        // The starting intent must carry extras; getString gives null for mTag when "tag" is
        // absent.
        mTag = getIntent().getExtras().getString("tag");
        mIsSpe = getIntent().getExtras().getBoolean("isSpe",false);
        initView();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; the tag presenter is created in initView instead.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
    }

    private void initView() {
        // One specific tag value is shown under a different title; any other tag is shown as it
        // is.
        if ("一县一品".equals(mTag)){
            mTagTitleText.setText("媒体精选");
        }else {
            mTagTitleText.setText(mTag);
        }
        mPresenter = new TagShopPresenter(this);
        mTagRefresh.setEnableLoadMore(true);
        mTagRefresh.setRefreshHeader(new MaterialHeader(this));
        mTagRefresh.setRefreshFooter(new ClassicsFooter(this));

        // Every row shows the title, the original and coupon prices, the cover, the sales volume,
        // and the same is_tmall badge rule used elsewhere.
        mShopAdatapter = new CommonAdapter<ShopDetailsBean>(this,
            R.layout.item_sec_shop,mData) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean shopDetailsBean, int position) {
                holder.setText(R.id.shop_name,shopDetailsBean.getTitle());
                holder.setText(R.id.yuan_pre,"原价 ￥"+shopDetailsBean.getPrice_pre());
                holder.setText(R.id.zk_pre,"券后 ￥"+shopDetailsBean.getPrice_behind());
                ImageView cover = holder.getView(R.id.shop_cover);
                RequestOptions options = new RequestOptions()
                    .error(R.drawable.error_content)
                    .placeholder(R.drawable.jc_loading_bg);
                Glide.with(mContext).load(shopDetailsBean.getCover()).
                    apply(options)
                    .into(cover);
                TextView tvTitle = holder.getView(R.id.shop_name);
                holder.setText(R.id.goods_volume, "销量" + shopDetailsBean.getVolume());
                if (shopDetailsBean.getIs_tmall() == 1){
                    Drawable drawable= ContextCompat.getDrawable(TagActivity.this, R.drawable.icon_tilmal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvTitle.setCompoundDrawables(drawable,null,null,null);
                } else {
                    // Clearing the badge matters because a recycled row may still hold the icon
                    // from an earlier item.
                    tvTitle.setCompoundDrawables(null,null,null,null);
                }
            }
        };
        mTagRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // The span count given to the decoration matches the grid's 2 columns, so spacing is
        // computed for the same layout.
        mTagRecyclerview.addItemDecoration(new GridSpacingItemDecoration(2,10,false));
        mTagRecyclerview.setAdapter(mShopAdatapter);
        mShopAdatapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Adapter position maps straight to mData because the adapter has no headers.
                ShopDetailsBean shopDetailsBean = mData.get(position);
                Bundle bundle = new Bundle();
                // The detail screen receives the item id as a string made by concatenation.
                bundle.putString("itemId",shopDetailsBean.getItem_id()+"");
                Intent intent = new Intent(TagActivity.this,GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mTagRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and passes isRefresh true, so onSuccess replaces the
                // list instead of appending to it.
                mPage = 1;
                mPresenter.getAlbumShop(mTag,"","new", mPage,true,true);
            }
        });
        mTagRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the result is known; onError steps it back when a
                // load more fails.
                mPage++;
                mPresenter.getAlbumShop(mTag,"","new", mPage,false,true);
            }
        });
        // In special mode the goods load waits for the tag detail reply, because that reply
        // supplies the tag to query.
        if (mIsSpe){
            mPresenter.getTagDetail(mTag);
        }else {
            mPresenter.getAlbumShop(mTag,"","new", mPage,true,false);
        }
        // The loading page stays until one of the callbacks changes the status.
        mTagLoading.setStatus(LoadingLayout.Loading);
    }

    @Override
    public void onError(boolean isRefresh) {
        // Errors stop the spinners and keep current items; a failed load more steps the page back,
        // and a failed refresh with no items shows the full error page.
        mTagRefresh.finishLoadMore();
        mTagRefresh.finishRefresh();
        if (!isRefresh) {
            mPage--;
        } else if (mData.isEmpty()) {
            mTagLoading.setErrorText("获取失败");
            mTagLoading.setReloadButtonText("点击重试");
            mTagLoading.setErrorImage(R.drawable.error_content);
            mTagLoading.setStatus(LoadingLayout.Error);
        }
    }

    @Override
    public void onSuccess(List<ShopDetailsBean> list, boolean isRefresh, boolean isTop) {
        // Only an empty refresh shows the empty page; an empty load-more keeps Success and adds
        // nothing.
        if (list.size() == 0 && isRefresh) {
            mTagLoading.setStatus(LoadingLayout.Empty);
            mTagLoading.setEmptyImage(R.drawable.empty_content);
        } else {
            mTagLoading.setStatus(LoadingLayout.Success);
        }
        mTagRefresh.finishLoadMore();
        mTagRefresh.finishRefresh();
        // Clearing before addAll makes page 1 of a refresh replace the old items.
        if (isRefresh){
            mData.clear();
        }
        mData.addAll(list);
        mShopAdatapter.notifyDataSetChanged();
    }

    @Override
    public void getTagError() {
        mTagLoading.setErrorText("获取失败");
        mTagLoading.setReloadButtonText("点击重试");
        mTagLoading.setErrorImage(R.drawable.error_content);
        mTagLoading.setStatus(LoadingLayout.Error);
    }

    @Override
    public void getTagSuccess(ShopDetailsBean shopDetailsBean) {
        // mTag must be set before the request below, because later refreshes and load-mores reuse
        // it.
        mTag = shopDetailsBean.getTag();
        mTagTitleText.setText(shopDetailsBean.getTitle());
        mPresenter.getAlbumShop(mTag,"","new", mPage,true,false);
    }
}
