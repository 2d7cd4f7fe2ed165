/*
 * Shows one street's detail page. On start it reads the ids from the launching intent, sets up a
 * horizontal album strip and a vertical team list, and asks StreetDetailPresenter to load the
 * street by its street id. The result comes back through showDetail, which fills both lists, the
 * summary, the score and one ViewPager tab per catalog. A failure comes back through showError,
 * which puts the loading mask into an error look whose retry reloads the same id. Click handlers
 * open an image browser or route to team pages, passing the stored ids on. An app-bar offset
 * listener tracks whether the header is expanded, collapsed or in between, for expandAppBar and
 * collapseAppBar.
 */
package com.elledor.module_practice.substreet.detail;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.activity.PracticeActFragment;
import com.elledor.module_practice.substreet.trend.PracticeTrendFragment;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAlbumBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;
import com.elledor.webtv.commonlib.service.NewsService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 街道（部门）详情
 */
@Route(path = "/practice/practice_street_detail")
public class StreetDetailActivity extends BaseActivity implements StreetDetailContract.StreetDetailView {
    /**
     * Resolved by the router from the /news/service path; showDetail uses it only to build
     * fragments for catalogs of type 1.
     */
    @Autowired(name = "/news/service")
    public NewsService newsService;

    @BindView(R2.id.appBar)
    AppBarLayout appBar;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.exhibition_rv)
    RecyclerView exhibitionRv;
    @BindView(R2.id.team_rv)
    RecyclerView teamRv;
    @BindView(R2.id.exhibition_layout)
    CardView exhibitionLayout;
    @BindView(R2.id.team_layout)
    CardView teamLayout;
    @BindView(R2.id.summary)
    ExpandableTextView summary;
    @BindView(R2.id.score)
    TextView score;
    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager viewPager;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.btn_error_back)
    ImageView btnErrorBack;

    private String pageTitle;//页面标题
    /**
     * Taken from the intent and only forwarded, to the team detail route, the team list route and
     * the type-4 activity fragment; it is not sent with the detail request.
     */
    private String instId;
    /**
     * Key for every detail load, both from initView and from the retry listener.
     */
    private String streetId;//街道id
    /**
     * Forwarded unchanged to the team detail and team list routes.
     */
    private String volId;
    /**
     * Defaults to 0 when the intent has no status extra, and is only passed on to the team list
     * route.
     */
    private int status;
    private CommonAdapter<PracticeTeamBean> teamAdapter;
    /**
     * Backing list shared with teamAdapter; it is refilled in place and followed by
     * notifyDataSetChanged, so replacing the reference would leave the adapter showing the old
     * list.
     */
    private List<PracticeTeamBean> teamList = new ArrayList<>();
    /**
     * Shared the same way with albumAdapter, and also read by both album click paths to build the
     * browser's image list.
     */
    private List<PracticeAlbumBean> albumList = new ArrayList<>();
    private CommonAdapter albumAdapter;

    private StreetDetailPresenter presenter;

    @Override
    protected void initViews() {
        // Each id is read as a string extra, so a missing extra leaves its field null.
        pageTitle = getIntent().getStringExtra("title");
        instId = getIntent().getStringExtra("instId");
        volId = getIntent().getStringExtra("volId");
        streetId = getIntent().getStringExtra("streetId");
        status = getIntent().getIntExtra("status", 0);

        // The presenter is built here rather than in createPresenter, and it must exist before
        // loadDetail at the end of this method and before the retry listener can fire.
        presenter = new StreetDetailPresenter(this);

        // The mask stays in its loading state until showDetail or showError replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        btnErrorBack.setVisibility(View.GONE);//隐藏返回按钮
        title.setText(pageTitle);
        setSupportActionBar(toolbar);
        //展厅专辑
        LinearLayoutManager albumLayoutManager = new LinearLayoutManager(this);
        albumLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        exhibitionRv.setLayoutManager(albumLayoutManager);// 布局管理器
        // Cells load the thumbnail path, while both album click paths open the full image path of
        // the same entries.
        albumAdapter = new CommonAdapter<PracticeAlbumBean>(this, R.layout.practice_item_street_albums, albumList) {
            @Override
            protected void convert(ViewHolder holder, PracticeAlbumBean data, int position) {
                RoundedImageView cover = holder.getView(R.id.cover);
                // The same default cover drawable is passed to both RequestOptions calls.
                Glide.with(StreetDetailActivity.this).load(data.getThumbPath())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);
            }
        };
        exhibitionRv.setAdapter(albumAdapter);
        //团队
        teamRv.setLayoutManager(new LinearLayoutManager(this));
        final DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        final Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.practice_item_divider);
        // Fails at once with a NullPointerException if the divider drawable cannot be resolved,
        // instead of handing null to the decoration.
        Objects.requireNonNull(dividerDrawable);
        divider.setDrawable(dividerDrawable);
        teamRv.addItemDecoration(divider);
        teamAdapter = new CommonAdapter<PracticeTeamBean>(this, R.layout.practice_item_street_detail_team, teamList) {
            @Override
            protected void convert(ViewHolder holder, PracticeTeamBean data, int position) {
                holder.setText(R.id.title, data.getName());
                // The name and contact rows are each decided by whether their own field is empty,
                // and their prefix labels are only written when there is a value.
                if (StringUtils.isNotEmpty(data.getContactName())) {
                    holder.setVisible(R.id.name, true);
                    holder.setText(R.id.name, "负责人：" + data.getContactName());
                } else {
                    holder.setVisible(R.id.name, false);
                }
                if (StringUtils.isNotEmpty(data.getContactPhone())) {
                    holder.setVisible(R.id.contact, true);
                    holder.setText(R.id.contact, "联系方式：" + data.getContactPhone());
                } else {
                    holder.setVisible(R.id.contact, false);
                }
                // The whole contact_layout gets false only when both name and phone are empty; one
                // non-empty field is enough for it to get true.
                if (StringUtils.isEmpty(data.getContactName()) && StringUtils.isEmpty(data.getContactPhone())) {
                    holder.setVisible(R.id.contact_layout, false);
                } else {
                    holder.setVisible(R.id.contact_layout, true);
                }
            }
        };
        teamRv.setAdapter(teamAdapter);
        // Loading starts only after both adapters are attached, so the lists they wrap are ready
        // for showDetail to fill.
        presenter.loadDetail(streetId);
    }


    /**
     * Header state derived from the app-bar offset; INTERNEDIATE covers every offset strictly
     * between fully open and fully closed.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,//展开
        COLLAPSED,//折叠
        INTERNEDIATE //中间状态
    }

    /**
     * Null until the first offset callback, so expandAppBar and collapseAppBar do nothing before
     * then.
     */
    private CollapsingToolbarLayoutState toolbarState;

    @Override
    @SuppressLint("SetTextI18n")
    public void showDetail(PracticeListBean competitionListEntity) {
        btnErrorBack.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        // An album list that is null or empty hides the whole exhibition card; otherwise the
        // shared list is cleared and refilled so a reload does not append duplicates.
        if (competitionListEntity.getAlbums() != null && competitionListEntity.getAlbums().size() > 0) {
            exhibitionLayout.setVisibility(View.VISIBLE);
            albumList.clear();
            albumList.addAll(competitionListEntity.getAlbums());
            albumAdapter.notifyDataSetChanged();
        } else {
            exhibitionLayout.setVisibility(View.GONE);
        }

        if (competitionListEntity.getOrgs() != null && competitionListEntity.getOrgs().size() > 0) {
            teamLayout.setVisibility(View.VISIBLE);
            teamList.clear();
            // At most four teams are shown: with seven orgs only indices 0 to 3 are copied, with
            // three orgs all three are; the team_more button opens the full list.
            if (competitionListEntity.getOrgs().size() < 4) {
                teamList.addAll(competitionListEntity.getOrgs());
            } else {
                for (int i = 0; i < 4; i++) {
                    teamList.add(competitionListEntity.getOrgs().get(i));
                }
            }
            teamAdapter.notifyDataSetChanged();
        } else {
            teamLayout.setVisibility(View.GONE);
        }

        summary.setText(competitionListEntity.getInformation());

        //设置字体
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/ReductoCondSSK.ttf");
        score.setTypeface(fontFace);
        // Concatenating with an empty string turns the score into text for the TextView.
        score.setText("" + competitionListEntity.getScore());

        List<String> tabs = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Types 1, 3 and 4 each add a fragment built from a different id: the catalog id, this
        // entity's id, or the street and inst ids; only those catalogs add their name as a tab title.
        for (int i = 0; i < competitionListEntity.getCatalogs().size(); i++) {
            switch (competitionListEntity.getCatalogs().get(i).getType()) {
                case 1://资讯节点
                    fragments.add(newsService.getNewListFragment(competitionListEntity.getCatalogs().get(i).getCatalogId()));
                    break;
                case 3:
                    // The entity id is passed as a string, with false as the second argument.
                    fragments.add(PracticeTrendFragment.newInstance("" + competitionListEntity.getId(), false));
                    break;
                case 4:
                    fragments.add(PracticeActFragment.newInstance(streetId, 1, instId, ""));
                    break;
            }
            if (tabs.size() < fragments.size()) {
                tabs.add(competitionListEntity.getCatalogs().get(i).getCatalogName());
            }
        }

        // A new adapter replaces any earlier one, so a reload after a retry rebuilds all tabs from
        // the fresh catalogs.
        viewPager.setAdapter(new Adapter(getSupportFragmentManager(), fragments, tabs));
        tabLayout.setViewPager(viewPager);
        if (!fragments.isEmpty()) {
            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);//设置第0个tab为粗体
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Reuses the stored streetId, so a retry repeats the same request made in
                // initView.
                presenter.loadDetail(streetId);
            }
        });
        // Dereferences teamAdapter and albumAdapter, so initView must have created them before
        // this runs.
        teamAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The position indexes teamList, which holds at most the first four teams,
                // matching what the list shows; the id is turned into a string for the bundle.
                bundle.putString("orgId", teamList.get(position).getId() + "");
                bundle.putString("volId", volId);
                bundle.putString("instId", instId);
                RouterManager.navigateToPathWithBundle("/practice/practice_team_detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        albumAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Collects the full-size image path of every album and opens the browser at the
                // tapped position, so all albums can be browsed from there.
                ArrayList<String> list = new ArrayList<>();// 封装图片数据集合
                for (int i = 0; i < albumList.size(); i++) {
                    list.add(albumList.get(i).getImagePath());
                }
                MNImageBrowser.showImageBrowser(StreetDetailActivity.this, view, position, list);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully expanded and grows negative while scrolling up; with
                // a total scroll range of 300, an offset of -300 counts as collapsed and -120 as
                // intermediate.
                if (i == 0) {
                    // The state is only reassigned when it actually changes.
                    if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                        toolbarState = CollapsingToolbarLayoutState.EXPANDED; //修改状态标记为展开
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                        toolbarState = CollapsingToolbarLayoutState.COLLAPSED; //修改状态标记为折叠
                    }
                } else {
                    if (toolbarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE; //修改状态标记为中间
                    }
                }
            }
        });
    }

    @Override
    public void showError(String msg) {
        // Unhides the back button that initView and showDetail hide.
        btnErrorBack.setVisibility(View.VISIBLE);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        // Connectivity is checked first, so being offline wins over any message; otherwise a
        // message containing 暂无, like the one StreetDetailModel sends for code 202, gets the
        // empty_content drawable, and anything else gets error_content.
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (msg.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(msg);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(msg);
        }
    }

    public void expandAppBar() {
        // Acts only from the fully collapsed state; in the intermediate state or before any offset
        // callback nothing happens.
        if (toolbarState == CollapsingToolbarLayoutState.COLLAPSED) {
            appBar.setExpanded(true, true);//展开
        }
    }

    public void collapseAppBar() {
        // Acts only from the fully expanded state, mirroring expandAppBar.
        if (toolbarState == CollapsingToolbarLayoutState.EXPANDED) {
            appBar.setExpanded(false, true);//折叠
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //返回键
        if (android.R.id.home == item.getItemId()) {
            // The toolbar's home button behaves like the system back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page key, practiceStreetDetail, as the start call in onResume.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceStreetDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceStreetDetail");
    }

    @OnClick({R2.id.exhibition_more, R2.id.btn_error_back, R2.id.team_more})
    public void onViewClicked(View view) {
        // Opens the same image browser as an album tap, but always at index 0.
        if (view.getId() == R.id.exhibition_more) {//展厅-更多
            ArrayList<String> list = new ArrayList<>();// 封装图片数据集合
            for (int i = 0; i < albumList.size(); i++) {
                list.add(albumList.get(i).getImagePath());
            }
            MNImageBrowser.showImageBrowser(this, view, 0, list);
        } else if (view.getId() == R.id.btn_error_back) {//返回
            finish();
        } else if (view.getId() == R.id.team_more) {//团队-更多
            Bundle bundle = new Bundle();//携带数据的载体
            bundle.putString("instId", instId);
            bundle.putString("streetId", streetId);
            bundle.putString("volId", volId);
            bundle.putInt("status", status);
            // Unlike the team detail route, the list route also gets streetId, status and the
            // street flag.
            bundle.putBoolean("isStreet", true);//是街道列表
            RouterManager.navigateToPathWithBundle("/practice/practice_team_list", bundle);
        }
    }

    /**
     * Pages come from the fragment list and titles from the other list at the same index; the page
     * count follows the fragment list.
     */
    class Adapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        Adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_street_detail;
    }

    /**
     * The presenter this screen uses is created in initView instead.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }
}
