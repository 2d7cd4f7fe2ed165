/*
 * Shows a pull-to-refresh product feed whose first row is a header holding a tag grid, a
 * horizontal topic strip and a horizontal ranking strip, and mixes native ad rows into the feed.
 * initData creates the presenter, and lazyLoad calls loadData once the fragment is both prepared
 * and visible. The presenter then answers through success, error, getSpeSuccess and
 * getRankSuccess. success filters each batch and writes it into mData, either directly or through
 * mTempData, then asks for permissions and calls getAds. The ad listener places an ad bean at
 * index 3 and records it in mAdMap, which the show and click handlers later read.
 */
package com.elledor.module_home.coupon.selected;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elledor.module_home.coupon.entity.AlbumShopBean;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.module_home.coupon.detail.CouponDetailsActivity;
import com.elledor.module_home.coupon.detail.GoodsDetailsActivity;
import com.elledor.module_home.coupon.hot.GoodsRankingActivity;
import com.elledor.module_home.coupon.selected.delegate.GoodsItemDelagate;
import com.elledor.module_home.coupon.selected.delegate.TagGoodsDelagate;
import com.elledor.module_home.coupon.special.SpecialActivity;
import com.elledor.module_home.coupon.tag.TagActivity;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of SelectContract; the fields below are shared between the adapters built
 * in initView and the presenter callbacks.
 */
public class SelectedFragment extends BaseFragment implements SelectContract.SelectView {
    @BindView(R2.id.select_recyclerview)
    RecyclerView mSelectRecclerview;
    @BindView(R2.id.select_refresh)
    SmartRefreshLayout mSelectRefresh;
    private View mView;
    /**
     * Backs the main feed adapter; because the wrapper adds one header row, feed row p maps to
     * mData index p - 1.
     */
    private List<ShopDetailsBean> mData = new ArrayList<>();
    private List<ShopDetailsBean> mSpeData = new ArrayList<>();
    private List<ShopDetailsBean> mRankData = new ArrayList<>();
    /**
     * One-based page number: load-more raises it before requesting, pull-to-refresh resets it to
     * 1, and error lowers it by one while it is above 1.
     */
    private int mPage = 1;
    private List<String> mTagsList = new ArrayList<>();
    private CommonAdapter<String> mItemAdatapter;
    private RecyclerView mItemRecyclerView;
    private MultiItemTypeAdapter mMultiItemTypeAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private RecyclerView mSpecialList;
    private ImageView mShopCar;
    private CommonAdapter<ShopDetailsBean> mSpeGoodsAdatapter;
    /**
     * mIsPrepared is set in initData and mIsInited on the first loadData; together they make
     * lazyLoad fetch only once.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;
    private SelectPresenter mPresenter;
    private RecyclerView mRankGoodsList;
    private CommonAdapter<ShopDetailsBean> mRankdatapter;
    LinearLayout mSpeBtn;
    LinearLayout mTopBtn;
    @BindView(R2.id.select_loading)
    LoadingLayout mSelectLoading;
    /**
     * Identity keys tie each ad row to the exact bean created in onAdLoadSuccess, even if
     * ShopDetailsBean defines equals; the show callback and ad clicks read it.
     */
    private final Map<ShopDetailsBean, QuadNativeAd> mAdMap = new IdentityHashMap<>();
    /**
     * Identity set of ads already reported as shown, so rebinding a row while scrolling does not
     * report the same ad again.
     */
    private final Set<QuadNativeAd> mShownAds = Collections.newSetFromMap(new IdentityHashMap<QuadNativeAd, Boolean>());
    /**
     * Copy of the isRefresh flag from the latest success; getAds takes a snapshot of it for its
     * listener.
     */
    private boolean mIsTop;

    /**
     * Icons for the tag grid, read by the same position as mTagsList, so both need the same length
     * and order (eight entries).
     */
    int[] images = {
            R.drawable.icon_yixian,
            R.drawable.icon_99_baoyou,
            R.drawable.icon_goods_select,
            R.drawable.icon_juhuasuan,
            R.drawable.icon_qinaggou,
            R.drawable.icon_quan,
            R.drawable.icon_jinkou,
            R.drawable.icon_find_quan
    };
    /**
     * Load-more batch waiting for an ad; success sets it only for batches of more than four items.
     */
    private List<ShopDetailsBean> mTempData;
    /**
     * Badges for the first three ranking rows; the ranking convert reads this array only for
     * positions 0 to 2.
     */
    int[] mRankImages = {
            R.drawable.icon_ranking_1,
            R.drawable.icon_ranking_2,
            R.drawable.icon_ranking_3,
    };

    public static SelectedFragment newInstance() {
        SelectedFragment allFragment = new SelectedFragment();
        // A new instance starts uninitialised so that the first visible lazyLoad performs the
        // fetch.
        allFragment.mIsInited = false;
        return allFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_selected, container, false);
        return mView;
    }

    @Override
    protected void initData() {
        // The flag is set and the presenter created before lazyLoad, because lazyLoad checks
        // mIsPrepared and loadData calls the presenter.
        mIsPrepared = true;
        mPresenter = new SelectPresenter(this);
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
        // The list is cleared before the eight labels are added so a repeat call does not double
        // it; the tag click handler branches on positions 0, 1, 2 and 7, so the order matters.
        mTagsList.clear();
        mTagsList.add("媒体精选");
        mTagsList.add("9.9包邮");
        mTagsList.add("品牌优选");
        mTagsList.add("聚划算");
        mTagsList.add("淘抢购");
        mTagsList.add("大额券");
        mTagsList.add("进口优品");
        mTagsList.add("找券指南");


        mSelectRefresh.setEnableLoadMore(true);
        mSelectRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        mSelectRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // This header becomes the only header of the wrapper, which is why feed clicks subtract
        // one from the position.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_select_goods, null);
        mSpeBtn = view.findViewById(R.id.spe_btn);
        mTopBtn = view.findViewById(R.id.top_btn);
        mShopCar = view.findViewById(R.id.shop_car_btn);
        mItemRecyclerView = view.findViewById(R.id.select_item_view);
        mSpecialList = view.findViewById(R.id.select_special_list);
        mRankGoodsList = view.findViewById(R.id.rank_goods_list);
        // Two managers are made because a LayoutManager can be attached to only one RecyclerView;
        // both strips scroll horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSpecialList.setLayoutManager(manager);
        mRankGoodsList.setLayoutManager(manager1);

        // A four-column grid lays the eight tags out in two rows; nested scrolling is off so the
        // grid does not take scroll gestures from the outer feed.
        mItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mItemRecyclerView.setNestedScrollingEnabled(false);
        //Rank热销榜适配
        mRankdatapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_rank_shop, mRankData) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean shopBean, int position) {
                holder.setText(R.id.rank_goods_title, shopBean.getTitle() + "");
                holder.setText(R.id.rank_goods_subtitle, "券后 ￥" + shopBean.getPrice_behind());
                TextView pre = holder.getView(R.id.rank_goods_q);
                pre.setText("￥" + shopBean.getPrice_pre());
                // OR-ing in the strike-through flag keeps the existing paint flags and crosses out
                // the original price.
                pre.getPaint().setFlags(pre.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ImageView cover = holder.getView(R.id.rank_goods_cover);
                RequestOptions yearOptions = RequestOptions
                        .errorOf(R.drawable.load_error)
                        .placeholder(R.drawable.video_loading_bg);
                Glide.with(mContext).load(shopBean.getCover()).apply(yearOptions).into(cover);

                ImageView rankImg = holder.getView(R.id.ranking_img);
                // The badge is hidden first because recycled holders may still carry one from an
                // earlier top-three row; for example position 5 stays hidden and position 0 shows
                // the first badge.
                rankImg.setVisibility(View.GONE);
                if (position < 3) {
                    rankImg.setVisibility(View.VISIBLE);
                    rankImg.setImageResource(mRankImages[position]);
                }
            }
        };
        mRankGoodsList.setAdapter(mRankdatapter);

        //专题适配器
        mSpeGoodsAdatapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_special_shop, mSpeData) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean shopBean, int position) {
                holder.setText(R.id.spe_title, shopBean.getTitle() + "");
                holder.setText(R.id.spe_subtitle, shopBean.getSubtitle());
                ImageView cover = holder.getView(R.id.spe_cover);
                RequestOptions yearOptions = RequestOptions
                        .errorOf(R.drawable.load_error)
                        .placeholder(R.drawable.video_loading_bg);
                Glide.with(mContext).load(shopBean.getCover()).apply(yearOptions).into(cover);
            }
        };
        mSpecialList.setAdapter(mSpeGoodsAdatapter);

        //普通数据和tag适配器
        mMultiItemTypeAdapter = new MultiItemTypeAdapter(getContext(), mData);
        mMultiItemTypeAdapter.addItemViewDelegate(new TagGoodsDelagate(getActivity(), new TagGoodsDelagate.TagGoodsLisenter() {
            @Override
            public void onAdvShow(View itemView, ShopDetailsBean bean) {
                try {
                    // The visible ad row is reported once, to the ad object it was built from.
                    QuadNativeAd ad = mAdMap.get(bean);
                    if (mShownAds.add(ad)) {
                        ad.onAdShowed(itemView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
        mMultiItemTypeAdapter.addItemViewDelegate(new GoodsItemDelagate(getActivity()));

        //顶部标签适配器
        mItemAdatapter = new CommonAdapter<String>(getActivity(), R.layout.item_select_section_, mTagsList) {
            @Override
            protected void convert(ViewHolder holder, String tag, int position) {
                holder.setText(R.id.item_text, tag);
                ImageView cover = holder.getView(R.id.item_cover);
                RequestOptions newOptions = RequestOptions
                        .errorOf(R.drawable.load_error)
                        .placeholder(R.drawable.jc_loading_bg);
                // The icon is loaded by resource id from images at the same position as the label,
                // so a label without a matching icon would index past the array.
                Glide.with(mContext).load(images[position]).apply(newOptions).into(cover);
            }
        };

        //添加头部
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mMultiItemTypeAdapter);
        mHeaderAndFooterWrapper.addHeaderView(view);
        mSelectRecclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mSelectRecclerview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayout.HORIZONTAL, 2, ContextCompat.getColor(getContext(), R.color.global_background)));
        mSelectRecclerview.setAdapter(mHeaderAndFooterWrapper);


        mSelectRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request, and isRefresh false sends the result down
                // the append path of success.
                mPage = mPage + 1;
                mPresenter.getSelctList("1", mPage, false, true);
            }
        });

        mSelectRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh starts again from page 1, and isRefresh true makes success
                // replace mData.
                mPage = 1;
                mPresenter.getSelctList("1", mPage, true, true);
            }
        });

        setListener();
    }

    /**
     * Requests one native ad for the placement id; the listener finishes the list update that
     * success put off, for both the refresh path and the load-more path.
     */
    private void getAds() {
        Log.e("getAdvs", "getAds");
        // The batch and its path are kept for this request, so a later success cannot change them.
        final boolean isTop = mIsTop;
        final List<ShopDetailsBean> tempData = mTempData;
        QuadNativeAdLoadListener listener = new QuadNativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(QuadNativeAd quadNativeAd) {
                //在此获取到广告对象，后即可对广告内容进行要求的UI展示
                Log.e("getAdvs", "success");
                JSONObject object = quadNativeAd.getContent();
                // A fresh bean instance is used, so the identity map cannot confuse it with a feed
                // item.
                ShopDetailsBean advBean = new ShopDetailsBean();
                mAdMap.put(advBean, quadNativeAd);
                try {
                    // The first entry of the contentimg array becomes the cover; if that array is
                    // missing the bean is kept without a cover.
                    advBean.setCover(object.getJSONArray("contentimg").get(0).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                advBean.setTitle(object.optString("title"));
                advBean.setSubtitle(object.optString("desc"));
                // is_tmall 3 marks the bean as an ad, and the feed click handler uses it to send
                // clicks to the ad rather than to a detail screen.
                advBean.setItem_id(100);
                advBean.setIs_tmall(3);
                Log.e("advs", mIsTop + "***" + mData.size() + "****" + advBean.getTitle());
                // isTop holds the isRefresh flag of the success that asked for this ad, so the ad
                // goes into the first page after a refresh or into that page's batch.
                if (isTop) {
                    // On a refreshed first page of 10 items the ad becomes index 3 (feed row 4)
                    // and the old items 3 to 9 move to 4 to 10; with four or fewer items no ad is
                    // inserted.
                    if (mData.size() > 4) {
                        mData.add(3, advBean);
                    }
                } else {
                    // On load-more, success stores a batch in mTempData only when it has more than
                    // four items, so index 3 exists. The batch is added to mData here once the ad
                    // sits inside it, or without an ad when no ad loads.
                    tempData.add(3, advBean);
                    mData.addAll(tempData);

                }
                // The wrapper is notified so the header and all feed rows rebind after the insert.
                mSpeGoodsAdatapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }

            // On failure the lists are still refreshed, and on load-more the batch in mTempData is
            // added to mData without an ad.
            @Override
            public void onAdLoadFailed(int code, String msg) {
                //在此对加载失败进行容错处理
                Log.e("getAdvs", "failed---" + msg + "---" + code);
                // On the refresh path success has already filled mData, so nothing is added;
                // tempData is null until the first large load-more batch.
                if (!isTop && tempData != null) {
                    mData.addAll(tempData);
                }
                mSpeGoodsAdatapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        };
        // The loader may be null, and that case is handled below.
        QuadNativeAdLoader loader = QUAD.getNativeAdLoader(getActivity(), "18121701", listener);
        if (loader != null) {
            loader.loadAds();
        } else {
            // With no loader the page goes on as when the ad fails to load.
            listener.onAdLoadFailed(0, null);
        }
    }

    /**
     * Attaches click handlers to the header views and all adapters; it runs at the end of
     * initView, after they have been created.
     */
    private void setListener() {

        mShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CouponDetailsActivity.class);
                startActivity(intent);
            }
        });

        mTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsRankingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Subtracting one skips the header row, which has no entry in mData.
                ShopDetailsBean bean = mData.get(position - 1);
                if (bean.getIs_tmall() != 3) {
                    // An item_id of 0 opens TagActivity as a topic, with the bean id as tag and
                    // isSpe true; any other id opens GoodsDetailsActivity with the item id as a
                    // string.
                    if (bean.getItem_id() == 0) {
                        String albumName = bean.getId() + "";
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", albumName);
                        bundle.putBoolean("isSpe", true);
                        Intent intent = new Intent(getContext(), TagActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("itemId", bean.getItem_id() + "");
                        Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // Ad rows hand the click and the row view to the ad object that was recorded
                    // for this bean in mAdMap.
                    mAdMap.get(bean).onAdClick(getActivity(), holder.itemView, "10", "10", "10", "10");
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRankdatapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The ranking adapter has no header, so the position indexes mRankData directly.
                ShopDetailsBean bean = mRankData.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("itemId", bean.getItem_id() + "");
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mItemAdatapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 1 opens the ranking screen with type 2, position 2 opens the brand
                // screen, and position 7 does nothing; every other position opens TagActivity with
                // isSpe false.
                if (position == 1) {
                    //直接跳转排行榜
                    Intent intent = new Intent(getActivity(), GoodsRankingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 2) {
                    //直接跳转品牌专区
                    Intent intent = new Intent(getActivity(), SpecialActivity.class);
                    startActivity(intent);
                } else if (position == 7) {
                    //找券指南：不跳转
                } else {
                    String tag = mTagsList.get(position);
                    Bundle bundle = new Bundle();
                    // Position 0 sends a different tag string from the label shown in the grid.
                    if (position == 0) {
                        tag = "一县一品";
                        bundle.putString("tag", tag);
                    } else {
                        bundle.putString("tag", tag);
                    }
                    bundle.putBoolean("isSpe", false);
                    Intent intent = new Intent(getActivity(), TagActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mSpeGoodsAdatapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A topic card opens TagActivity with its id and isSpe true, the same way a feed
                // item with item_id 0 does.
                String tag = mSpeData.get(position).getId() + "";
                Bundle bundle = new Bundle();
                bundle.putString("tag", tag);
                bundle.putBoolean("isSpe", true);
                Intent intent = new Intent(getContext(), TagActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mSelectLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View V) {
                // Retry runs the full first load again with the current mPage.
                loadData();
            }
        });
    }

    /**
     * mIsInited is set first so that later visibility changes do not fetch again; isRefresh true
     * makes success replace mData, and the loading state stays until success or error.
     */
    private void loadData() {
        mIsInited = true;
        mPresenter.getSelctList("1", mPage, true, false);
        mPresenter.getSpecialList();
        mPresenter.getRankGoodsList();
        mSelectLoading.setStatus(LoadingLayout.Loading);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a load; hiding the fragment does nothing.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        // Loading needs all three conditions: the fragment is visible, initData has run, and no
        // load has started yet.
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }

        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void error(boolean isRefresh) {
        // A failed pull stops the indicator and shows a toast. A failed first load switches the
        // loading layout to its error state with a retry button.
        if (isRefresh) {
            // The page goes back one step only above 1, so a failed load-more of page 3 retries
            // page 3 next time and the page never drops below 1.
            if (mPage > 1) {
                mPage--;
            }
            if (mSelectRefresh != null) {
                // Both indicators are finished because this callback does not say whether a
                // refresh or a load-more was running.
                mSelectRefresh.finishRefresh();
                mSelectRefresh.finishLoadMore();
            }
            showToastWithDuration("获取失败", Toast.LENGTH_LONG);
        } else {
            if (mSelectLoading != null) {
                mSelectLoading.setErrorText("获取失败");
                mSelectLoading.setReloadButtonText("点击重试");
                mSelectLoading.setErrorImage(R.drawable.error_content);
                mSelectLoading.setStatus(LoadingLayout.Error);
            }
        }
    }

    @Override
    public void success(List<ShopDetailsBean> data, boolean isRefresh, boolean isLoadmore) {
        // The tag grid adapter is attached only after the first successful load, so the header
        // grid stays empty until then. Views are unbound once the fragment is destroyed.
        if (mSelectLoading == null) {
            return;
        }
        mItemRecyclerView.setAdapter(mItemAdatapter);
        mSelectLoading.setStatus(LoadingLayout.Success);
        mSelectRefresh.finishRefresh();
        mSelectRefresh.finishLoadMore();
        Log.e("getAdvs", "getAds" + isRefresh);
        // getAds reads this flag to decide whether the ad goes into the refreshed list or into the
        // pending load-more batch.
        mIsTop = isRefresh;
        //筛选
        searchShop(data);

        if (isRefresh) {
            mData.clear();
            mData.addAll(data);
            // On refresh mData is replaced here, and the adapters are notified from the ad
            // listener that getAds sets up.
            MPermissionUtils.requestPermissions(SelectedFragment.this, 1,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    Log.e("getAdvs", "成功");
                    getAds();
                }

                @Override
                public void onPermissionDenied() {
                    Log.e("getAdvs", "失败");
                    MPermissionUtils.showTipsDialog(getActivity());
                }
            });
        } else {
            // A load-more batch of more than four items waits in mTempData and reaches mData in
            // the ad listener, so a batch of 10 arrives as 11 rows with the ad; smaller batches
            // are appended at once without an ad.
            if (data != null && data.size() > 4) {
                mTempData = data;
                MPermissionUtils.requestPermissions(SelectedFragment.this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                        new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Log.e("getAdvs", "成功");
                        getAds();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Log.e("getAdvs", "失败");
                        MPermissionUtils.showTipsDialog(getActivity());
                    }
                });
            } else {
                mData.addAll(data);
                mSpeGoodsAdatapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        }
    }


    // 去掉品牌专区列表为空的商品
    private void searchShop(List<ShopDetailsBean> data) {
        // Drops beans whose ppzc list exists but is empty, and keeps beans whose ppzc is null.
        // After each removal i steps back so the element that moved into index i is checked too:
        // for [a, empty, empty, b] both empty entries are removed.
        for (int i = 0; i < data.size(); i++) {
            ShopDetailsBean bean = data.get(i);
            if (bean.getPpzc() != null) {
                if (bean.getPpzc().size()==0){
                    data.remove(i);
                    i--;
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the one success passes to MPermissionUtils; any result for that
        // code starts an ad load, and grantResults is not read.
        if (requestCode == 1) {
            getAds();
        }
    }

    @Override
    public void getSpeSuccess(AlbumShopBean albumShopBean) {
        // The topic list is replaced here on each load.
        mSpeData.clear();
        mSpeData.addAll(albumShopBean.getData());
        mSpeGoodsAdatapter.notifyDataSetChanged();
    }

    @Override
    public void getSpeErrpr() {

    }


    @Override
    public void getRankSuccess(AlbumShopBean albumShopBean) {
        // The ranking list is replaced here on each load.
        mRankData.clear();
        mRankData.addAll(albumShopBean.getData());
        mRankdatapter.notifyDataSetChanged();
    }

    @Override
    public void getRankError() {

    }
}
