/*
 * Shows one paged, pull-to-refresh list of shop goods for the tag, category and sort given at
 * creation, with a native ad row mixed into each page. The first load starts only once the
 * fragment is both set up and visible. That load, pull-to-refresh and load-more each call the
 * presenter, whose model answers through success or error here. success keeps the page in
 * mTempData and mIsTop, and getAdv then loads an ad, builds a row with is_tmall 3 for it, places
 * it at index 3 and maps the row to its ad in mAdMap. The adapter uses that map to report each
 * ad's impression once and its clicks, while other rows open GoodsDetailsActivity with their item
 * id.
 */
package com.elledor.module_home.coupon.hot;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.ad4.quad.base.QuadNativeAd;
import cn.com.ad4.quad.biyi.QUAD;
import cn.com.ad4.quad.listener.QuadNativeAdLoadListener;
import cn.com.ad4.quad.loader.QuadNativeAdLoader;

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
import com.elledor.module_activities.utils.RecycleViewDivider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.module_home.coupon.detail.GoodsDetailsActivity;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GoodsHotFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GoodsHotFragment extends BaseFragment implements GoodsHotContract.GoodsHotView {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "tag";
    private static final String ARG_PARAM2 = "cat";
    private static final String ARG_PARAM3 = "sort";
    private String mTag;
    private String mCat;
    private String mSort;
    private View mView;

    private GoodsHotPresenter mPre;
    /**
     * One-based page number of the last request. Load-more raises it before asking, error lowers
     * it again, and refresh resets it to 1.
     */
    private int mPage = 1;
    /**
     * Set by loadData so lazyLoad starts the first load only once.
     */
    private boolean mIsInited;
    /**
     * Set in initData once the presenter exists, so lazyLoad waits for it.
     */
    private boolean mIsPrepared;
    /**
     * isTop and data from the last success are kept here for getAdv, which copies them for its ad
     * callback.
     */
    private boolean mIsTop;
    private List<ShopDetailsBean> mTempData;
    /**
     * The adapter is built over this same list, so every change here shows only after
     * notifyDataSetChanged.
     */
    private List<ShopDetailsBean> mData = new ArrayList<>();
    private CommonAdapter<ShopDetailsBean> mSelectGoodsAdatapter;
    @BindView(R2.id.hot_recyclerview)
    RecyclerView mSelectRecyclerview;
    @BindView(R2.id.hot_refresh)
    SmartRefreshLayout mSelectRefresh;
    @BindView(R2.id.hot_loading)
    LoadingLayout mSelectLoading;
    /**
     * Keyed by object identity, so an ad row is found by the exact bean made in getAdv, whatever
     * ShopDetailsBean's equals does.
     */
    private final Map<ShopDetailsBean, QuadNativeAd> mAdMap = new IdentityHashMap<ShopDetailsBean, QuadNativeAd>();
    /**
     * Identity set of the ads whose impression has already been reported.
     */
    private final Set<QuadNativeAd> mShownAds = Collections.newSetFromMap(new IdentityHashMap<QuadNativeAd, Boolean>());

    /**
     * The values go into fragment arguments, which Android keeps when it recreates the fragment,
     * unlike constructor parameters.
     */
    public static GoodsHotFragment newInstance(String TAG, String cat, String sort) {
        GoodsHotFragment fragment = new GoodsHotFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, TAG);
        args.putString(ARG_PARAM2, cat);
        args.putString(ARG_PARAM3, sort);
        fragment.setArguments(args);
        return fragment;
    }

    public GoodsHotFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields stay null and are sent to the presenter as they are.
        if (getArguments() != null) {
            mTag = getArguments().getString(ARG_PARAM1);
            mCat = getArguments().getString(ARG_PARAM2);
            mSort = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_goods_hot, container, false);
        return mView;
    }

    @Override
    protected void initData() {
        // mPre is created before lazyLoad because loadData calls it.
        mIsPrepared = true;
        mPre = new GoodsHotPresenter(this);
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
        mSelectRefresh.setEnableLoadMore(true);
        mSelectRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        mSelectRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mSelectGoodsAdatapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_album_shop, mData) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean shopDetailsBean, int position) {
                ImageView shop_cover = holder.getView(R.id.shop_cover);
                // An is_tmall of 3 marks an ad row from getAdv. It shows the ad's description in
                // the price slot and hides the coupon price and the sales count.
                if (shopDetailsBean.getIs_tmall() != 3) {
                    holder.setText(R.id.shop_name, shopDetailsBean.getTitle());
                    holder.setText(R.id.yuan_pre, "原价 ￥" + shopDetailsBean.getPrice_pre());
                    holder.setText(R.id.zk_pre, "券后 ￥" + shopDetailsBean.getPrice_behind());
                    holder.setVisible(R.id.zk_pre, true);
                    holder.setVisible(R.id.goods_volume, true);
                    holder.setText(R.id.goods_volume, "销量" + shopDetailsBean.getVolume());

                } else {
                    holder.setText(R.id.shop_name, shopDetailsBean.getTitle());
                    holder.setText(R.id.yuan_pre, shopDetailsBean.getSubtitle());
                    holder.setVisible(R.id.zk_pre, false);
                    holder.setVisible(R.id.goods_volume, false);
                }
                Glide.with(mContext).load(shopDetailsBean.getCover()).apply(new RequestOptions().error(R.drawable.load_error).placeholder(R.drawable.video_loading_bg)).into(shop_cover);
                TextView shop_name = holder.getView(R.id.shop_name);
                // Each of is_tmall 1, 3 and any other value gets its own icon left of the name.
                // setBounds is needed because setCompoundDrawables draws a drawable only at its
                // set bounds.
                if (shopDetailsBean.getIs_tmall() == 1) {
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_tilmal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    shop_name.setCompoundDrawables(drawable, null, null, null);
                } else if (shopDetailsBean.getIs_tmall() == 3) {

                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_coupion_adv);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    shop_name.setCompoundDrawables(drawable, null, null, null);
                    try {
                        // Reports the ad impression for this row once, using the ad loaded for
                        // this row in getAdv.
                        QuadNativeAd rowAd = mAdMap.get(shopDetailsBean);
                        // Set.add returns true only for an ad not yet in mShownAds, so rebinding
                        // the row on scroll does not report it again.
                        if (mShownAds.add(rowAd)) {
                            rowAd.onAdShowed(holder.getConvertView());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_taobao);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    shop_name.setCompoundDrawables(drawable, null, null, null);
                }
            }
        };
        mSelectRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mSelectRecyclerview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(getContext(), R.color.global_background)));
        mSelectRecyclerview.setAdapter(mSelectGoodsAdatapter);
        mSelectGoodsAdatapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter shows mData itself, so position indexes it directly.
                ShopDetailsBean detailsBean = mData.get(position);
                if (detailsBean.getIs_tmall() != 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("itemId", "" + detailsBean.getItem_id());
                    Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // An ad row sends the click to its ad from mAdMap instead of opening the
                    // details screen.
                    mAdMap.get(detailsBean).onAdClick(getActivity(), holder.itemView, "10", "10", "10", "10");

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mSelectLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry repeats the first load with the current mPage and isRefresh false, so
                // another failure shows the error screen again.
                loadData();
            }
        });
        mSelectRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: on page 2, load-more asks for page 3. If that fails, error sets mPage
                // back to 2, and the next load-more asks for 3 again.
                mPage++;
                // isTop false makes success append the result. isRefresh true makes a failure stop
                // the footer and show a toast instead of the error screen.
                mPre.getAlbumShop(mTag, "", mSort, mCat, mPage, false, true);
            }
        });
        mSelectRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isTop true makes success replace mData with page 1.
                mPage = 1;
                mPre.getAlbumShop(mTag, "", mSort, mCat, mPage, true, true);
            }
        });
    }

    private void loadData() {
        // Marked before the answer arrives, so a second visibility change cannot send a duplicate
        // first request.
        mIsInited = true;
        // isRefresh false routes a failure to the full-screen error state set below.
        mPre.getAlbumShop(mTag, "", mSort, mCat, mPage, true, false);
        mSelectLoading.setStatus(LoadingLayout.Loading);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Paged containers call this when the fragment becomes the current page. This call and
        // initData are the two triggers of lazyLoad.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        // Loads only when visible, prepared and not loaded yet, so whichever of initData and
        // setUserVisibleHint comes last starts the load.
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }

        loadData();
    }

    @Override
    public void error(boolean isRefresh) {
        // Refresh and load-more failures keep the list on screen and show a long toast.
        if (isRefresh) {
            // At page 1 the guard keeps it there: a failed pull-to-refresh leaves mPage at 1.
            if (mPage > 1) {
                mPage--;
            }
            // Both indicators are stopped, since either one may have started the request.
            if (mSelectRefresh != null) {
                mSelectRefresh.finishRefresh();
                mSelectRefresh.finishLoadMore();
            }
            showToastWithDuration("获取失败", Toast.LENGTH_LONG);
        } else {
            // This can run after onDestroy unbinds the views, which leaves mSelectLoading null.
            if (mSelectLoading != null) {
                mSelectLoading.setErrorText("获取失败");
                mSelectLoading.setReloadButtonText("点击重试");
                mSelectLoading.setErrorImage(R.drawable.error_content);
                mSelectLoading.setStatus(LoadingLayout.Error);
            }
        }
    }

    @Override
    public void success(List<ShopDetailsBean> data, boolean isTop, boolean isRefresh) {
        // The three views are bound and cleared together, so checking mSelectLoading also covers
        // mSelectRefresh.
        if (mSelectLoading != null) {
            mSelectLoading.setStatus(LoadingLayout.Success);
            mSelectRefresh.finishRefresh();
            mSelectRefresh.finishLoadMore();
        }
        // getAdv reads these at once, so they must be set before it is called.
        mIsTop = isTop;
        mTempData = data;
        // A top page replaces the list and then asks for an ad to insert. A later page larger than
        // 4 items is appended after the ad request ends. A smaller page is appended now.
        if (isTop) {
            mData.clear();
            mData.addAll(data);
            // The replaced list is not redrawn here; notifyDataSetChanged runs in the ad callback,
            // whether the ad loads or fails. Example: a 10-item first page becomes 11 rows with
            // the ad at index 3.
            getAdv();
        } else {
            // Example: a 5-item page waits for the ad and is appended with it, while a 4-item page
            // is appended at once without one.
            if (data != null && data.size() > 4) {
                getAdv();
            } else {
                mData.addAll(data);
                mSelectGoodsAdatapter.notifyDataSetChanged();
            }
        }
    }

    private void getAdv() {
        // Copied into finals so that a later success, which overwrites the fields, does not change
        // what this ad callback inserts.
        final boolean isTop = mIsTop;
        final List<ShopDetailsBean> page = mTempData;
        QuadNativeAdLoadListener listener = new QuadNativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(QuadNativeAd quadNativeAd) {

                JSONObject jsonObject = quadNativeAd.getContent();
                // The ad row takes the ad's title, and its desc as subtitle. is_tmall 3 lets
                // convert and the click listener treat the row as an ad.
                ShopDetailsBean bean = new ShopDetailsBean();
                // If contentimg is missing or empty, the JSONException is caught, the cover stays
                // unset, and the row is still added.
                try {
                    bean.setCover(jsonObject.getJSONArray("contentimg").get(0).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bean.setTitle(jsonObject.optString("title"));
                bean.setSubtitle(jsonObject.optString("desc"));
                bean.setIs_tmall(3);
                // Registered before insertion so that convert can find the ad when the row is
                // first bound.
                mAdMap.put(bean, quadNativeAd);
                // the ad is inserted as the fourth item of the list
                if (isTop) {
                    // A top page gets the ad only when it has more than 4 rows; otherwise the ad
                    // is left out and only the redraw runs.
                    if (mData.size() > 4) {
                        mData.add(3, bean);
                    }
                } else {

                    // The ad goes at index 3 of the new page, not of the whole list. With 20 rows
                    // shown and a 10-item page, it lands at overall index 23.
                    page.add(3, bean);
                    mData.addAll(page);
                }
                mSelectGoodsAdatapter.notifyDataSetChanged();
            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                // On failure an appended page is added to mData without an ad, and the adapter is
                // refreshed.
                if (!isTop) {
                    mData.addAll(page);
                }
                mSelectGoodsAdatapter.notifyDataSetChanged();
            }
        };
        QuadNativeAdLoader adLoader = QUAD.getNativeAdLoader(getActivity(), "18121701", listener);
        if (adLoader != null) {
            adLoader.loadAds();
        } else {
            // With no loader the page goes on as when the ad fails to load.
            listener.onAdLoadFailed(0, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
