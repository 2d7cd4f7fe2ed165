/*
 * Embeddable version of the special topic list, with the same adapter, row layout and click route
 * as SpecialListActivity. It is configured through newInstance instead of intent extras. The title
 * bar appears only when a title was given, and initData can replace the section id with the site
 * default from CommonUtils. The first load runs from onFirstVisible, and later loads come from
 * pull-to-refresh or reload. Results arrive through the SpecialView methods, which update the
 * loading mask and refill the shared unionList.
 */
package com.elledor.webtv.module_news.news.union.special;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SpecialListFragment extends BaseFragment implements SpecialListContract.SpecialView {
    @BindView(R2.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R2.id.listview)
    ListView listview;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.title)
    TextView mTitle;
    private SpecialListPresenter presenter;
    private List<UnionBean> unionList;
    private RequestOptions requestOptions;
    private View rootView;

    /**
     * Set by newInstance, then replaced in initData when useDefaultSection is true. Every load
     * uses whatever value the field holds when it runs.
     */
    private String sectionId;
    private String sectionTitle;
    private boolean useDefaultSection;

    /**
     * Creates the backing list before the adapter so both hold one instance, and hides the whole
     * bar when the title is null or empty. It also builds one set of Glide options, using
     * cover_normal_default and GlideRoundTransform(4), that every row reuses.
     */
    private void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        unionList = new ArrayList<>();

        if (StringUtils.isEmpty(sectionTitle)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(StringUtils.isEmpty(sectionTitle) ? "专题" : sectionTitle);
        }

        requestOptions = new RequestOptions().placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);
        listview.setAdapter(new CommonAdapter<UnionBean>(getContext(), R.layout.news_item_union_special, unionList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean unionBean, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(unionBean.getName());
                // Glide is bound to the fragment, so row image loads follow the fragment's
                // lifecycle rather than the host activity's.
                Glide.with(SpecialListFragment.this)
                        .load(unionBean.getLogo())
                        .apply(requestOptions)
                        .into(cover);
            }
        });
    }

    private void loadData() {
        presenter.loadSections(sectionId);
    }

    /**
     * Stores the title, the section id and the default-section flag on a new instance, and in its
     * arguments, which onCreate reads back. If the flag is true, the sectionId passed here is later
     * overwritten by the site's special id.
     */
    public static SpecialListFragment newInstance(String title, String sectionId, boolean useDefaultSection) {
        SpecialListFragment fragment = new SpecialListFragment();
        fragment.setSectionTitle(title);
        fragment.setSectionId(sectionId);
        fragment.setUseDefaultSection(useDefaultSection);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("sectionId", sectionId);
        args.putBoolean("useDefaultSection", useDefaultSection);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            sectionTitle = args.getString("title");
            sectionId = args.getString("sectionId");
            useDefaultSection = args.getBoolean("useDefaultSection");
        }
        super.onCreate(savedInstanceState);
    }

    private void setUseDefaultSection(boolean useDefaultSection) {
        this.useDefaultSection = useDefaultSection;
    }

    private void bindListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload and pull-to-refresh both re-request the current sectionId, including any
                // default-section substitution already made.
                presenter.loadSections(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadSections(sectionId);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Logs a scene change before navigating. The bundle keys match the activity's, so
                // /news/detailSpecial receives the same extras from either screen.
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "speciaDetail");
                // Position i indexes unionList directly, because no header views are added to the
                // list.
                UnionBean bean = unionList.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getName());
                bundle.putString("id", bean.getId());
                bundle.putString("cover", bean.getLogo());
                RouterManager.navigateToPathWithBundle("/news/detailSpecial", bundle);
            }
        });
    }

    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }


    @Override
    protected void initView() {
        // The presenter is created before the list setup, so it already exists when the listeners
        // that call it are bound.
        presenter = new SpecialListPresenter(this);
        initViews();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment_union_special, null);
        return rootView;
    }

    /**
     * Unlike the activity, the error states here set no retry text. Each one ends the refresh,
     * puts the message on the mask and sets a status: 2 here, 3 for showNetworkError and 1 for
     * showNoData.
     */
    @Override
    public void showParseError(String message) {
        refresh.finishRefresh();
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    protected void onFirstVisible() {
        loadData();
    }

    @Override
    protected void initData() {
        bindListeners();

        // Overrides whatever sectionId newInstance supplied. When the flag is false, the given id
        // is used as is, even if it is null.
        if (useDefaultSection) {
            sectionId = CommonUtils.getInstance().getSpecialId();
        }
    }

    @Override
    public void showNetworkError(String message) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void showNoData(String message) {
        refresh.finishRefresh();
        loadMask.setEmptyText(message);
        loadMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void initImmersionBar() {
        // Styling is applied only when a title exists, which is the same condition under which
        // initViews keeps the bar visible.
        if (!StringUtils.isEmpty(sectionTitle)) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .init();
        }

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
     * Status 0 and an in-place refill of unionList keep the adapter and the click handler reading
     * the same list.
     */
    @Override
    public void showUnionList(List<UnionBean> list) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);

        unionList.clear();
        unionList.addAll(list);
        ((CommonAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Both visibility hooks are empty, so becoming visible again never reloads; only
     * onFirstVisible starts a load.
     */
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }
}
