/*
 * Shows one menu's sections in a grid, with news drawn from those sections below it. initView
 * reads menuId, menuType and hasNew from the arguments and asks the presenter for sections.
 * showSections joins the returned section ids into a comma list and, when hasNew is true, requests
 * news for it; the news arrives in showNews. Both grids are backed by the sections and newsList
 * fields, which are refilled in place on each result. The LoadingLayout covers the loading, error,
 * empty and no-network states, and both its retry button and pull-to-refresh restart from the
 * section request.
 */
package com.elledor.webtv.module_news.news.information.program;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.SectionBean;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.ListViewUtils;
import com.elledor.webtv.commonlib.utils.view.MyGridView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道
 */


public class ProgramFragment extends BaseFragment implements ProgramContract.ProgramView {
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R2.id.scrollview)
    ScrollView scrollview;

    @BindView(R2.id.sectionGv)
    MyGridView sectionGv;

    @BindView(R2.id.newsLayout)
    LinearLayout newsLayout;

    @BindView(R2.id.newsGv)
    MyGridView newsGv;


    /**
     * Created in initView. Its model calls back into this fragment's ProgramView methods.
     */
    private ProgramPresenter presenter;
    private List<SectionBean> sections;
    private List<NewsBean> newsList;

    private RequestOptions imageOptions;

    private String menuId, menuType;

    /**
     * Comma-joined ids of the current sections, rebuilt in showSections and sent as the news
     * request's catalogID.
     */
    private String sectionIds;

    /**
     * Boxed flag read in showSections to choose between fetching news and hiding the news block.
     */
    private Boolean hasNew;

    private void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    @Override
    protected void initView() {
        presenter = new ProgramPresenter(this);
        // Arguments take precedence over the values the factory methods set directly. Both
        // factories write the same values to both places, and only the arguments are kept when the
        // system recreates the fragment.
        if (getArguments() != null) {
            menuId = getArguments().getString("menuId");
            menuType = getArguments().getString("menuType");
            hasNew = getArguments().getBoolean("hasNew");
        }
        initAdapters();
        // Starts the chain. News is only requested from showSections, so it is never fetched
        // before sections arrive.
        presenter.fetchSections(menuId, menuType);
    }

    @Override
    protected void onFirstVisible() {

    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_program, null);
        return view;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    @Override
    public void initImmersionBar() {

    }

    private void initAdapters() {
        // The loading state stays until showSections or one of the error methods replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        sections = new ArrayList<>();
        newsList = new ArrayList<>();

        // Shared by both grids. The default cover shows while loading and on failure, and
        // optionalTransform applies the rounding where Glide can and skips it otherwise.
        imageOptions = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Only pull-down refresh is used, and the content ignores touches while a refresh runs.
        refresh.setEnableLoadMore(false);
        refresh.setDisableContentWhenRefresh(true);

        // The adapter is given the sections field itself, so showSections refills that same list
        // instead of assigning a new one.
        sectionGv.setAdapter(new CommonAdapter<SectionBean>(getActivity(), R.layout.news_item_program_section, sections) {
            @Override
            protected void convert(ViewHolder holder, SectionBean item, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(item.getSectionName());
                Glide.with(ProgramFragment.this)
                        .load(item.getSectionCover())
                        .apply(imageOptions)
                        .into(cover);
            }
        });

        // Backed by newsList in the same way; each cover image comes from the item's logo.
        newsGv.setAdapter(new CommonAdapter<NewsBean>(getActivity(), R.layout.news_item_program_news, newsList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean item, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(item.getTitle());
                Glide.with(getActivity())
                        .load(item.getLogo())
                        .apply(imageOptions)
                        .into(cover);
            }
        });

        scrollview.scrollTo(0, 0);
    }

    @Override
    protected void initData() {
        setListeners();
    }

    /**
     * A refresh reloads sections, which in turn reloads news when hasNew is true. The refresh
     * header is closed in showSections or in one of the error methods.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.fetchSections(menuId, menuType);
    }

    private void onRetryClick(View v) {
        loadMask.setReloadButtonText("点击重试~~");
        // The retry button repeats only the section request; news follows from its result.
        presenter.fetchSections(menuId, menuType);
    }

    private void onSectionClick(AdapterView<?> parent, View view, int position, long id) {
        // Menu types 6 and 7 open the nb_list screen with catalogId and type. Every other section
        // opens newsList with only an id. In both cases the numeric section id is sent as text, so
        // 12 becomes "12".
        if (sections.get(position).getMenuType() == 6 || sections.get(position).getMenuType() == 7) {
            Bundle bundle = new Bundle();
            bundle.putString("title", sections.get(position).getSectionName());
            bundle.putString("catalogId", sections.get(position).getSectionId() + "");
            bundle.putInt("type",sections.get(position).getMenuType());

            RouterManager.navigateToPathWithBundle("/news/nb_list", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", sections.get(position).getSectionName());
            bundle.putString("id", sections.get(position).getSectionId() + "");

            RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
        }

    }

    private void onNewsClick(AdapterView<?> parent, View view, int position, long id) {
        NewsBean item = newsList.get(position);
        // 是否有logo
        boolean hasLogo = StringUtils.isNotEmpty(item.getLogo());
        // 新闻类型
        String skiptype = "";

        int cardType = 0;
        String iamge1 = "";
        String image2 = "";
        String image3 = "";

        // Maps the item's type code to a skip type for ItemSkipUtils: "1" to "1", "2" to "2", "3"
        // to "9", "4" to "8", "5" to "3", "8" to "5" and "101" to "10"; any other code leaves it
        // empty. cardType is set only for "1" (from commonStyle) and "5" (from videoStyle) and is
        // 0 otherwise.
        switch (item.getType()) {
            case "1":
                skiptype = "1";
                cardType = item.getCommonStyle();
                break;

            case "2": //图组
                skiptype = "2";
                // The first three images fill iamge1, image2 and image3 in order, and any image
                // marks the item as having a picture; four images, for example, use only the first
                // three. An empty group sets hasLogo to false even when a logo exists.
                if (item.getImagess().size() == 1) {
                    iamge1 = item.getImagess().get(0).getImageUrlString();
                    hasLogo = true;
                } else if (item.getImagess().size() == 2) {
                    iamge1 = item.getImagess().get(0).getImageUrlString();
                    image2 = item.getImagess().get(1).getImageUrlString();
                    hasLogo = true;
                } else if (item.getImagess().size() >= 3) {
                    iamge1 = item.getImagess().get(0).getImageUrlString();
                    image2 = item.getImagess().get(1).getImageUrlString();
                    image3 = item.getImagess().get(2).getImageUrlString();
                    hasLogo = true;
                } else {
                    hasLogo = false;
                }
                break;

            case "3":
                skiptype = "9";
                break;

            case "4":
                skiptype = "8";
                break;

            case "5": //视频
                skiptype = "3";
                cardType = item.getVideoStyle();
                break;

            case "8": //直播
                skiptype = "5";
                // room id replace id
                item.setID(item.getRoomId());
                break;

            case "101":
                skiptype = "10";
                break;
            default:
                break;
        }



        ItemSkipUtils utils = ItemSkipUtils.getInstance();

        GlobalNewsBean globalNewsBean;
        // An empty hit count is sent as 0; otherwise it is parsed, so "35" becomes 35.
        globalNewsBean = new GlobalNewsBean(item.getTitle(), item.getID(), item.getRedirectURL(), item.getLogo(), cardType,
                item.getPublishDate(), skiptype, StringUtils.isEmpty(item.getHitCount()) ? 0 : Integer.parseInt(item.getHitCount()), item.getSource()
                , item.getCatalogID(), hasLogo, iamge1, image2, image3, item.getLivetype());

        utils.skipByType(globalNewsBean,getContext());
    }

    /**
     * Same as newInstanceWithHasNew with hasNew fixed to true.
     */
    public static ProgramFragment newInstance(String menuId, String menuType) {
        ProgramFragment programFragment = new ProgramFragment();
        programFragment.setMenuId(menuId);
        programFragment.setMenuType(menuType);
        programFragment.setHasNew(true);
        // Kept in the arguments too, so a fragment the system recreates loads the same menu.
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        args.putString("menuType", menuType);
        args.putBoolean("hasNew", true);
        programFragment.setArguments(args);
        return programFragment;
    }

    public static ProgramFragment newInstanceWithHasNew(String menuId, String menuType, boolean hasNew) {
        ProgramFragment programFragment = new ProgramFragment();
        programFragment.setMenuId(menuId);
        programFragment.setMenuType(menuType);
        programFragment.setHasNew(hasNew);
        // Kept in the arguments too, so a fragment the system recreates loads the same menu.
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        args.putString("menuType", menuType);
        args.putBoolean("hasNew", hasNew);
        programFragment.setArguments(args);
        return programFragment;
    }

    private void setListeners() {
        // Refresh, retry and both grids' item clicks are all routed to methods of this class.
        refresh.setOnRefreshListener(this::onRefresh);
        loadMask.setOnReloadListener(this::onRetryClick);
        sectionGv.setOnItemClickListener(this::onSectionClick);
        newsGv.setOnItemClickListener(this::onNewsClick);
    }


    private void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public void showSections(List<SectionBean> sections) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // Clearing and refilling keeps the same list object the section adapter was built with.
        this.sections.clear();
        this.sections.addAll(sections);

        int listHeight = 0;

        if (this.sections.size() <= 0) {
            listHeight = this.sections.size() % 2 == 0 ? this.sections.size() / 2 : this.sections.size() / 2 + 1;
        }

        ListViewUtils.setGridViewHeight(2, sectionGv, listHeight * 40);

        // Builds sectionIds. For ids 5, 8 and 9, the first pass sets "5" and later passes append,
        // giving "5,8,9". A single section with id 5 gives "5," with a trailing comma.
        for (int i = 0; i < this.sections.size(); i++) {
            if (this.sections.size() == 1) {
                sectionIds = this.sections.get(i).getSectionId() + ",";
            } else {
                if (i == 0) {
                    sectionIds = String.valueOf(this.sections.get(i).getSectionId());
                } else {
                    sectionIds += "," + this.sections.get(i).getSectionId();
                }
            }

        }

        // When hasNew is false or no ids were joined, the news block is hidden and no news request
        // is made.
        if (hasNew) {
            if (StringUtils.isNotEmpty(sectionIds)) {
                presenter.fetchNews(sectionIds);
            } else {
                newsLayout.setVisibility(View.GONE);
            }
        } else {
            newsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideNews() {
        newsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNews(List<NewsBean> newsList) {
        // Shown on each news result. The model sends empty lists and failed requests to hideNews
        // instead.
        newsLayout.setVisibility(View.VISIBLE);
        this.newsList.clear();
        this.newsList.addAll(newsList);

        int listHeight = 0;

        if (this.newsList.size() <= 0) {
            listHeight = this.newsList.size() % 2 == 0 ? this.newsList.size() / 2 : this.newsList.size() / 2 + 1;
        }

        ListViewUtils.setGridViewHeight(2, newsGv, listHeight * 40);
    }


    @Override
    public void showError(String msg) {
        // Each failure state also ends a running refresh, so the pull header closes along with the
        // status change.
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNetworkError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Public setter used by both factory methods; initView overwrites the value from the arguments
     * when they exist.
     */
    public void setHasNew(Boolean hasNew) {
        this.hasNew = hasNew;
    }
}
