/*
 * Shows one coupon category as a scrolling list of goods under a header. The header holds a
 * four-column sub-tag grid and two horizontal strips: a ranked list and a second list fetched with
 * a fixed tag. Data loads lazily through AlbumPresenter once the view is built and the page is
 * visible, and the presenter answers through the AlbumView callbacks onSuccess, onError,
 * successRank and successGoods99. onSuccess filters each page, then either puts it into mData
 * directly or routes it through getAds, which may insert one native ad item at index 3. Ad items
 * are marked with is_tmall 3 and mapped to their ad object in mAdMap, which the impression and
 * click handlers read.
 */
package com.elledor.module_home.coupon.list;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.elledor.module_home.coupon.entity.ShopTagsBean;
import com.elledor.module_home.coupon.detail.GoodsDetailsActivity;
import com.elledor.module_home.coupon.hot.GoodsRankingActivity;
import com.elledor.module_home.coupon.selected.delegate.GoodsItemDelagate;
import com.elledor.module_home.coupon.selected.delegate.TagGoodsDelagate;
import com.elledor.module_home.coupon.tag.TagActivity;
import com.elledor.module_home.coupon.tag.TagDetailsActivity;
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

public class AlbumFragment extends BaseFragment implements AlbumContract.AlbumView {

    /**
     * Argument keys: ARG_PARAM1 carries the category name and ARG_PARAM2 the serializable list of
     * sub-tags shown in the header grid.
     */
    private static final String ARG_PARAM1 = "tagName";
    private static final String ARG_PARAM2 = "secName";

    private LinearLayout mTopBtn;

    @BindView(R2.id.album_recyclerview)
    RecyclerView mAlbumRecyclerview;
    @BindView(R2.id.album_loading)
    LoadingLayout mAlbumLoading;
    @BindView(R2.id.refresh)
    SmartRefreshLayout mRefresh;

    private View mRootView;//缓存Fragment view
    /**
     * mIsPrepared is set once the view exists in initData, and mIsInited once loadData has
     * started; lazyLoad needs the first true and the second false.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;
    /**
     * Records whether the latest page replaced the list (first page) or is to be appended; the ad
     * callback in getAds reads it when the ad arrives, not when the request starts.
     */
    private boolean mIsTop;
    /**
     * Keyed by identity, so each ad item bean finds its own ad by reference, whatever its field
     * values are.
     */
    private final Map<ShopDetailsBean, QuadNativeAd> mAdMap = new IdentityHashMap<>();
    /**
     * Identity set of ads already reported as shown; add returns false for a repeat, which keeps
     * onAdShowed to one call per ad object.
     */
    private final Set<QuadNativeAd> mShownAds = Collections.newSetFromMap(new IdentityHashMap<QuadNativeAd, Boolean>());
    private String mTagName;

    /**
     * Current page: load more raises it, refresh resets it to 1, and onError lowers it after a
     * failed load more.
     */
    private int mPage = 1; //页码
    private AlbumPresenter mAlbumPresenter;
    /**
     * Last page passed to onSuccess, already filtered by searchShop; getAds takes its own
     * reference to it when the ad request starts.
     */
    private List<ShopDetailsBean> mTempData;

    private CommonAdapter<ShopDetailsBean> mRankdatapter;
    private RecyclerView mRankGoodsList;
    private RecyclerView mGoods99List;
    private CommonAdapter<ShopDetailsBean> mGoods99Atapter;
    private LinearLayout mSpeBtn;

    /**
     * Stores the category name and sub-tag list in the fragment arguments, where onCreate reads
     * them back.
     */
    public static AlbumFragment newInstance(String param1, ArrayList<ShopTagsBean.SecTagsBean> param2) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible is one of the two triggers of lazyLoad; initData is the other, so
        // whichever happens last starts the load.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        // Loads only when the page is visible, the view is ready and nothing has loaded yet.
        // Example: visibility arrives before initData, so mIsPrepared is false and nothing
        // happens; initData then calls lazyLoad and the load runs.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
            // The retry button of the error state calls loadData directly, so it does not depend
            // on the mIsInited check.
            mAlbumLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    loadData();
                }
            });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTagName = getArguments().getString(ARG_PARAM1);
            // Cast back to the list type that newInstance stored.
            mSceTags = (ArrayList<ShopTagsBean.SecTagsBean>) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_goods_list, container, false);
        return mRootView;
    }

    @Override
    protected void initData() {
        // BaseFragment builds the view once and keeps it, so this runs once per instance and the
        // grid adapter set in onSuccess stays attached.
        mIsPrepared = true;
        // The presenter must exist before lazyLoad, because loadData calls into it.
        mAlbumPresenter = new AlbumPresenter(this);
        lazyLoad(); //初始化的时候去加载数据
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


    private void loadData() {
        // Set first, so a later lazyLoad call from visibility or initData does not start a second
        // load.
        mIsInited = true;
        // First page with isTop true, so onSuccess replaces the list, and isRefresh false, so a
        // failure shows the full-page error state instead of a toast.
        mAlbumPresenter.getAlbumShop(mTagName, true, mPage, false);
        mAlbumLoading.setStatus(LoadingLayout.Loading);
        // The two header strips are requested alongside the page; their answers arrive in
        // successRank and successGoods99.
        mAlbumPresenter.getRankList(mTagName);
        mAlbumPresenter.getGoods99List(mTagName);
    }


    /**
     * Sub-tags from the arguments; the header grid shows them, and its click handler indexes into
     * the same list.
     */
    private ArrayList<ShopTagsBean.SecTagsBean> mSceTags;

    private RecyclerView mItemRecyclerView;
    private CommonAdapter<ShopTagsBean.SecTagsBean> mItemAdatapter;
    private MultiItemTypeAdapter mMultiItemTypeAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    @Override
    protected void initView() {
        mRefresh.setEnableLoadMore(true);
        mRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        mRefresh.setRefreshFooter(new ClassicsFooter(getContext()));

        // Inflated without a parent and later added to the wrapper as its one header view, which
        // shifts every list position by one.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.album_header, null);
        mRankGoodsList = (RecyclerView) header.findViewById(R.id.rank_goods_list);
        mGoods99List = (RecyclerView) header.findViewById(R.id.goods_99_list);

        mSpeBtn = (LinearLayout) header.findViewById(R.id.spe_btn);
        mTopBtn = (LinearLayout) header.findViewById(R.id.top_btn);

        initHead();
        mItemRecyclerView = (RecyclerView) header.findViewById(R.id.group_item_view);
        // Four-column grid with nested scrolling turned off, so it moves with the outer list
        // instead of scrolling on its own.
        mItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mItemRecyclerView.setNestedScrollingEnabled(false);
        mItemAdatapter = new CommonAdapter<ShopTagsBean.SecTagsBean>(getActivity(), R.layout.item_album_section_, mSceTags) {
            @Override
            protected void convert(ViewHolder holder, ShopTagsBean.SecTagsBean o, int position) {
                holder.setText(R.id.item_text, o.getCat2());
                ImageView itemCover = holder.getView(R.id.item_cover);
                Glide.with(mContext)
                        .load(o.getUrl())
                        .apply(new RequestOptions()
                                .error(R.drawable.load_error)
                                .placeholder(R.drawable.jc_loading_bg))
                        .into(itemCover);
            }
        };
        mItemAdatapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the details screen for the tapped sub-tag, passing both the category and
                // the sub-tag name.
                String sectag = mSceTags.get(position).getCat2();
                Bundle bundle = new Bundle();
                bundle.putString("tag", mTagName);
                bundle.putString("secTag", sectag);
                Intent intent = new Intent(getContext(), TagDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Backed by mData itself, so changes to mData appear after a notify on the wrapper.
        mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(getContext(), mData);

        // Two delegates share the list: TagGoodsDelagate, whose listener reports ad impressions,
        // and GoodsItemDelagate; the delegates decide which of them draws each item.
        mMultiItemTypeAdapter.addItemViewDelegate(new TagGoodsDelagate(getActivity(), new TagGoodsDelagate.TagGoodsLisenter() {
            @Override
            public void onAdvShow(View view, ShopDetailsBean bean) {
                try {
                    // Reports the impression once, to the ad this item was built from in getAds.
                    QuadNativeAd ad = mAdMap.get(bean);
                    if (mShownAds.add(ad)) {
                        ad.onAdShowed(view);
                    }
                } catch (JSONException e) {
                    // A failed report is only printed, and the ad is already in mShownAds, so it
                    // is not reported again.
                    e.printStackTrace();
                }
            }
        }));

        mMultiItemTypeAdapter.addItemViewDelegate(new GoodsItemDelagate(getActivity()));

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<ShopDetailsBean>(mMultiItemTypeAdapter);
        mHeaderAndFooterWrapper.addHeaderView(header);
        mAlbumRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row divider drawn in the global background colour.
        mAlbumRecyclerview.addItemDecoration(new RecycleViewDivider(getContext(), 0, 2, ContextCompat.getColor(getContext(), R.color.global_background)));
        mAlbumRecyclerview.setAdapter(mHeaderAndFooterWrapper);

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number goes up before the request; onError steps it back on failure.
                mPage++;
                // isTop false makes onSuccess append this page instead of replacing the list.
                mAlbumPresenter.getAlbumShop(mTagName, false, mPage, true);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over at page 1 with isTop true, so onSuccess replaces mData;
                // isRefresh true makes a failure stop the pull indicators and show a toast.
                mPage = 1;
                mAlbumPresenter.getAlbumShop(mTagName, true, mPage, true);
            }
        });
        mMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The header takes position 0, so one is subtracted. Example: the first goods row
                // has position 1 and reads mData.get(0).
                ShopDetailsBean shopDetailsBean = mData.get(position - 1);
                // is_tmall 3 marks items built from ads in getAds. Other items open a tag page
                // when their item id is 0, and the goods details screen otherwise.
                if (shopDetailsBean.getIs_tmall() != 3) {
                    if (shopDetailsBean.getItem_id() == 0) {
                        // The bean's id becomes the tag, and isSpe is set for TagActivity.
                        String tag = shopDetailsBean.getId() + "";
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", tag);
                        bundle.putBoolean("isSpe", true);
                        Intent intent = new Intent(getContext(), TagActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("itemId", shopDetailsBean.getItem_id() + "");
                        Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // Ad items pass the tap on to the ad object found for this bean in mAdMap.
                    mAdMap.get(shopDetailsBean).onAdClick(getActivity(), holder.itemView, "10", "10", "10", "10");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Backing list of the main adapter: cleared on a first-page success, appended to on later
     * pages, and the target of the ad item.
     */
    private List<ShopDetailsBean> mData = new ArrayList<>();


    /**
     * Badges for the first three ranks, indexed by adapter positions 0 to 2.
     */
    int[] mRankImages = new int[]{
            R.drawable.icon_ranking_1,
            R.drawable.icon_ranking_2,
            R.drawable.icon_ranking_3
    };

    private List<ShopDetailsBean> mRankData = new ArrayList<>();
    private List<ShopDetailsBean> mGoods99Data = new ArrayList<>();

    /**
     * Sets up both horizontal header strips with adapters over mRankData and mGoods99Data, their
     * click handlers, and the two buttons that open the ranking screen.
     */
    private void initHead() {

        LinearLayoutManager layoutManager99 = new LinearLayoutManager(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager99.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGoods99List.setLayoutManager(layoutManager99);
        mRankGoodsList.setLayoutManager(layoutManager);
        // Both strips use the same item layout; only the rank strip adds position badges.
        mRankdatapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_rank_shop, mRankData) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean bean, int position) {
                holder.setText(R.id.rank_goods_title, bean.getTitle() + "");
                holder.setText(R.id.rank_goods_subtitle, "券后 ￥" + bean.getPrice_behind());
                TextView priceQ = holder.getView(R.id.rank_goods_q);
                priceQ.setText("￥" + bean.getPrice_pre());
                // The strike-through flag is added to the existing paint flags.
                priceQ.getPaint().setFlags(priceQ.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                ImageView rankc = holder.getView(R.id.rank_goods_cover);

                Glide.with(mContext)
                        .load(bean.getCover())
                        .apply(new RequestOptions()
                                .error(R.drawable.load_error)
                                .placeholder(R.drawable.video_loading_bg)
                        )
                        .into(rankc);

                // Views are recycled, so the badge is cleared at position 3 or later.
                ImageView rankImg = holder.getView(R.id.ranking_img);
                // Example: position 0 shows mRankImages[0], and position 5 shows no badge.
                if (position < 3) {
                    rankImg.setImageResource(mRankImages[position]);
                } else {
                    rankImg.setImageDrawable(null);
                }

            }
        };
        mRankGoodsList.setAdapter(mRankdatapter);

        mGoods99Atapter = new CommonAdapter<ShopDetailsBean>(getActivity(), R.layout.item_rank_shop, mGoods99Data) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean o, int position) {
                holder.setText(R.id.rank_goods_title, o.getTitle() + "");
                holder.setText(R.id.rank_goods_subtitle, "券后 ￥" + o.getPrice_behind());
                TextView priceQ = holder.getView(R.id.rank_goods_q);
                priceQ.setText("￥" + o.getPrice_pre());
                priceQ.getPaint().setFlags(priceQ.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                ImageView rankc = holder.getView(R.id.rank_goods_cover);

                Glide.with(mContext)
                        .load(o.getCover())
                        .apply(new RequestOptions()
                                .error(R.drawable.load_error)
                                .placeholder(R.drawable.video_loading_bg)
                        )
                        .into(rankc);

            }
        };
        mGoods99List.setAdapter(mGoods99Atapter);


        mRankdatapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // These strips have no header, so position indexes the list directly.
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

        mGoods99Atapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShopDetailsBean bean = mGoods99Data.get(position);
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

        mSpeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons open the same screen for the current category and differ only in
                // the type value: 2 here and 1 for mTopBtn.
                Intent intent = new Intent(getActivity(), GoodsRankingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("tag", mTagName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsRankingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("tag", mTagName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onError(boolean isRefresh) {
        // isRefresh is true for pull-to-refresh and load more, and false for the first load from
        // loadData. Example: loading page 3 fails, mPage goes back to 2, and the next load more
        // asks for 3 again; a failed refresh is already at 1 and stays there.
        if (isRefresh) {
            if (mPage > 1) {
                mPage--;
            }
            // Both indicators are stopped, because the callback does not say which gesture failed.
            if (mRefresh != null) {
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
            showToastWithDuration("获取失败", 1);
        } else {
            // The first load failed, so the whole page switches to the error state, whose retry
            // button calls loadData.
            if (mAlbumLoading != null) {
                mAlbumLoading.setErrorText("获取失败");
                mAlbumLoading.setReloadButtonText("点击重试");
                mAlbumLoading.setErrorImage(R.drawable.error_content);
                mAlbumLoading.setStatus(LoadingLayout.Error);
            }
        }
    }

    @Override
    public void onSuccess(List<ShopDetailsBean> data, boolean isTop, boolean isRefresh) {
        // The grid adapter is attached here, after data arrives, not in initView. This call runs
        // again on every success. Views are unbound once the fragment is destroyed.
        if (mAlbumLoading == null) {
            return;
        }
        mItemRecyclerView.setAdapter(mItemAdatapter);
        mAlbumLoading.setStatus(LoadingLayout.Success);
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        // searchShop filters data in place, before it is copied into mData or kept as mTempData.
        searchShop(data);
        mIsTop = isTop;
        mTempData = data;
        // First page: the list is replaced at once, and getAds may insert an ad at index 3
        // afterwards. Later page: with more than 4 items it is held until the ad request ends;
        // otherwise it is appended now, without an ad.
        if (mIsTop) {
            mData.clear();
            mData.addAll(data);
            getAds();
        } else {
            if (data != null && data.size() > 4) {
                getAds();
            } else {
                mData.addAll(data);
                mItemAdatapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes, in place, every bean whose ppzc list exists but is empty; beans with a null ppzc
     * stay. After a removal, i is decreased so the item that slid into that index is checked.
     * Example: with indices 0 to 2 and index 1 empty, the old index 2 becomes index 1 and is
     * checked next.
     */
    private void searchShop(List<ShopDetailsBean> data) {
        for (int i = 0; i < data.size(); i++) {
            ShopDetailsBean bean = data.get(i);
            if (bean.getPpzc()!=null && bean.getPpzc().size() == 0) {  //去除ppzc为空的商品
                data.remove(i);
                i--;
            }
        }
    }

    private void getAds() {
        // Each call asks for a new ad; the show and click handlers use the ad kept for each ad
        // item in mAdMap.
        final List<ShopDetailsBean> tempData = mTempData;
        // tempData holds the page from the onSuccess call that started this request, so the
        // callback adds that page even if mTempData has changed since.
        QuadNativeAdLoadListener listener = new QuadNativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(QuadNativeAd ad) {
                // The ad content is read as JSON: the first contentimg entry becomes the cover,
                // and title and desc become the title and subtitle.
                JSONObject jsonObject = ad.getContent();
                ShopDetailsBean bean = new ShopDetailsBean();
                // Mapped before the fields are filled, which works because the map keys on
                // identity, not on field values.
                mAdMap.put(bean, ad);
                try {
                    if (jsonObject.optJSONArray("contentimg") != null) {
                        bean.setCover(jsonObject.optJSONArray("contentimg").get(0).toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bean.setTitle(jsonObject.optString("title"));
                bean.setSubtitle(jsonObject.optString("desc"));
                bean.setIs_tmall(3);
                // First page: the ad goes to index 3 only if mData holds more than 4 items, so
                // with 4 or fewer it is not shown. Later page: the ad goes to index 3 of the held
                // page, which onSuccess sends here only with more than 4 items, and then the whole
                // page is appended.
                if (mIsTop) {
                    if (mData.size() > 4) {
                        mData.add(3, bean);
                    }
                } else {
                    tempData.add(3, bean);
                    mData.addAll(tempData);
                }
                mItemAdatapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String message) {
                // In paging mode the page waits in tempData and is appended here, so a failed ad
                // does not lose it.
                if (!mIsTop) {
                    mData.addAll(tempData);
                }
                mItemAdatapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        };
        QuadNativeAdLoader loader = QUAD.getNativeAdLoader(getActivity(), "18121701", listener);
        if (loader != null) {
            loader.loadAds();
        } else {
            // With no loader the page goes on as when the ad fails to load.
            listener.onAdLoadFailed(0, null);
        }
    }


    @Override
    public void successGoods99(AlbumShopBean bean) {
        // Results replace the earlier ones. This runs only from loadData, which runs once
        // per instance unless a reload is triggered.
        mGoods99Data.clear();
        mGoods99Data.addAll(bean.getData());
        mGoods99Atapter.notifyDataSetChanged();
        // Each button becomes visible only after its strip has received data.
        mSpeBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void successRank(AlbumShopBean bean) {
        mRankData.clear();
        mRankData.addAll(bean.getData());
        mRankdatapter.notifyDataSetChanged();
        mTopBtn.setVisibility(View.VISIBLE);
    }

    /**
     * A failed strip request changes nothing, so the strip and its button keep their previous
     * state.
     */
    @Override
    public void errorGoods99() {

    }

    @Override
    public void errorRank() {

    }
}
