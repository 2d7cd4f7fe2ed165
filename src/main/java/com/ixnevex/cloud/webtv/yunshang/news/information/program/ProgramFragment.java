/*
 * Shows one menu's sections as a two-column grid and, below it, a grid of hot news from those
 * sections, loading both once the fragment has its view and is visible. Requests go through
 * ProgramPresenter to ProgramModel, whose callbacks return through the presenter to the
 * ProgramView methods here. A section reply fills sectionBeanList, sizes its grid and then asks
 * for hot news by the comma-joined section ids, and a news reply fills newsBeanList. Empty, error
 * and network-failure replies switch loadMask to the matching state, and pull-to-refresh or the
 * reload button repeat the section request.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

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
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProgramFragment extends BaseFragment implements ProgramContract.ProgramView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.section_gv)
    MyGridView sectionGv;
    @BindView(R.id.news_gv)
    MyGridView newsGv;
    @BindView(R.id.news_layout)
    LinearLayout newsLayout;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    private View view;
    /**
     * Created in onCreateView, so it is null until the view exists; lazyLoad checks mIsPrepared
     * before using it.
     */
    private ProgramPresenter mPresenter;
    /**
     * Shared Glide options for both grids, built in initView before the adapters that read it are
     * set.
     */
    private RequestOptions options;
    private String menuId; //栏目id
    private String type; //菜单类型

    /**
     * Both adapters keep these exact list objects, so replies must clear and refill them in place
     * rather than assign new lists.
     */
    private List<SectionBean> sectionBeanList;
    private List<NewsBean> newsBeanList;
    /**
     * Comma-joined section ids sent as the hot-news catalog parameter; rebuilt on each section
     * reply.
     */
    private String sections;

    /**
     * True once the view is inflated and bound; without it lazyLoad could touch null views when
     * the visibility hint arrives first.
     */
    private boolean mIsPrepared;
    /**
     * Makes the first load happen once; later reloads come only from refresh or the reload button.
     */
    private boolean mIsInited;

    /**
     * The two values are kept in fields and passed unchanged to every section request.
     */
    public static ProgramFragment newInstance(String menuId, String type){
        ProgramFragment fragment = new ProgramFragment();
        fragment.setMenuId(menuId);
        fragment.setType(type);
        return fragment;
    }

    //fragment isVisible是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility can be reported before or after onCreateView, so both places call lazyLoad
        // and its guard decides which call actually loads.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void setType(String type) {
        this.type = type;
    }

    private void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a second onCreateView returns the same view without
        // rebinding or creating another presenter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_program, null);
            ButterKnife.bind(this, view);
            mPresenter = new ProgramPresenter(this);
            mIsPrepared = true;
            lazyLoad();
        }
        return view;
    }

    private void lazyLoad() {
        // Loads only when visible, prepared and not yet loaded; e.g. visible before the view
        // exists returns here, and the later onCreateView call then loads.
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        mIsInited = true;
        // Order matters: initView creates the lists and options that the listeners and the reply
        // callbacks use, so it must run before the request.
        initView();
        setListener();
        mPresenter.getSection(menuId, type);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        sectionBeanList = new ArrayList<>();
        newsBeanList = new ArrayList<>();

        // The same drawable is used while loading and on failure, and every cover gets the
        // rounded-corner transform with radius 4.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)  //加载成功之前占位图
                .error(R.drawable.cover_normal_default)    //加载错误之后的错误图
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        // 下拉刷新的头部
        refresh.setRefreshHeader(new MaterialHeader(getActivity()));
        // 是否开启加载更多
        refresh.setEnableLoadMore(false);
        // 刷新的时候是否需要禁止内容的操作
        refresh.setDisableContentWhenRefresh(true);
        sectionGv.setAdapter(new CommonAdapter<SectionBean>(getActivity(), R.layout.item_program_section, sectionBeanList) {
            @Override
            protected void convert(ViewHolder holder, SectionBean bean, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(bean.getSectionName());
                Glide.with(getActivity()).load(bean.getSectionCover()).apply(options).into(cover);
            }
        });
        newsGv.setAdapter(new CommonAdapter<NewsBean>(getActivity(), R.layout.item_program_news, newsBeanList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean bean, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(bean.getTitle());
                Glide.with(getActivity()).load(bean.getLogo()).apply(options).into(cover);
            }
        });
        // Resets the scroll position to the top on the first load.
        scrollview.scrollTo(0,0);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getSection(menuId, type);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("点击重试~~");
                mPresenter.getSection(menuId, type);
            }
        });

        // Opens the news list route with the tapped section's name and its id turned into a
        // string.
        sectionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Router.build("newslist")
                        .with("title", sectionBeanList.get(position).getSectionName())
                        .with("id", sectionBeanList.get(position).getSectionId()+"")
                        .go(getContext());
            }
        });

        newsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the server's news type to the type code that ItemSkipUtils expects, and for
                // some types picks a style and image URLs as well; a type not listed leaves type
                // empty and stype 0.
                NewsBean newsBean = newsBeanList.get(position);
                String type = "";
                String url = "";
                String url2 = "";
                String url3 = "";
                // Default picture flag comes from the logo; only type "2" overrides it from its
                // own image list.
                boolean isPicture = StringUtils.isPictureSuccess(newsBean.getLogo());

                int stype = 0;
                switch (newsBean.getType()) {
                    case "1":
                        type = "1";
                        stype = newsBean.getCommonStyle();
                        break;
                    case "2":
                        // Takes the first one, two or three image URLs in order; with no images
                        // the picture flag becomes false, e.g. four images fill url, url2 and url3
                        // and ignore the fourth.
                        type = "2";
                        // 有配图时以配图为准
                        isPicture = true;
                        if (newsBean.getImagess().size() == 1) {
                            url = newsBean.getImagess().get(0).getImageUrlString();
                        } else if (newsBean.getImagess().size() == 2) {
                            url = newsBean.getImagess().get(0).getImageUrlString();
                            url2 = newsBean.getImagess().get(1).getImageUrlString();
                        } else if (newsBean.getImagess().size() >= 3) {
                            url = newsBean.getImagess().get(0).getImageUrlString();
                            url2 = newsBean.getImagess().get(1).getImageUrlString();
                            url3 = newsBean.getImagess().get(2).getImageUrlString();
                        } else {
                            isPicture = false;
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
                        stype = newsBean.getVideoStyle();
                        break;
                    case "8":
                        // Live items are opened by room id, so the room id replaces the item's ID
                        // before the bean is built.
                        newsBean.setID(newsBean.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        type = "10";
                        break;
                }

                // An empty hit count becomes 0; any other value is parsed as an integer.
                ItemSkipUtils.getInstance().itemSkip(new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(),
                        newsBean.getLogo(), stype, newsBean.getPublishDate(), type, StringUtils.isEmpty(newsBean.getHitCount()) ? 0 : Integer.parseInt(newsBean.getHitCount()),
                        newsBean.getSource(), newsBean.getCatalogID(), isPicture, url, url2, url3, newsBean.getLivetype()), getContext());
            }
        });
    }

    @Override
    public void setSection(List<SectionBean> list) {
        // Ends any pull-to-refresh in progress; every reply path for the section request does
        // this.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        sectionBeanList.clear();
        sectionBeanList.addAll(list);

        // Number of grid rows for two columns, i.e. the size divided by two rounded up: 5 sections
        // give 3 rows, 4 give 2, 0 give 0.
        int lineNum = sectionBeanList.size() == 0 ? 0 : (sectionBeanList.size() % 2 == 0 ? (sectionBeanList.size() / 2) : (sectionBeanList.size() / 2 + 1));
        //给GridView重新设置高度
        ListViewUtils.calGridViewWidthAndHeigh(2, sectionGv, lineNum * 40);

        // With one section the result is that id followed by a comma (e.g. "5,"); with several the
        // ids are joined by commas with none at the end (e.g. "3,7,9").
        for (int i = 0; i < sectionBeanList.size(); i++) {
            if (sectionBeanList.size() == 1){
                sections = sectionBeanList.get(i).getSectionId() + ",";
            } else if (i == 0) {
                sections = sectionBeanList.get(i).getSectionId() + "";
            } else {
                sections += "," + sectionBeanList.get(i).getSectionId();
            }
        }
        // Hot news is requested only after sections arrive, because its query is built from their
        // ids.
        if (StringUtils.isNotEmpty(sections)){
            mPresenter.getHotNews(sections);
        } else {
            newsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNews(List<NewsBean> list) {
        // Shows the block that newsError or an empty section list may have hidden.
        newsLayout.setVisibility(View.VISIBLE);
        newsBeanList.clear();
        newsBeanList.addAll(list);

        // Rows for the news grid, worked out the same way as for sections: 3 items give 2 rows.
        int lineNum = newsBeanList.size() == 0 ? 0 : (newsBeanList.size() % 2 == 0 ? (newsBeanList.size() / 2) : (newsBeanList.size() / 2 + 1));
        //给GridView重新设置高度
        ListViewUtils.calGridViewWidthAndHeigh(2, newsGv, lineNum * 40);
    }

    @Override
    public void newsError() {
        // Any hot-news failure hides the whole news block instead of showing an error state.
        newsLayout.setVisibility(View.GONE);
    }

    @Override
    public void setEmpty(String msg) {
        // Empty, error and no-network replies each stop the refresh, set their own message and
        // state, and label the reload button.
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name passed to onPageStart must match the one passed to onPageEnd in onPause so
        // both analytics services pair the visit.
        StatService.onResume(getActivity());
        //百度统计
        StatService.onPageStart(getActivity(), "节目");
        //友盟统计
        MobclickAgent.onPageStart("节目");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page visit started in onResume, using the same name for both services.
        StatService.onPause(getActivity());
        //百度统计
        StatService.onPageEnd(getActivity(), "节目");
        //友盟统计
        MobclickAgent.onPageEnd("节目");
        MobclickAgent.onPause(getActivity());
    }
}
