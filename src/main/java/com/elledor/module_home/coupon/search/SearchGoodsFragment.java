/*
 * Shows a two-column grid of goods found for a search keyword and sort mode, and loads the first
 * page lazily, only once the fragment is both set up and visible. Requests go through
 * SearchGoodsPresenter, which answers through success or error. A flag in each answer tells a
 * first load from a load-more: a first load replaces the list and drives the loading layout, while
 * a load-more appends and shows a toast on failure. mPage is shared by loadData and the load-more
 * listener. mData is the same list the adapter renders and the click handler indexes.
 */
package com.elledor.module_home.coupon.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.coupon.utils.GridSpacingItemDecoration;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.module_home.coupon.detail.GoodsDetailsActivity;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsFragment extends BaseFragment implements SearGoodsContract.SearchGoodsView {

    @BindView(R2.id.search_goods_recyclerview)
    RecyclerView mSearchGoodsRecyclerview;
    @BindView(R2.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R2.id.search_goods_loading)
    LoadingLayout mSearchGoodsLoading;
    /**
     * newInstance writes these keys and onCreate reads them back, so both places must use the same
     * values.
     */
    private static final String ARG_PARAM1 = "searchText";
    private static final String ARG_PARAM2 = "sort";

    private String mSearchText;
    //排序方式
    private String mSort;

    private CommonAdapter<ShopDetailsBean> mGoodsAdatapter;
    private SearchGoodsPresenter mPre;
    /**
     * Pages start at 1, and onLoadMore raises this value before each further request.
     */
    private int mPage = 1;

    /**
     * The adapter holds this very list, so it is changed in place with clear and addAll rather
     * than replaced, and then notifyDataSetChanged redraws it.
     */
    private List<ShopDetailsBean> mData = new ArrayList<>();

    /**
     * initData sets mIsPrepared once setup is done, and the first loadData sets mIsInited, so the
     * lazy first load runs only once.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;
    private View mView;


    public SearchGoodsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param searchText search keyword
     * @param sort       sort mode
     * @return A new instance of fragment SearchGoodsFragment.
     */
    public static SearchGoodsFragment newInstance(String searchText, String sort) {
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, searchText);
        args.putString(ARG_PARAM2, sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the keyword and sort stay null and are passed as null to every
        // request.
        if (getArguments() != null) {
            mSearchText = getArguments().getString(ARG_PARAM1);
            mSort = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_search_goods, container, false);
        return mView;
    }

    @Override
    protected void initData() {
        // Marks setup as done and tries the lazy load right away, in case the fragment was already
        // visible before setup finished.
        mIsPrepared = true;
        lazyLoad();
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initView() {
        // The presenter creates its own model, so this single object carries every request for the
        // fragment's life.
        mPre = new SearchGoodsPresenter(this);
        // Pull-to-refresh is off, so only the footer's load-more gesture fetches further pages.
        mRefresh.setEnableRefresh(false);
        mRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The reload button belongs to the error state that error sets after a first-page failure.
        // It calls loadData, which asks for the current mPage as a non-append request.
        mSearchGoodsLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadData();
            }
        });

        // Each row shows the title, original price, price after the coupon, cover and sales
        // volume. The cover shows a placeholder while loading and an error drawable if loading
        // fails.
        mGoodsAdatapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_sec_shop, mData) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean bean, int position) {
                holder.setText(R.id.shop_name, bean.getTitle());
                holder.setText(R.id.yuan_pre, "原价 ￥" + bean.getPrice_pre());
                holder.setText(R.id.zk_pre, "券后 ￥" + bean.getPrice_behind());

                ImageView imageView = (ImageView) holder.getView(R.id.shop_cover);
                Glide.with(mContext).load(bean.getCover()).apply(new RequestOptions().error(R.drawable.error_content).placeholder(R.drawable.jc_loading_bg)).into(imageView);

                TextView goodsTitle = (TextView) holder.getView(R.id.shop_name);
                holder.setText(R.id.goods_volume, "销量" + bean.getVolume());
                // The Tmall icon is set when the value is 1 and cleared otherwise, so a recycled
                // row does not keep an icon left over from an earlier item.
                if (bean.getIs_tmall() == 1) {
                    Drawable drawable = ContextCompat.getDrawable(getActivity(),
                            R.drawable.icon_tilmal);
                    // setCompoundDrawables draws nothing useful without bounds, so the drawable's
                    // minimum size is used to place it at its natural size left of the title.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    goodsTitle.setCompoundDrawables(drawable, null, null, null);
                } else {
                    goodsTitle.setCompoundDrawables(null, null, null, null);
                }

            }
        };

        // The grid has two columns, and the decoration gets the same span count of 2, a spacing of
        // 10 and the flag true.
        mSearchGoodsRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mSearchGoodsRecyclerview.addItemDecoration(new GridSpacingItemDecoration(2, 10, true));
        mSearchGoodsRecyclerview.setAdapter(mGoodsAdatapter);
        mGoodsAdatapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes straight into mData because the adapter renders
                // that same list.
                ShopDetailsBean detailsBean = mData.get(position);
                Bundle bundle = new Bundle();
                // The numeric item id becomes a string by concatenation and reaches the details
                // screen under the key "itemId".
                bundle.putString("itemId", detailsBean.getItem_id() + "");
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request and is rolled back in error()
                // on failure. After a failed page 2, the next load-more asks for page 2 again.
                mPage += 1;
                mPre.searchGoods(mSearchText, "" + mPage, mSort, true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadData() {
        // This is set before the request, so later visibility changes never start a second first
        // load, even if this one fails; after a failure, retry goes only through the reload
        // button.
        mIsInited = true;
        mSearchGoodsLoading.setStatus(LoadingLayout.Loading);
        // The page goes out as a string, so page 1 becomes "1". false marks a first load, so
        // success will replace the list.
        mPre.searchGoods(mSearchText, "" + mPage, mSort, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    //实现懒加载
    public void lazyLoad() {
        // All three conditions must hold. For example, a fragment shown before initData does
        // nothing here; initData then calls this method again, and the load runs.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    @Override
    public void success(List<ShopDetailsBean> list, boolean isBotton) {
        // The footer is stopped after both first loads and appends, since one callback serves
        // both.
        mRefresh.finishLoadMore();
        mSearchGoodsLoading.setStatus(LoadingLayout.Success);
        // A first load replaces the list, while a load-more appends, so page 2 items follow page 1
        // items.
        if (!isBotton)
            mData.clear();
        mData.addAll(list);
        mGoodsAdatapter.notifyDataSetChanged();
    }

    @Override
    public void error(boolean isBotton) {
        mRefresh.finishLoadMore();
        // A failed append shows only a toast and leaves the loaded list and the success state in
        // place.
        if (isBotton) {
            mPage -= 1;
            Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
        } else {
            // A first-page failure replaces the whole area with an error view and a retry button
            // that calls loadData.
            mSearchGoodsLoading.setErrorText("获取失败");
            mSearchGoodsLoading.setReloadButtonText("点击重试");
            mSearchGoodsLoading.setErrorImage(R.drawable.error_content);
            mSearchGoodsLoading.setStatus(LoadingLayout.Error);
        }
    }
}
