/*
 * Shows one news section as a pull-to-refresh list with a banner header of top stories, ad rows
 * between stories and an optional native ad. Loading runs as a chain through NewsListPresenter:
 * getHeaderNum sets how many top stories feed the banner, getAdvData loads ad groups, and getDatas
 * returns a page that setDatas splits into banner items and list rows. setNews converts each
 * NewsBean into a GlobalNewsBean row, applies per-position styles from app config, advances the
 * paging cursor and appends the rows to mDataList, which a header wrapper around the multi-type
 * adapter displays. Refresh, retry and load-more reset the shared cursors and ad index before
 * re-entering the chain, and a scroll listener reports native-ad impressions.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.ad4.quad.base.QuadNativeAd;
import cn.com.ad4.quad.biyi.QUAD;
import cn.com.ad4.quad.listener.QuadNativeAdLoadListener;
import cn.com.ad4.quad.loader.QuadNativeAdLoader;

import com.baidu.mobstat.StatService;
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
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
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
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NewListFragment extends BaseFragment implements NewsListContract.NewsListView {
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    SimpleBannerView mNewsListBanner;
    /**
     * Root view cached across onCreateView calls, so the layout is inflated, bound and loaded only
     * once per fragment instance.
     */
    private View view;
    /**
     * Number of leading items of a first page that go to the banner instead of the list;
     * setHeaderNum sets it to the smaller of the header count and sectionBannerNum, setHeaderError
     * sets it to 0.
     */
    private int topNum = 0;
    private String url;
    /**
     * Paging cursor for sections below 1000000: the ID of the last list row of the previous page.
     * "0" asks for the first page, and "-1" is stored when a page had no rows.
     */
    private String newsId = "0";
    /**
     * Page-number cursor for sections at or above 1000000; setNews adds one after every page, so
     * after a refresh requests "1" the next load-more requests "2".
     */
    private int page = 1;
    /**
     * Index of the next ad group in advList; reset to 0 before each refresh, retry and load-more,
     * so every page draws its ads starting from the first group.
     */
    private int advPostion = 0;
    /**
     * Backing list shared with the multi-type adapter; it is changed in place and each change is
     * followed by notifyDataSetChanged on the wrapper, because the RecyclerView sees only the
     * wrapper.
     */
    private List<GlobalNewsBean> mDataList;
    private List<AdvHomeBean> advList;
    /**
     * Non-banner stories of the latest first page.
     */
    private List<NewsBean> newsList;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private NewsListPresenter mPresenter;
    private String sectionId;
    /**
     * Index into styleBeanList chosen by isSpecial for the row being styled; isSpecial writes it
     * as a side effect and setNews reads it right after.
     */
    private int position;
    private List<NewsBean> bannerList;
    /**
     * Scratch flag reused by every conversion to GlobalNewsBean; it holds whether the row being
     * built has a picture.
     */
    private boolean hasPicture;
    /**
     * Gates the native-ad load in setNews; it starts false and only onHiddenChanged changes it.
     */
    private boolean isFragmentShow = false;
    /**
     * Rows built for the page being processed, before they are appended to mDataList; setNews
     * starts a fresh list on each call.
     */
    private List<GlobalNewsBean> indexList;
    private RequestOptions options;

    public NewListFragment() {
    }

    /**
     * sectionId is kept only in a field, not in the arguments bundle; it must parse as an integer
     * because the paging code calls Integer.parseInt on it.
     */
    public static NewListFragment newInstance(String sectionId) {
        NewListFragment fragment = new NewListFragment();
        fragment.setSectionId(sectionId);
        return fragment;
    }

    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and starts loading only on the first call; later calls return the cached view
        // with the rows already loaded.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_list, null);
            ButterKnife.bind(this, view);
            // Created before the listeners are set, since every listener and callback goes through
            // it.
            mPresenter = new NewsListPresenter(this);
            initView();
            setListenter();
            url = (String) ((AppContext) getActivity().getApplication()).getConfData().get("HttpCodeUrl");
            // Without a section there is nothing to request, so the empty state is shown and the
            // presenter chain never starts.
            if (StringUtils.isNotEmpty(sectionId)) {
                mPresenter.getHeaderNum(sectionId, url);
            } else {
                setEmpty("暂无任何内容！");
            }
        }
        return view;
    }

    private void initView() {
        // The loading mask stays up until setDatas or one of the error callbacks replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        advList = new ArrayList<>();
        bannerList = new ArrayList<>();
        newsList = new ArrayList<>();
        //下拉刷新
        refresh.setRefreshHeader(new MaterialHeader(getActivity()));
        refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        refresh.setEnableLoadMore(true);
        // Blocks touches on the list while a refresh or load-more is running.
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);
        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // Builds pos, the 1-based row numbers within a page that get their own style. With
        // globalStyle the first style entry is skipped: entries 1..n-1 fill pos[0..n-2], and an
        // entry whose position is 0 leaves its slot 0, which matches no row; positions [0, 3, 7]
        // give pos = [3, 7]. Without globalStyle every entry maps straight across. pos stays null
        // when the list is empty, or, without globalStyle, null.
        List<NewsStyleBean> list = (List<NewsStyleBean>) ((AppContext) getActivity().getApplication()).getConfData().get("styleBeanList");
        boolean globalStyle = (boolean) ((AppContext) getActivity().getApplication()).getConValue("globalStyle");
        if (globalStyle) {
            if (list.size() > 0) {
                pos = new int[list.size() - 1];
                for (int i = 1; i < list.size(); i++) {
                    if (list.get(i).getPosition() != 0) {
                        pos[i - 1] = list.get(i).getPosition();
                    }
                }
            }
        } else {
            if (list != null && list.size() > 0) {
                pos = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    pos[i] = list.get(i).getPosition();
                }
            }
        }
        // Header holding the banner; it is the wrapper's single header, so adapter position 0 is
        // the header and mDataList row i sits at adapter position i + 1.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_infomation_layout, null);
        mNewsListBanner = (SimpleBannerView) header.findViewById(R.id.infomation_banner);
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // One-pixel gray divider between rows.
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv4)));
        // Each row is drawn by the registered delegate that claims its GlobalNewsBean; the adapter
        // reads mDataList itself, so later changes to that list show after a notify.
        MultiItemTypeAdapter<GlobalNewsBean> adapter = new MultiItemTypeAdapter<>(getActivity(), mDataList);
        adapter.addItemViewDelegate(new ItemAdvCommon(getActivity()));
        adapter.addItemViewDelegate(new ItemAdvGroup(getActivity()));
        adapter.addItemViewDelegate(new ItemAdvLarge(getActivity()));
        adapter.addItemViewDelegate(new ItemCatchNews(getActivity()));
        adapter.addItemViewDelegate(new ItemCommonLarge(getActivity()));
        adapter.addItemViewDelegate(new ItemCommonRight(getActivity()));
        adapter.addItemViewDelegate(new ItemCommonLeft(getActivity()));
        adapter.addItemViewDelegate(new ItemGoodLife(getActivity()));
        adapter.addItemViewDelegate(new ItemNoPicture());
        adapter.addItemViewDelegate(new ItemPicture(getActivity()));
        adapter.addItemViewDelegate(new ItemTitleNews(getActivity()));
        adapter.addItemViewDelegate(new ItemTopNews(getActivity()));
        adapter.addItemViewDelegate(new ItemTopNoPicture(getActivity()));
        adapter.addItemViewDelegate(new ItemVideoLarge(getActivity()));
        adapter.addItemViewDelegate(new ItemVideoLeft(getActivity()));
        adapter.addItemViewDelegate(new ItemVideoRight(getActivity()));
        adapter.addItemViewDelegate(new ItemSmallVideo(getActivity()));
        adapter.addItemViewDelegate(new ItemUnion(getActivity()));
        adapter.addItemViewDelegate(new ItemCommonThreePics(getActivity()));
        adapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));
        adapter.addItemViewDelegate(new ItemOtherAdv(getActivity()));
        // Wraps the adapter to put the banner header in front; all change notifications go through
        // this wrapper.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        mHeaderAndFooterWrapper.addHeaderView(header);
        listview.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        //信息流广告滚动进入可见区域时上报曝光
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Subtracting one turns an adapter position into an mDataList index past the
                // header; -1 means the header is the last visible row.
                int last = layoutManager.findLastVisibleItemPosition() - 1;
                // The first visible position gets the same header offset; it is -1 while the
                // header row is the first visible row.
                int first = layoutManager.findFirstVisibleItemPosition() - 1;
                if (null != mDataList && 0 != mDataList.size()) {
                    // Scrolling down checks the row entering at the bottom; scrolling up, or a
                    // zero dy, checks the row at the top.
                    if (dy > 0) {
                        if (last < 0) return;
                        GlobalNewsBean data = mDataList.get(last);
                        String type = data.getType();
                        // Only rows typed "101" are reported, and index 0 never is. setNews maps
                        // incoming type "101" stories to "10", so "101" rows are those built from
                        // a loaded QuadNativeAd in setNews, which the cast below relies on.
                        if ("101".equals(type) && last > 0) {
                            // onScrolled fires many times per gesture; isUp and mLast make a row
                            // at the bottom report once while scrolling keeps going down, and a
                            // change of direction lets it report again.
                            if (isUp && mLast == last) {
                            } else {
                                isUp = true;
                                mLast = last;
                                QuadNativeAd adBean = (QuadNativeAd) data.getQuadNativeAd();
                                try {
                                    // Adds the header back to get the adapter position, so the ad
                                    // SDK receives the row's on-screen view.
                                    adBean.onAdShowed(layoutManager.findViewByPosition(last + 1));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (first >= 0) {
                        GlobalNewsBean data = mDataList.get(first);
                        String type = data.getType();
                        if ("101".equals(type) && first > 0) {
                            // Same once-per-direction check for the top row, tracked in mFirst.
                            if (!isUp && mFirst == first) {
                            } else {
                                isUp = false;
                                mFirst = first;
                                QuadNativeAd adBean = (QuadNativeAd) data.getQuadNativeAd();
                                try {
                                    adBean.onAdShowed(layoutManager.findViewByPosition(first + 1));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean newsBean = null;
                // The comparison decides whether positions include the header: with the header
                // present the wrapper has one more item than mDataList, so the row is position -
                // 1, and position 0 (the header) leaves newsBean null.
                if (listview.getAdapter().getItemCount() == mDataList.size()) {
                    newsBean = mDataList.get(position);
                    ItemSkipUtils.getInstance().itemSkip(newsBean, getContext(), view);
                } else {
                    if (position != 0) {
                        newsBean = mDataList.get(position - 1);
                    }
                }
                ItemSkipUtils.getInstance().itemSkip(newsBean, getContext(), view);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    private void setListenter() {
        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets both paging cursors and the ad index, then restarts the whole chain, so
                // the banner count, ad groups and first page are all fetched again.
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId, url);
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Continues from the cursor setNews left: the page number for sections at or above
                // 1000000, else the last row's ID. Header and ad requests are skipped, and advList
                // from the last chain is reused.
                advPostion = 0;
                if (Integer.parseInt(sectionId) >= 1000000) {
                    mPresenter.getDatas(sectionId, page + "");
                } else {
                    mPresenter.getDatas(sectionId, newsId);
                }
            }
        });
        //点击重试
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows a loading label until a callback restores the retry text; the
                // resets match pull-to-refresh.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                newsId = "0";
                advPostion = 0;
                mPresenter.getHeaderNum(sectionId, url);
            }
        });


        // Converts the clicked banner story to a GlobalNewsBean with the same type mapping setNews
        // uses and opens it through ItemSkipUtils; the position indexes bannerList, which holds
        // the banner pages in order.
        mNewsListBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NewsBean bean = bannerList.get(position);
                hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                String type = "";
                int commonstyle = 0;
                String pic = "";
                String pic1 = "";
                String pic2 = "";
                // Types map "1"→"1", "2"→"2", "3"→"9", "4"→"8", "5"→"3", "8"→"5" and "101"→"10";
                // any other type leaves type "" and style 0.
                switch (bean.getType()) {
                    case "1":
                        type = "1";
                        // Flag 1 takes up to three image URLs and style 4, with hasPicture true
                        // only when at least one image exists; flag 2 forces style 3; flag 0 and
                        // other values keep the story's own common style.
                        switch (bean.getPluralPicsFlag()) {
                            case 0:
                                commonstyle = bean.getCommonStyle();
                                break;
                            case 1:
                                hasPicture = false;
                                if (bean.getImagess().size() == 1) {
                                    hasPicture = true;
                                    pic = bean.getImagess().get(0).getImageUrlString();
                                } else if (bean.getImagess().size() == 2) {
                                    pic = bean.getImagess().get(0).getImageUrlString();
                                    pic1 = bean.getImagess().get(1).getImageUrlString();
                                    hasPicture = true;
                                } else if (bean.getImagess().size() >= 3) {
                                    pic = bean.getImagess().get(0).getImageUrlString();
                                    pic1 = bean.getImagess().get(1).getImageUrlString();
                                    pic2 = bean.getImagess().get(2).getImageUrlString();
                                    hasPicture = true;
                                } else {
                                    hasPicture = false;
                                }
                                commonstyle = 4;
                                break;
                            case 2:
                                commonstyle = 3;
                                break;
                            default:
                                commonstyle = bean.getCommonStyle();
                                break;
                        }
                        break;
                    case "2":
                        type = "2";
                        if (bean.getImagess().size() == 1) {
                            hasPicture = true;
                            pic = bean.getImagess().get(0).getImageUrlString();
                        } else if (bean.getImagess().size() == 2) {
                            hasPicture = true;
                            pic = bean.getImagess().get(0).getImageUrlString();
                            pic1 = bean.getImagess().get(1).getImageUrlString();
                        } else if (bean.getImagess().size() >= 3) {
                            hasPicture = true;
                            pic = bean.getImagess().get(0).getImageUrlString();
                            pic1 = bean.getImagess().get(1).getImageUrlString();
                            pic2 = bean.getImagess().get(2).getImageUrlString();
                        } else {
                            hasPicture = false;
                        }
                        break;
                    case "3":
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        break;
                    case "5":
                        type = "3";
                        commonstyle = bean.getVideoStyle();
                        break;
                    case "8":
                        // Type "8" items are opened by room ID, which overwrites the bean's ID
                        // before conversion.
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        type = "10";
                        break;

                }
                // Integer.parseInt throws NumberFormatException if the hit count is not numeric;
                // unlike setNews, this call passes no comment count.
                GlobalNewsBean bean1 = new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(), commonstyle, bean.getPublishDate(), type, Integer.parseInt(bean.getHitCount()), bean.getSource(), bean.getCatalogID(), hasPicture, pic, pic1, pic2, bean.getLivetype());

                ItemSkipUtils.getInstance().itemSkip(bean1, getActivity());
            }
        });
    }

    @Override
    public void setDatas(List<NewsBean> list, boolean isLoadMore) {
        // Both are ended because this callback serves refresh and load-more alike.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // Load-more pages go straight to setNews; a first page is split into banner items and list
        // rows first.
        if (isLoadMore) {
            setNews(list);
        } else {
            bannerList.clear();
            if (topNum != 0) {
                mNewsListBanner.setVisibility(View.VISIBLE);
                // A page no longer than topNum becomes all banner pages and leaves the list part
                // empty; with topNum 3 and 10 items, 3 go to the banner and 7 become rows.
                if (topNum >= list.size()) {
                    bannerList.addAll(list);
                    setBanner();
                    // An empty newsList means setNews adds no rows, and for ID paging the cursor
                    // becomes "-1".
                    newsList = new ArrayList<>();
                } else {
                    for (int i = 0; i < topNum; i++) {
                        bannerList.add(list.get(i));
                    }
                    // removeAll matches by equals, taking the banner items out of the page before
                    // the rest becomes newsList.
                    list.removeAll(bannerList);
                    newsList.clear();
                    newsList.addAll(list);
                    setBanner();
                }
            } else {
                mNewsListBanner.setVisibility(View.GONE);
                newsList.clear();
                newsList.addAll(list);
            }
            // Old rows are cleared before setNews appends the new first page; the notify happens
            // in setNews, possibly after an asynchronous native-ad load.
            mDataList.clear();
            setNews(newsList);
        }
    }

    /**
     * Steps run in order: style each story by its index within the page, advance the paging cursor
     * from the page's last story, convert stories and insert ad rows into indexList, then append
     * to mDataList either at once or after a native-ad load attempt.
     */
    private void setNews(List<NewsBean> list) {
        indexList = new ArrayList<>();
        List<NewsStyleBean> newsStyleBeans = (List<NewsStyleBean>) ((AppContext) getActivity().getApplication()).getConfData().get("styleBeanList");
        boolean globalStyle = (boolean) ((AppContext) getActivity().getApplication()).getConValue("globalStyle");
        int globalCommon = (int) ((AppContext) getActivity().getApplication()).getConValue("globalCommon");
        int globalVideo = (int) ((AppContext) getActivity().getApplication()).getConValue("globalVideo");
        for (int k = 0; k < list.size(); k++) {
            // isSpecial sets position to the matching pos index; with globalStyle, pos skipped
            // style entry 0, so one is added. With pos = [3, 7], k = 2 gives position 0 and style
            // entry 1. Indices restart on each page, so the same slots are styled on every page.
            if (isSpecial(k)) {
                if (globalStyle) {
                    position = position + 1;
                }
                list.get(k).setCommonStyle(newsStyleBeans.get(position).getCommonStyle());
                list.get(k).setVideoStyle(newsStyleBeans.get(position).getVideoStyle());
            } else {
                list.get(k).setCommonStyle(globalCommon);
                list.get(k).setVideoStyle(globalVideo);
            }
        }

        if (Integer.parseInt(sectionId) >= 1000000) {
            page = page + 1;
        } else {
            try {
                // The last story's ID becomes the next cursor; an empty page throws on index -1,
                // and "-1" is stored instead.
                newsId = list.get(list.size() - 1).getID();
            } catch (Exception e) {
                newsId = "-1";
            }
        }
        for (int i = 0; i < list.size(); i++) {
            NewsBean bean = list.get(i);
            hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
            String type = "";
            int commonstyle = 0;
            String pic = "";
            String pic1 = "";
            String pic2 = "";
            switch (bean.getType()) {
                case "1":
                    type = "1";
                    switch (bean.getPluralPicsFlag()) {
                        case 0:
                            commonstyle = bean.getCommonStyle();
                            break;
                        case 1:
                            hasPicture = true;
                            if (bean.getImagess().size() == 1) {
                                hasPicture = true;
                                pic = bean.getImagess().get(0).getImageUrlString();
                            } else if (bean.getImagess().size() == 2) {
                                pic = bean.getImagess().get(0).getImageUrlString();
                                pic1 = bean.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else if (bean.getImagess().size() >= 3) {
                                pic = bean.getImagess().get(0).getImageUrlString();
                                pic1 = bean.getImagess().get(1).getImageUrlString();
                                pic2 = bean.getImagess().get(2).getImageUrlString();
                                hasPicture = true;
                            } else {
                                hasPicture = false;
                            }
                            commonstyle = 4;
                            break;
                        case 2:
                            commonstyle = 3;
                            break;
                        default:
                            commonstyle = bean.getCommonStyle();
                            break;
                    }
                    break;
                case "2":
                    type = "2";
                    if (bean.getImagess().size() == 1) {
                        hasPicture = true;
                        pic = bean.getImagess().get(0).getImageUrlString();
                    } else if (bean.getImagess().size() == 2) {
                        hasPicture = true;
                        pic = bean.getImagess().get(0).getImageUrlString();
                        pic1 = bean.getImagess().get(1).getImageUrlString();
                    } else if (bean.getImagess().size() >= 3) {
                        hasPicture = true;
                        pic = bean.getImagess().get(0).getImageUrlString();
                        pic1 = bean.getImagess().get(1).getImageUrlString();
                        pic2 = bean.getImagess().get(2).getImageUrlString();
                    } else {
                        hasPicture = false;
                    }
                    break;
                case "3":
                    type = "9";
                    break;
                case "4":
                    type = "8";
                    break;
                case "5":
                    type = "3";
                    commonstyle = bean.getVideoStyle();
                    break;
                case "8":
                    bean.setID(bean.getRoomId());
                    type = "5";
                    break;
                case "101":
                    type = "10";
                    break;
            }
            GlobalNewsBean bean1 = new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(), commonstyle, bean.getPublishDate(), type, Integer.parseInt(bean.getHitCount()), bean.getSource(), bean.getCatalogID(), hasPicture, pic, pic1, pic2, bean.getLivetype(), bean.getCommentCount());
            indexList.add(bean1);
            // After every fourth story (i = 3, 7, 11, …) one ad row is added while groups remain,
            // and each slot uses up a group even if it holds no ads. With 10 stories and 3 groups,
            // ads follow stories 4 and 8, giving 12 rows.
            if ((i + 1) % 4 == 0 && advPostion < advList.size()) {
                List<AdvertiseBean> advertise = advList.get(advPostion).getAdvertise();
                advPostion = advPostion + 1;
                if (advertise != null && advertise.size() > 0) {
                    // A random ad from the group fills the slot, so reloading can show a different
                    // ad in the same place.
                    int index = new Random().nextInt(advertise.size());
                    AdvertiseBean advertiseBean = advertise.get(index);
                    // Ad rows get type "4" and are always marked as having a picture;
                    // Integer.parseInt throws if the style string is not numeric.
                    GlobalNewsBean bean2 = new GlobalNewsBean(advertiseBean.getTitle(), advertiseBean.getId() + "", advertiseBean.getLink(), advertiseBean.getImageUrl(), Integer.parseInt(advertiseBean.getStyle()), advertiseBean.getCatalogID(), "4", 0, advertiseBean.getContentType(), advertiseBean.getLinkId(), true, advertiseBean.getLinkType());
                    indexList.add(bean2);
                }
            }
        }
        int listAdv = (int) AppContext.getApp().getConValue("listAdv");
        // The native ad is tried only while the fragment is shown, the listAdv config is 1, the
        // page has at least 5 rows and both permissions are granted; every other case appends the
        // rows at once.
        if (isFragmentShow && listAdv == 1) {
            if (indexList.size() >= 5 && MPermissionUtils.checkPermissions(getActivity(), "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                final List<GlobalNewsBean> pageList = indexList;
                QuadNativeAdLoader nativeAdLoader = QUAD.getNativeAdLoader(getActivity(), "YOUR_AD_SLOT_ID", new QuadNativeAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(QuadNativeAd quadNativeAd) {
                        JSONObject content = quadNativeAd.getContent();
                        try {
                            // Inserts the ad as the page's sixth row, which is valid because the
                            // page has at least 5 rows, using the first contentimg entry as its
                            // image and type "101" for the scroll listener. A JSONException skips
                            // the ad but the page is still appended.
                            pageList.add(5, new GlobalNewsBean(content.optString("title"), content.optJSONArray("contentimg").get(0).toString(), "101", content.optInt("action_type", 0), true, quadNativeAd));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // pageList holds this page's rows, so a newer setNews call before this
                        // callback does not change what is added here.
                        mDataList.addAll(pageList);
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void onAdLoadFailed(int i, String s) {
                        // On failure the page is appended without the ad, so the rows still
                        // appear.
                        Log.e("error_adv", s);
                        mDataList.addAll(pageList);
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                    }
                });
                // If no loader is returned, this page's rows are added at once without the native
                // ad.
                if (nativeAdLoader != null) {
                    nativeAdLoader.loadAds();
                } else {
                    mDataList.addAll(pageList);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            } else {
                mDataList.addAll(indexList);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        } else {
            mDataList.addAll(indexList);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    private void setBanner() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mNewsListBanner.getLayoutParams();
        // Height is half the screen width, giving a 2:1 banner; a 1080-pixel-wide screen gets a
        // 540-pixel-tall banner.
        linearParams.height = ((ScreenUtils.getScreenWidth(getActivity()) / 2) * 1);
        mNewsListBanner.setLayoutParams(linearParams);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            titles.add(bannerList.get(i).getTitle());
        }
        String[] strings = new String[titles.size()];
        titles.toArray(strings);
        // A single story neither loops nor scrolls and shows its title as a text banner; with
        // more, the pages turn every 3000 ms and the titles serve as indicator text.
        if (bannerList.size() == 1) {
            mNewsListBanner.setCanLoop(false);
            mNewsListBanner.setTextBanner(strings[0]);
        } else {
            mNewsListBanner.setCanLoop(true);
        }
        mNewsListBanner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, bannerList)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, strings)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    /**
     * Checks whether 0-based row k is a styled slot by matching k + 1 against pos, storing the
     * matching pos index in position. position is reset to 0 first, and a null pos throws inside
     * the try and yields false.
     */
    private boolean isSpecial(int k) {
        position = 0;
        try {
            for (int j = 0; j < pos.length; j++) {
                if (pos[j] == k + 1) {
                    position = j;
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setHeaderNum(int length) {
        // Caps the banner count: a length of 5 with sectionBannerNum 3 gives topNum 3. The chain
        // then moves on to the ad request.
        int sectionBannerNum = (int) AppContext.getApp().getConValue("sectionBannerNum");
        if (length <= sectionBannerNum) {
            topNum = length;
        } else {
            topNum = sectionBannerNum;
        }
        mPresenter.getAdvData(sectionId);
    }

    @Override
    public void setHeaderError() {
        // A failed header request shows no banner but still continues to the ads and the stories.
        topNum = 0;
        mPresenter.getAdvData(sectionId);
    }

    @Override
    public void setAdvData(List<AdvHomeBean> list) {
        // Replaces the ad groups, then requests stories with the current cursor, which the refresh
        // and retry paths have reset to the first page.
        advList.clear();
        advList.addAll(list);
        if (Integer.parseInt(sectionId) >= 1000000) {
            mPresenter.getDatas(sectionId, page + "");
        } else {
            mPresenter.getDatas(sectionId, newsId);
        }
    }

    @Override
    public void setAdvError(String msg) {
        // A failed ad request keeps the previous advList, which is empty on a first load, and
        // still loads the stories.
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
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(getActivity(), msg).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLog(String msg) {
        // Only stops the spinners and resets the button text; msg is not used.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Direction of the last impression report, true for downward; mFirst and mLast hold the
     * mDataList index last reported going up and going down.
     */
    boolean isUp = false;
    /**
     * 1-based row numbers within a page that take their own style, built in initView and scanned
     * by isSpecial.
     */
    private int[] pos;
    private int mFirst;
    private int mLast;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps isFragmentShow in step with visibility for the native-ad gate in setNews.
        isFragmentShow = !hidden;
    }

    /**
     * One banner page: createView builds a stretched ImageView and UpdateUI loads the story's logo
     * into it with the shared Glide options.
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
            // Using the application context ties the image request to the app's lifecycle rather
            // than the activity's.
            Glide.with(context.getApplicationContext()).load(data.getLogo()).apply(options).into(imageView);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end go to both analytics SDKs under the same page name, which onPause
        // repeats so each start has a matching end.
        StatService.onResume(this);
        StatService.onPageStart(getActivity(), "新闻列表");
        MobclickAgent.onPageStart("新闻列表");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getActivity(), "新闻列表");
        MobclickAgent.onPageEnd("新闻列表");
        MobclickAgent.onPause(getActivity());
    }

}
