/*
 * Shows one section's news feed as a pager page: a banner of top stories above a multi-style
 * RecyclerView list with house ads mixed in, an optional third-party native ad, pull-to-refresh
 * and load-more. Loading runs as a callback chain through the presenter. getHeaderNum answers with
 * setHeaderNum or setHeaderError, both call getAdvData, and its setAdvData or setAdvError call
 * getDatas, which ends in setDatas or an error callback. setDatas moves the first topNum items
 * into the banner and hands the rest to setNews, which styles them, converts them to
 * GlobalNewsBean rows, inserts ads and appends them to mDataList. The paging state in page, newsId
 * and advPostion is shared across these steps and is reset before every full reload.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.ad4.quad.base.QuadNativeAd;
import cn.com.ad4.quad.biyi.QUAD;
import cn.com.ad4.quad.listener.QuadNativeAdLoadListener;
import cn.com.ad4.quad.loader.QuadNativeAdLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.tools.ScreenUtils;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemOtherAdv;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTitleNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnion;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsStyleBean;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of the contract: each presenter callback below either continues the load
 * chain or ends it by stopping the refresh and load-more animations.
 */
public class InformationFragment extends ViewPageFragment implements InformationFragmentContract.InformationFragmentView {

    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Glide options for banner images: the large cover drawable as placeholder and on error,
     * loaded at high priority.
     */
    private RequestOptions options;
    /**
     * Rows bound to the adapter; the banner header is not in this list, so a data index is the
     * adapter position minus one.
     */
    private List<GlobalNewsBean> mDataList;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private InformationFragmentPresenter mPresenter;
    /**
     * Section key parsed as an integer: values of 1000000 or more page by counter, smaller ones by
     * the ID of the last loaded item.
     */
    private String sectionId;
    /**
     * Index into styleBeanList for the item being styled, written by isSpecial as a side effect
     * and read right after by setNews.
     */
    private int position;

    SimpleBannerView mInfomationBanner;

    private List<NewsBean> newsList;
    private List<NewsBean> bannerList;

    /**
     * Cursor for ID-paged sections: "0" asks for the first batch, then it holds the last loaded
     * item's ID, or "-1" after an empty batch.
     */
    private String newsId = "0";
    /**
     * Next page number for counter-paged sections; setNews increments it after each batch.
     */
    private int page = 1;
    /**
     * How many leading items of a full load go into the banner, capped by sectionBannerNum in
     * setHeaderNum.
     */
    private int topNum = 0;
    /**
     * Index of the next ad group in advList; reset to 0 before each request, so every batch starts
     * again from the first group.
     */
    private int advPostion = 0;
    private List<AdvHomeBean> advList;
    /**
     * List positions, counted from 1, that take a per-position style from styleBeanList; stays
     * null when no styles are configured.
     */
    private int[] pos;
    private boolean hasPicture;
    /**
     * Rows built for the current batch before they are appended to mDataList.
     */
    private List<GlobalNewsBean> indexList;
    /**
     * mFirst, isUp and mLast record the last native-ad row reported and the scroll direction, so
     * one ad is not reported on every frame while the list scrolls one way.
     */
    private int mFirst;
    boolean isUp = false;
    private int mLast;

    /**
     * The section ID is stored through a setter before the fragment is attached; onCreateView
     * reads it to start loading.
     */
    public static InformationFragment newInstance(String sectionId) {
        InformationFragment fragment = new InformationFragment();
        fragment.setSectionId(sectionId);
        return fragment;
    }

    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so when the pager recreates this page's view
        // the existing list, banner and data are reused and loading does not start again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_information, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            setListenter();
            // An empty section ID skips the network chain and shows the empty state right away.
            if (StringUtils.isNotEmpty(sectionId)) {
                mPresenter.getHeaderNum(sectionId);
            } else {
                setEmpty("暂无任何内容！");
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the cached root view from its old container, because a View can have only one
        // parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    private void initView() {
        // The loading mask stays visible until the first callback sets Success or an error state.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        advList = new ArrayList<>();
        bannerList = new ArrayList<>();
        newsList = new ArrayList<>();
        mPresenter = new InformationFragmentPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // Per-position styles come from app configuration. In global-style mode entry 0 is
        // skipped; otherwise every entry maps directly.
        List<NewsStyleBean> styleList = (List<NewsStyleBean>) ((AppContext) getActivity().getApplication()).getConfData().get("styleBeanList");
        if ((boolean) ((AppContext) getActivity().getApplication()).getConValue("globalStyle")) {
            if (styleList.size() > 0) {
                // Global mode puts styleList entry i into pos[i - 1]. Entries with position 0
                // leave a 0 slot, which isSpecial never matches because it compares against index
                // + 1. Example: positions [x, 2, 5] give pos = [2, 5].
                pos = new int[styleList.size() - 1];
                for (int i = 1; i < styleList.size(); i++) {
                    if (styleList.get(i).getPosition() != 0) {
                        pos[i - 1] = styleList.get(i).getPosition();
                    }
                }
            }
        } else {
            if (styleList != null && styleList.size() > 0) {
                // Non-global mode copies every position as is, so pos[i] pairs with styleList
                // entry i.
                pos = new int[styleList.size()];
                for (int i = 0; i < styleList.size(); i++) {
                    pos[i] = styleList.get(i).getPosition();
                }
            }
        }
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a one-pixel divider in the level-4 gray between rows.
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL,
                1, ContextCompat.getColor(getContext(), R.color.global_gray_lv4)));
        // The banner header is inflated without a parent. The wrapper adds it as adapter position
        // 0, which is why data indexes elsewhere are adapter positions minus one.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_infomation_layout, null);
        mInfomationBanner = view.findViewById(R.id.infomation_banner);
        MultiItemTypeAdapter mAdapter = new MultiItemTypeAdapter(getContext(), mDataList);
        // Each delegate checks a GlobalNewsBean to decide whether it draws that row; the adapter
        // uses the matching delegate for each item.
        mAdapter.addItemViewDelegate(new ItemAdvCommon(getContext()));
        mAdapter.addItemViewDelegate(new ItemAdvGroup(getContext()));
        mAdapter.addItemViewDelegate(new ItemAdvLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemCatchNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonRight(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonLeft(getContext()));
        mAdapter.addItemViewDelegate(new ItemGoodLife(getContext()));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        mAdapter.addItemViewDelegate(new ItemPicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemTitleNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemTopNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemTopNoPicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoRight(getContext()));
        mAdapter.addItemViewDelegate(new ItemSmallVideo(getContext()));
        mAdapter.addItemViewDelegate(new ItemUnion(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));
        mAdapter.addItemViewDelegate(new ItemOtherAdv(getActivity()));

        // The wrapper puts the banner header in front of the data rows. It is the adapter the list
        // uses and the one that every later notifyDataSetChanged call goes through.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(view);
        listview.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                // Subtracting one turns adapter positions into mDataList indexes because of the
                // header; -1 means the header itself is at that edge.
                int last = layoutManager.findLastVisibleItemPosition() - 1;
                int first = layoutManager.findFirstVisibleItemPosition() - 1;
                if (mDataList == null || mDataList.size() == 0) {
                    return;
                }
                // Scrolling down checks the bottom-most visible row and scrolling up the top-most,
                // looking for a native ad of type "101".
                if (dy > 0) {
                    if (last < 0) return;
                    GlobalNewsBean bean = mDataList.get(last);
                    // Reports the ad when its index is above 0 and either the direction changed or
                    // it is a different row from the last one reported. Example: scrolling down
                    // onto an ad at index 5 reports once and sets mLast = 5; later downward frames
                    // with last still 5 report nothing.
                    if ("101".equals(bean.getType()) && last > 0 && (!isUp || mLast != last)) {
                        isUp = true;
                        mLast = last;
                        QuadNativeAd quadNativeAd = bean.getQuadNativeAd();
                        try {
                            // last + 1 turns the index back into an adapter position to fetch the
                            // row's view for the impression.
                            quadNativeAd.onAdShowed(layoutManager.findViewByPosition(last + 1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (first >= 0) {
                    GlobalNewsBean bean = mDataList.get(first);
                    // Mirrors the downward case using mFirst; changing from downward to upward
                    // scrolling clears isUp, which allows a new report.
                    if ("101".equals(bean.getType()) && first > 0 && (isUp || mFirst != first)) {
                        isUp = false;
                        mFirst = first;
                        QuadNativeAd quadNativeAd = bean.getQuadNativeAd();
                        try {
                            quadNativeAd.onAdShowed(layoutManager.findViewByPosition(first + 1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean bean = null;
                // When the wrapper's item count equals the data size there is no header offset.
                // Otherwise the click position is shifted by one for the banner header, and
                // position 0 leaves bean null.
                if (listview.getAdapter().getItemCount() == mDataList.size()) {
                    bean = mDataList.get(position);
                    ItemSkipUtils.getInstance().itemSkip(bean, getContext(), view);
                } else {
                    if (position != 0) {
                        bean = mDataList.get(position - 1);
                    }
                }
                ItemSkipUtils.getInstance().itemSkip(bean, getContext(), view);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Wires the refresh, load-more, reload and banner-click handlers. It is called once from
     * onCreateView, after initView has created the views and the presenter.
     */
    private void setListenter() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets all paging state and reruns the whole chain from the
                // header count, so the banner, ads and list are rebuilt.
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more skips the header and ad steps and asks directly for the next batch,
                // reusing ad groups from the first one and leaving the banner as it is.
                advPostion = 0;
                // Sections with IDs of 1000000 or more page by number, the rest by the last item's
                // ID. The same test appears in setNews, setAdvData and setAdvError, so all four
                // must agree.
                if (Integer.parseInt(sectionId) >= 1000000) {
                    mPresenter.getDatas(sectionId, page + "");
                } else {
                    mPresenter.getDatas(sectionId, newsId);
                }
            }
        });

        //网络连接错误重新加载的方法
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Same full reset as pull-to-refresh, started from the retry button on the error
                // mask.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId);
            }
        });

        //banner的点击事件
        mInfomationBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Banner positions index bannerList directly, since banner items are not in
                // mDataList.
                NewsBean newsBean = bannerList.get(position);
                hasPicture = StringUtils.isPictureSuccess(newsBean.getLogo());
                int commonStyle = 0;
                String style_type = "";
                String image1 = "";
                String image2 = "";
                String image3 = "";
                // Maps the news type to the row type used by GlobalNewsBean: 101 to 10, 1 to 1, 2
                // to 2, 8 to 5, 5 to 3, 4 to 8 and 3 to 9. Other types keep an empty type and
                // style 0.
                switch (newsBean.getType()) {
                    case "101":
                        style_type = "10";
                        break;
                    case "1":
                        style_type = "1";
                        // For ordinary news the plural-pictures flag picks the style. Flag 0 or an
                        // unknown value uses the bean's own common style, 1 takes up to three
                        // images with style 4, and 2 forces style 3.
                        switch (newsBean.getPluralPicsFlag()) {
                            case 0:
                                commonStyle = newsBean.getCommonStyle();
                                break;
                            case 1:
                                if (newsBean.getImagess().size() == 1) {//一图新闻
                                    hasPicture = true;
                                    image1 = newsBean.getImagess().get(0).getImageUrlString();
                                } else if (newsBean.getImagess().size() == 2) {//两图新闻
                                    image1 = newsBean.getImagess().get(0).getImageUrlString();
                                    image2 = newsBean.getImagess().get(1).getImageUrlString();
                                    hasPicture = true;
                                } else if (newsBean.getImagess().size() >= 3) {//三图新闻
                                    image1 = newsBean.getImagess().get(0).getImageUrlString();
                                    image2 = newsBean.getImagess().get(1).getImageUrlString();
                                    image3 = newsBean.getImagess().get(2).getImageUrlString();
                                    hasPicture = true;
                                } else {
                                    // An empty image list under flag 1 clears hasPicture, even if
                                    // the logo alone passed the check.
                                    hasPicture = false;
                                }
                                style_type = "1";
                                commonStyle = 4;
                                break;
                            case 2:
                                style_type = "1";
                                commonStyle = 3;
                                break;
                            default:
                                commonStyle = newsBean.getCommonStyle();
                                break;
                        }
                        break;
                    case "2":
                        style_type = "2";
                        if (newsBean.getImagess().size() == 1) {
                            image1 = newsBean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (newsBean.getImagess().size() == 2) {
                            image1 = newsBean.getImagess().get(0).getImageUrlString();
                            image2 = newsBean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (newsBean.getImagess().size() >= 3) {
                            image1 = newsBean.getImagess().get(0).getImageUrlString();
                            image2 = newsBean.getImagess().get(1).getImageUrlString();
                            image3 = newsBean.getImagess().get(2).getImageUrlString();
                            hasPicture = true;
                        } else {
                            hasPicture = false;
                        }
                        break;
                    case "8":
                        // Type "8" items open by room ID, so the ID is replaced before the row is
                        // built.
                        newsBean.setID(newsBean.getRoomId());
                        style_type = "5";
                        break;
                    case "5":
                        style_type = "3";
                        commonStyle = newsBean.getVideoStyle();
                        break;
                    case "4":
                        style_type = "8";
                        break;
                    case "3":
                        style_type = "9";
                        break;
                }
                // The hit count must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException for anything else.
                GlobalNewsBean bean = new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(),
                        newsBean.getLogo(), commonStyle, newsBean.getPublishDate(), style_type, Integer.parseInt(newsBean.getHitCount()),
                        newsBean.getSource(), newsBean.getCatalogID(), hasPicture, image1, image2, image3, newsBean.getLivetype());
                // Navigation goes to ItemSkipUtils with the converted row, as list clicks do.
                ItemSkipUtils.getInstance().itemSkip(bean, getContext());
            }
        });
    }

    /**
     * Last step of the load chain. It stops both animations and shows the content. When isSuccess
     * is true the batch is appended as is; when false, banner items are split off first and the
     * whole list is replaced.
     */
    @Override
    public void setDatas(List<NewsBean> newsBeans, boolean isSuccess) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (isSuccess) {
            setNews(newsBeans);
        } else {
            bannerList.clear();
            //如果头条有新闻
            if (topNum != 0) {
                mInfomationBanner.setVisibility(View.VISIBLE);
                // When there are no more items than banner slots, all of them go to the banner and
                // the list stays empty. Example: topNum 5 with 3 items gives 3 banner pages and no
                // rows.
                if (topNum >= newsBeans.size()) {
                    bannerList.addAll(newsBeans);
                    setBanner();
                    newsList = new ArrayList<>();
                } else {
                    //将轮播新闻添加到轮播图中
                    for (int i = 0; i < topNum; i++) {
                        bannerList.add(newsBeans.get(i));
                    }
                    // removeAll drops the banner items from newsBeans, matched by equals, before
                    // the remainder is copied into newsList.
                    newsBeans.removeAll(bannerList);
                    newsList.clear();
                    newsList.addAll(newsBeans);
                    setBanner();
                }
            } else {
                //没有轮播新闻时
                mInfomationBanner.setVisibility(View.GONE);
                newsList.clear();
                newsList.addAll(newsBeans);
            }
            // Clearing here makes this path replace the previous content instead of appending to
            // it.
            mDataList.clear();
            setNews(newsList);
        }
    }

    /**
     * Handles one batch in order: it gives each item a style, advances the paging cursor, converts
     * items to rows with house ads after every fourth item, then may wait for a native ad before
     * appending to mDataList.
     */
    private void setNews(List<NewsBean> newsBeans) {
        indexList = new ArrayList<>();
        int commonStyle;
        int videoStyle;

        //判断是否为特殊新闻
        boolean isGlobal = (boolean) ((AppContext) getActivity().getApplication()).getConValue("globalStyle");
        commonStyle = (int) ((AppContext) getActivity().getApplication()).getConValue("globalCommon");
        videoStyle = (int) ((AppContext) getActivity().getApplication()).getConValue("globalVideo");
        // Items whose position (index + 1) is in pos take their styles from styleBeanList; the
        // others get the global common and video styles. Positions count from the start of this
        // batch. In global mode position moves up by one because pos skipped style entry 0;
        // example: pos = [2, 5] and i = 4 give position 1, then 2.
        for (int i = 0; i < newsBeans.size(); i++) {
            if (isSpecial(i)) {
                if (isGlobal) {
                    position += 1;
                }
                List<NewsStyleBean> styleList = (List<NewsStyleBean>) ((AppContext) getActivity().getApplication()).getConfData().get("styleBeanList");
                newsBeans.get(i).setCommonStyle(styleList.get(position).getCommonStyle());
                newsBeans.get(i).setVideoStyle(styleList.get(position).getVideoStyle());
            } else {
                newsBeans.get(i).setCommonStyle(commonStyle);
                newsBeans.get(i).setVideoStyle(videoStyle);
            }
        }
        // Advances the cursor for the next load-more. For ID-paged sections an empty batch makes
        // get(-1) throw, and newsId becomes "-1".
        if (Integer.parseInt(sectionId) >= 1000000) {
            page++;
        } else {
            try {
                newsId = newsBeans.get(newsBeans.size() - 1).getID();
            } catch (Exception e) {
                newsId = "-1";
            }
        }
        for (int i = 0; i < newsBeans.size(); i++) {
            int commonStyle1 = 0;
            String style_type = "";
            String image1 = "";
            String image2 = "";
            String image3 = "";
            NewsBean newsBean = newsBeans.get(i);
            hasPicture = StringUtils.isPictureSuccess(newsBean.getLogo());
            switch (newsBean.getType()) {
                // Same type mapping and image selection as the banner click handler, so a change
                // to one must be made in both.
                case "1":
                    style_type = "1";
                    switch (newsBean.getPluralPicsFlag()) {
                        case 0:
                            commonStyle1 = newsBean.getCommonStyle();
                            break;
                        case 1:
                            if (newsBean.getImagess().size() == 1) {
                                hasPicture = true;
                                image1 = newsBean.getImagess().get(0).getImageUrlString();
                            } else if (newsBean.getImagess().size() == 2) {
                                image1 = newsBean.getImagess().get(0).getImageUrlString();
                                image2 = newsBean.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else if (newsBean.getImagess().size() >= 3) {
                                image1 = newsBean.getImagess().get(0).getImageUrlString();
                                image2 = newsBean.getImagess().get(1).getImageUrlString();
                                image3 = newsBean.getImagess().get(2).getImageUrlString();
                                hasPicture = true;
                            } else {
                                hasPicture = false;
                            }
                            style_type = "1";
                            commonStyle1 = 4;
                            break;
                        case 2:
                            style_type = "1";//新闻类型
                            commonStyle1 = 3;//新闻样式
                            break;
                        default:
                            commonStyle1 = newsBean.getCommonStyle();
                            break;


                    }
                    break;
                case "101":
                    style_type = "10";
                    break;
                case "2":
                    style_type = "2";
                    if (newsBean.getImagess().size() == 1) {
                        image1 = newsBean.getImagess().get(0).getImageUrlString();
                        hasPicture = true;
                    } else if (newsBean.getImagess().size() == 2) {
                        image1 = newsBean.getImagess().get(0).getImageUrlString();
                        image2 = newsBean.getImagess().get(1).getImageUrlString();
                        hasPicture = true;
                    } else if (newsBean.getImagess().size() >= 3) {
                        image1 = newsBean.getImagess().get(0).getImageUrlString();
                        image2 = newsBean.getImagess().get(1).getImageUrlString();
                        image3 = newsBean.getImagess().get(2).getImageUrlString();
                        hasPicture = true;
                    } else {
                        hasPicture = false;
                    }
                    break;
                case "8":
                    newsBean.setID(newsBean.getRoomId());
                    style_type = "5";
                    break;
                case "5":
                    style_type = "3";
                    commonStyle1 = newsBean.getVideoStyle();
                    break;
                case "4":
                    style_type = "8";
                    break;
                case "3":
                    style_type = "9";
                    break;
            }
            // This constructor also carries the comment count, which the banner path does not
            // pass.
            GlobalNewsBean bean = new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(),
                    newsBean.getLogo(), commonStyle1, newsBean.getPublishDate(), style_type, Integer.parseInt(newsBean.getHitCount()),
                    newsBean.getSource(), newsBean.getCatalogID(), hasPicture, image1, image2, image3, newsBean.getLivetype(), newsBean.getCommentCount());
            indexList.add(bean);
            // One ad group is used after every fourth item. Example: 10 items and two groups give
            // ads after items 4 and 8, 12 rows in all. A group with no ads still advances
            // advPostion.
            if ((i + 1) % 4 == 0 && advPostion < advList.size()) {
                List<AdvertiseBean> adv = advList.get(advPostion).getAdvertise();
                advPostion++;
                if (adv != null && adv.size() > 0) {
                    // Picks a random ad from the group, so repeated loads can show different ads.
                    int index = new Random().nextInt(adv.size());
                    AdvertiseBean bean2 = adv.get(index);
                    // House ads become rows of type "4"; Integer.parseInt on the style needs a
                    // numeric string.
                    GlobalNewsBean bean3 = new GlobalNewsBean(bean2.getTitle(), bean2.getId() + "", bean2.getLink(),
                            bean2.getImageUrl(), Integer.parseInt(bean2.getStyle()), bean2.getCatalogID(), "4"
                            , 0, bean2.getContentType(), bean2.getLinkId(), true, bean2.getLinkType());
                    indexList.add(bean3);
                }
            }
        }

        // The native ad is requested only when config listAdv is 1, the batch has at least 5 rows
        // for the insert index, and both phone-state and storage permissions are granted.
        if (((int) AppContext.getApp().getConValue("listAdv")) == 1 && indexList.size() >= 5 &&
                MPermissionUtils.checkPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // batch keeps this call's list: indexList is replaced on the next setNews, but the
            // callback still appends this batch.
            final List<GlobalNewsBean> batch = indexList;
            QuadNativeAdLoader loader = QUAD.getNativeAdLoader(getActivity(), "18121701", new QuadNativeAdLoadListener() {
                @Override
                public void onAdLoadSuccess(QuadNativeAd ad) {
                    JSONObject obj = ad.getContent();

                    GlobalNewsBean bean = null;
                    try {
                        // Builds a type "101" row from the ad JSON (title, first contentimg entry,
                        // action_type defaulting to 0) and keeps the ad object, which the scroll
                        // listener uses for impression reports.
                        bean = new GlobalNewsBean(obj.optString("title"), obj.optJSONArray("contentimg").get(0).toString(),
                                "101", obj.optInt("action_type", 0), true, ad);
                        // Inserted at index 5, so it becomes the sixth row of this batch. A JSON
                        // error skips the insert, but the batch is still appended.
                        batch.add(5, bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On the success path rows are appended only when this callback arrives, not
                    // when setNews returns.
                    mDataList.addAll(batch);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }

                @Override
                public void onAdLoadFailed(int code, String message) {
                    // A failed ad load still appends the batch, without the ad.
                    Log.e("error_adv", message);
                    mDataList.addAll(batch);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            });
            // If no loader is returned, the batch is appended at once.
            if (loader != null) {
                loader.loadAds();
            } else {
                mDataList.addAll(batch);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        } else {
            // Without a native ad request the batch is appended immediately.
            mDataList.addAll(indexList);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }


    }


    /**
     * Sizes the banner to half the screen width (1080 px wide gives 540 px tall) and fills it with
     * bannerList pages and their titles.
     */
    private void setBanner() {
        LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) mInfomationBanner.getLayoutParams();
        linear.height = (ScreenUtils.getScreenWidth(getContext()) / 2) * 1;
        mInfomationBanner.setLayoutParams(linear);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            list.add(bannerList.get(i).getTitle());
        }
        String[] titleArray = new String[list.size()];
        list.toArray(titleArray);

        // A single page turns looping off and shows its title as the text banner; more than one
        // page loops.
        if (bannerList.size() == 1) {
            mInfomationBanner.setCanLoop(false);
            mInfomationBanner.setTextBanner(titleArray[0]);
        } else {
            mInfomationBanner.setCanLoop(true);
        }
        // Pages turn every 3000 ms, with indicator dots aligned right and titles paired by index
        // with bannerList.
        mInfomationBanner.setPages(new SimpleHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, bannerList)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleArray)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    /**
     * Creates one stretched ImageView per banner page and loads the item's logo into it with the
     * shared options.
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, NewsBean data) {
            // Uses the application context, so Glide ties the load to the application's lifecycle
            // rather than to this page's.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(options)
                    .into(imageView);

        }

    }

    /**
     * Returns true when position + 1 is in pos and stores the matching pos index in the position
     * field, which setNews reads next. The field is reset to 0 first, and a null pos throws inside
     * the try and returns false.
     */
    private boolean isSpecial(int position) {
        this.position = 0;
        try {
            for (int i = 0; i < pos.length; i++) {
                if (pos[i] == position + 1) {
                    this.position = i;
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void setHeaderNum(int headerNum) {
        int topNum = (int) AppContext.getApp().getConValue("sectionBannerNum");
        if (headerNum <= topNum) {
            this.topNum = headerNum;
        } else {
            this.topNum = topNum;
        }
        mPresenter.getAdvData(sectionId);
    }

    @Override
    public void setHeaderError() {
        // Without a header count no banner is shown, but loading continues.
        topNum = 0;
        mPresenter.getAdvData(sectionId);
    }

    @Override
    public void setAdvData(List<AdvHomeBean> advData) {
        // Replaces the ad groups, then requests the batch using the current cursor.
        advList.clear();
        advList.addAll(advData);
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, page + "");
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }
    }

    @Override
    public void setAdvError(String msg) {
        // An ad failure keeps any ad groups loaded before and still requests the news.
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, page + "");
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }
    }

    @Override
    public void setError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        // Same Error status as setError, but with the empty-content image.
        loadMask.setErrorImage(R.drawable.empty_content);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        // Switches the mask to its no-network state with the given text.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // Leaves the mask state as it is and shows a short toast.
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String msg) {
        // Stops the animations and resets the retry text without showing anything.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
    }

}
