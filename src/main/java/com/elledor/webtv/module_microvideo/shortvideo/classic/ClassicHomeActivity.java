/*
 * Builds a scrolling home screen for classic short-video content from one ClassicHomeBean and
 * turns taps on it into router navigation. initViews creates the ClassicHomePresenter and asks it
 * to load. The presenter answers through showData or showError, and pull-to-refresh or the loading
 * mask's reload button repeat the same loadData call. showData fills five optional sections (top
 * banner, two entry buttons, advert banner, live card, and a tabbed pager of
 * ClassicHomeNewsFragment) and keeps the bean in homeBean, which onClick later indexes into. Taps
 * go through openCate or handleAdvClick, which map type codes to router paths and bundle keys,
 * while scrolling fades in the toolbar background.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicCateBean;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicHomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvertiseBean;
import com.elledor.webtv.commonlib.utils.TranslucentScrollView;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.PersonalViewPager;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.shortvideo.classic.news.ClassicHomeNewsFragment;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path so other modules open the screen by route rather than by
 * class. The activity acts both as the presenter's view and as the scroll view's listener.
 */
@Route(path = "/micro/classic_home")
public class ClassicHomeActivity extends BaseActivity implements ClassicHomeContract.ClassicHomeView, TranslucentScrollView.OnScrollChangedListener {

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.title_layout)
    ImageView titleLayout;
    @BindView(R2.id.scrollview)
    TranslucentScrollView scrollView;
    @BindView(R2.id.toolbar_layout)
    RelativeLayout toolbarLayout;
    @BindView(R2.id.banner)
    XBanner banner;
    @BindView(R2.id.enter_layout)
    LinearLayout enterLayout;
    @BindView(R2.id.enter_one)
    ImageButton enterOne;
    @BindView(R2.id.enter_two)
    ImageButton enterTwo;
    @BindView(R2.id.adv_banner)
    XBanner advBanner;
    @BindView(R2.id.live_layout)
    RelativeLayout liveLayout;
    @BindView(R2.id.live_tag)
    ImageView liveTag;
    @BindView(R2.id.live_title)
    TextView liveTitle;
    @BindView(R2.id.live_cover)
    RoundedImageView liveCover;
    @BindView(R2.id.pager_layout)
    LinearLayout pagerLayout;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    PersonalViewPager viewPager;

    /**
     * Created in initViews rather than through createPresenter; every load, refresh and reload
     * goes through this one instance.
     */
    private ClassicHomePresenter presenter;

    /**
     * Last data passed to showData. onClick reads its cate, catalog and live lists by index,
     * relying on them matching what showData rendered.
     */
    private ClassicHomeBean homeBean;

    /**
     * Scroll range of the toolbar fade in pixels, set once by initDimensions and read on every
     * onScrolled call.
     */
    private float expandedHeight;
    private float collapsedHeight;

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns no base-class presenter; this screen keeps its own ClassicHomePresenter in the
        // presenter field instead.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_classic;
    }

    @Override
    protected void initViews() {
        // The mask stays in its loading state until showData or showError changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ClassicHomePresenter(this);
        // initDimensions runs in this same call, before any scroll can reach onScrolled, which
        // divides by the difference of the two heights.
        scrollView.setOnScrollChangedListener(this);
        setSupportActionBar(toolbar);
        initDimensions();
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Only pull-to-refresh is used, and the header triggers loadData again. Load more is
        // switched off so the footer never fires, since one response fills every section at once.
        refresh.setEnableLoadMore(false);
        presenter.loadData();
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Light status bar text, with the toolbar given to ImmersionBar as the title bar so it
        // sits below the status bar.
        immersionBar.statusBarDarkFont(false).titleBar(toolbar).init();
    }

    @Override
    protected void initListeners() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the whole screen; showData or showError ends the spinner with
                // finishRefresh.
                presenter.loadData();
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text is swapped while the request runs; showData and showError set it
                // back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadData();
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Top banner items come from data.getTop() and are ClassicCateBean. isEntry true
                // makes openCate take the target from the item's typeDes.
                ClassicCateBean classicCateBean = (ClassicCateBean) model;
                openCate(classicCateBean, true);
            }
        });
        advBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Advert banner items are the AdvertiseBean list of the first AdvHomeBean, as set
                // in showData.
                AdvertiseBean advertiseBean = (AdvertiseBean) model;
                handleAdvClick(advertiseBean);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks the pager to be measured and laid out again once a new page is selected, so
                // the layout is recalculated for that page's content.
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void showData(ClassicHomeBean data) {
        // Success path: reset the retry text changed by onReload, hide the mask and end any
        // running refresh before filling the sections.
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        // Kept for onClick. Each section below is shown only when its list is non-null and
        // non-empty, and is set to GONE otherwise, so a refresh that returns fewer sections hides
        // the stale ones.
        homeBean = data;
        if (data.getTop() != null && data.getTop().size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setPageTransformer(Transformer.Scale);
            // Shifts the banner 10 pixels down from its laid-out place.
            banner.setTranslationY(10);
            // Each page inflates micro_layout_classic_home_banner, and loadBanner fills its cover
            // and name.
            banner.setData(R.layout.micro_layout_classic_home_banner, data.getTop(), null);
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImageView imageView = view.findViewById(R.id.banner_cover);
                    TextView title = view.findViewById(R.id.title);
                    ClassicCateBean bean = (ClassicCateBean) model;
                    title.setText(bean.getName());
                    Glide.with(ClassicHomeActivity.this)
                            .load(bean.getCover())
                            .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                            .into(imageView);
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }

        // 设置入口
        if (data.getCate() != null && data.getCate().size() > 0) {
            enterLayout.setVisibility(View.VISIBLE);
            // Only the first two categories are shown. With exactly one, the second button becomes
            // INVISIBLE rather than GONE, so it still takes up its space in the row and cannot be
            // tapped.
            if (data.getCate().size() == 1) {
                enterTwo.setVisibility(View.INVISIBLE);
                Glide.with(this)
                        .load(data.getCate().get(0).getCover())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(enterOne);
            } else {
                enterTwo.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(data.getCate().get(0).getCover())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(enterOne);
                Glide.with(this)
                        .load(data.getCate().get(1).getCover())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(enterTwo);
            }
        } else {
            enterLayout.setVisibility(View.GONE);
        }
        //广告
        if (data.getAdvs() != null && data.getAdvs().size() > 0) {
            advBanner.setVisibility(View.VISIBLE);
            // Only the first advert group is used. Each page view is cast straight to ImageView,
            // so the banner must create image views when setData gets no layout resource.
            AdvHomeBean advHomeBean = data.getAdvs().get(0);
            advBanner.setData(advHomeBean.getAdvertise(), null);
            advBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    AdvertiseBean advertiseBean = (AdvertiseBean) model;
                    Glide.with(ClassicHomeActivity.this).load(advertiseBean.getImageUrl())
                            .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                            .into((ImageView) view);
                }
            });
        } else {
            advBanner.setVisibility(View.GONE);
        }
        //直播
        if (data.getLive() != null && data.getLive().size() > 0) {
            liveLayout.setVisibility(View.VISIBLE);
            // Only the first live item is shown. A status of "2" shows the live tag, and any other
            // value hides it.
            TeleTextBean bean = data.getLive().get(0);
            Glide.with(this).load(bean.getCoverPic())
                    .apply(new RequestOptions().error(R.drawable.cover_video_default)
                            .placeholder(R.drawable.cover_video_default))
                    .into(liveCover);
            liveTitle.setText(bean.getTitle());
            if (bean.getStatus().equals("2")) {
                liveTag.setVisibility(View.VISIBLE);
            } else {
                liveTag.setVisibility(View.GONE);
            }
        } else {
            liveLayout.setVisibility(View.GONE);
        }
        if (data.getCatalog() != null && data.getCatalog().size() > 0) {
            pagerLayout.setVisibility(View.VISIBLE);
            List<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();
            // One tab title and one fragment are built per catalog entry, in the same order, with
            // contentId turned into a string argument. The more button later uses the current tab
            // index to read the same entry.
            for (int i = 0; i < data.getCatalog().size(); i++) {
                titles.add(data.getCatalog().get(i).getName());
                fragments.add(ClassicHomeNewsFragment.newInstance(data.getCatalog().get(i).getContentId() + ""));
            }
            // A fresh Adapter is built on every showData, and its item ids start after those of
            // all earlier adapters.
            viewPager.setAdapter(new Adapter(getSupportFragmentManager(), fragments, titles));
            tabLayout.setViewPager(viewPager);
            // Bolds the first tab title. This runs only when the catalog is non-empty, so index 0
            // exists.
            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        } else {
            pagerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        // The error path mirrors showData's reset, then shows the mask's error state with the
        // message text.
        loadMask.setReloadButtonText("点击重试~");
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(message);
        // The image is chosen by substring: a message containing 网络 gets error_network, one
        // containing 暂无 gets empty_content, and any other gets error_content. The 网络 check wins
        // when both appear.
        if (message.contains("网络")) {
            loadMask.setErrorImage(R.drawable.error_network);
        } else if (message.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
        }
    }

    @OnClick({R2.id.enter_one, R2.id.enter_two, R2.id.live_more, R2.id.more, R2.id.live_cover, R2.id.back_btn})
    public void onClick(View view) {
        // Reports the tap to the tracking agent before handling it.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        // One bundle serves whichever branch runs; the branches that call openCate or finish leave
        // it unused.
        Bundle bundle = new Bundle();
        if (id == R.id.enter_one) {
            // The entry buttons open their category with isEntry false, so openCate uses contentId
            // or id instead of typeDes.
            openCate(homeBean.getCate().get(0), false);
        } else if (id == R.id.enter_two) {
            openCate(homeBean.getCate().get(1), false);
        } else if (id == R.id.live_more) {
            bundle.putString("type", "3");
            RouterManager.navigateToPathWithBundle("/live/teletextList", bundle);
        } else if (id == R.id.more) {
            // Opens the full list for the selected tab. Because tabs were built from catalog
            // entries in order, tab index 2 reads catalog entry 2 for both id and title.
            int index = tabLayout.getCurrentTab();
            bundle.putString("id", homeBean.getCatalog().get(index).getContentId() + "");
            bundle.putString("title", homeBean.getCatalog().get(index).getName());
            RouterManager.navigateToPathWithBundle("/micro/new_list", bundle);
        } else if (id == R.id.live_cover) {
            // Live type "1" opens the video screen and any other type opens the detail screen,
            // both with the live item's id.
            bundle.putString("id", homeBean.getLive().get(0).getId() + "");
            if (homeBean.getLive().get(0).getType().equals("1")) {
                RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
            } else {
                RouterManager.navigateToPathWithBundle("/live/teletextDetail", bundle);
            }
        } else if (id == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onScrolled(ScrollView who, int l, int t, int oldl, int oldt) {
        // Reads the view's own scroll offset, and the t argument is not used. Example: heights of
        // 140dp and 68dp give h = 72dp, or 216px at 3 pixels per dp. At scrollY 0, percent is 1 -
        // 1 = 0 (transparent). At 108, it is 1 - 0.5 = 0.5. From 216 onward, the max clamps the
        // ratio at 0, so percent stays 1 (opaque).
        float currentTop = who.getScrollY();
        float h = expandedHeight - collapsedHeight;
        float percent = 1 - Math.max((h - currentTop) / h, 0);
        toolbarLayout.setAlpha(percent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button closes the screen, like back_btn in onClick.
        if (item.getItemId() ==  android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes a category by its type code. isEntry true (top banner) takes the target from typeDes.
     * isEntry false (entry buttons) takes it from contentId, or for PROGRAM opens classic_list
     * with id as cateId instead of classic_detail. URL type opens only from the banner, and any
     * type not listed opens nothing.
     */
    private void openCate(ClassicCateBean classicCateBean, boolean isEntry) {
        Bundle bundle = new Bundle();
        switch (classicCateBean.getType()) {
            case "READING":
                //专题
                if (isEntry) {
                    // A name that StringUtils.isEmpty rejects is sent as an empty string title.
                    bundle.putString("title", StringUtils.isEmpty(classicCateBean.getName()) ? "" : classicCateBean.getName());
                    bundle.putString("actId", classicCateBean.getTypeDes());
                    RouterManager.navigateToPathWithBundle("/micro/themeNew", bundle);
                } else {
                    bundle.putString("title", StringUtils.isEmpty(classicCateBean.getName()) ? "" : classicCateBean.getName());
                    bundle.putString("actId", classicCateBean.getContentId() + "");
                    RouterManager.navigateToPathWithBundle("/micro/themeNew", bundle);
                }
                break;
            case "URL":
                if (isEntry) {
                    bundle = new Bundle();
                    bundle.putString("title", classicCateBean.getName());
                    bundle.putString("url", classicCateBean.getTypeDes());
                    // hasShare is passed as false to the web detail route for banner URL items.
                    bundle.putBoolean("hasShare", false);
                    RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                }
                break;
            case "CMS_CATALOG":
                if (isEntry) {
                    bundle.putString("title", classicCateBean.getName());
                    bundle.putString("id", classicCateBean.getTypeDes());
                    RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
                } else {
                    bundle.putString("title", classicCateBean.getName());
                    bundle.putString("id", classicCateBean.getContentId() + "");
                    RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
                }
                break;
            case "PROGRAM":
                if (isEntry) {
                    bundle.putString("title", classicCateBean.getName());
                    bundle.putString("id", classicCateBean.getTypeDes());
                    RouterManager.navigateToPathWithBundle("/micro/classic_detail", bundle);
                } else {
                    bundle.putString("title", classicCateBean.getName());
                    bundle.putString("cateId", classicCateBean.getId() + "");
                    RouterManager.navigateToPathWithBundle("/micro/classic_list", bundle);
                }
                break;
        }
    }

    private void initDimensions() {
        // Ends of the fade range: the toolbar is fully transparent at the top and fully opaque
        // once the view has scrolled by the difference of these two heights.
        expandedHeight = StringUtils.dp2px(this, 140);
        collapsedHeight = StringUtils.dp2px(this, 68);
    }

    private void handleAdvClick(AdvertiseBean advertiseBean) {
        // A non-empty link always opens the web detail route, whatever linkType is. Only adverts
        // without a link are routed by linkType below.
        if (!StringUtils.isEmpty(advertiseBean.getLink())) {
            Bundle bundle = new Bundle();
            bundle.putString("title", advertiseBean.getTitle());
            bundle.putString("id", "" + advertiseBean.getId());
            bundle.putString("url", advertiseBean.getLink());
            // hasShare is put only when isShare is exactly "0"; null or any other value leaves the
            // key out of the bundle.
            if (advertiseBean.getIsShare() != null) {
                if ("0".equals(advertiseBean.getIsShare())) {
                    bundle.putBoolean("hasShare", false);
                }
            }
            RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
        } else {
            Bundle bundle = new Bundle();
            switch (advertiseBean.getLinkType()) {
                //直播
                case "1":
                    bundle.putString("id", advertiseBean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                    break;
                //爆料
                case "2":
                    bundle.putString("id", advertiseBean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
                    break;
                //稿件
                case "3":
                    // Content adverts are routed by contentType. Picture sets also pass their
                    // catalog id as section, and a contentType not listed opens nothing.
                    switch (advertiseBean.getContentType()) {
                        case "1":
                            //普通稿
                            bundle.putString("id", advertiseBean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/normal", bundle);
                            break;
                        case "5":
                            //视频稿
                            bundle.putString("id", advertiseBean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/video", bundle);
                            break;
                        case "2":
                            //图集稿
                            bundle.putString("id", advertiseBean.getLinkId());
                            bundle.putString("section", advertiseBean.getCatalogID());
                            RouterManager.navigateToPathWithBundle("/news/picture", bundle);
                            break;
                        case "101":
                            bundle.putString("id", advertiseBean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/catch", bundle);
                            break;
                    }
                    break;
                case "4":
                    bundle.putString("actId", advertiseBean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/act/newdetail", bundle);
                    // Activity and lottery jumps also log a scene change away from home.
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "activityDetail");
                    break;
                    //抽奖
                case "5":
                    bundle = new Bundle();
                    String lotteryId = advertiseBean.getLinkId();
                    bundle.putString("userName", CommonUtils.getInstance().getUserName());
                    // An empty lottery id is sent as 0; a non-empty one is parsed to an int.
                    bundle.putInt("id", StringUtils.isNotEmpty(lotteryId) ? Integer.parseInt(lotteryId) : 0);
                    // This target goes through the login-gated navigation, with the current user
                    // name in the bundle.
                    RouterManager.navigateToPathWithBundleAfterLogin(this, bundle, "/news/nineLuckDraw");
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "lottery");
                    break;
            }

        }
    }

    /**
     * FragmentPagerAdapter tags each fragment it adds using getItemId. Giving each adapter its own
     * id range keeps a new adapter from picking up fragments the FragmentManager still holds from
     * an earlier one.
     */
    static class Adapter extends FragmentPagerAdapter {

        /**
         * Shared by all Adapter instances; each constructor reserves as many ids as it has
         * fragments.
         */
        private static long nextBaseId = 0;

        private List<Fragment> fragments;
        private List<String> titles;
        private final long baseId;

        Adapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            // Example: a first adapter with 3 fragments gets ids 0 to 2 and moves nextBaseId to 3.
            // The next adapter, built on refresh, then uses ids from 3 upward.
            this.baseId = nextBaseId;
            nextBaseId += fragments.size();
        }

        @Override
        public long getItemId(int position) {
            return baseId + position;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment. titles must be at least as long as fragments, since
            // getPageTitle indexes it by the same position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
