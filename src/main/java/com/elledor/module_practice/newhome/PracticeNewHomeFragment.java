/*
 * Drives a practice home page: it lays out banners, entry buttons, a navigation grid, a statistics
 * block, a scrolling notice flipper and a tabbed pager, and fills them from a menu and from home
 * data that it requests through its presenter. The view callbacks showMenu, setVolunteerStatus,
 * showHome and showError take the presenter's results. showMenu stores menuListBean and only then
 * asks for home data, so showHome, which reads menuListBean, depends on showMenu having run first.
 * The HomeStyle picked at creation switches between layout variants, and volStatus and volId, set
 * by setVolunteerStatus, decide where navigation taps lead. Pull-to-refresh and bus events rerun
 * the same requests.
 */
package com.elledor.module_practice.newhome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.newhome.fragment.act.PracticeHomeActFragment;
import com.elledor.module_practice.newhome.fragment.news.PracticeHomeNewsFragment;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.HomeStyle;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeHomeMenuBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeHomeMenuListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeNewHomeBean;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.PersonalViewPager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticeNewHomeFragment extends BaseFragment implements PracticeNewHomeContract.PracticeNewHomeView {
    /**
     * Views are bound by ButterKnife through R2 ids, because annotation values must be constants
     * and R ids in a library module are not final; plain code such as onViewClicked compares
     * against R ids instead.
     */
    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.brand_enter_btn)
    ImageButton brandEnterBtn;
    @BindView(R2.id.love_enter_btn)
    ImageButton loveEnterBtn;
    @BindView(R2.id.banner)
    SimpleBannerView<String> mBanner;
    @BindView(R2.id.banner1)
    SimpleBannerView<String> mBanner1;
    @BindView(R2.id.map_enter_btn)
    ImageButton mapEnterBtn;
    @BindView(R2.id.navigation_rv)
    RecyclerView navigationRv;

    @BindView(R2.id.navigation_layout)
    CardView navigationLayout;

    @BindView(R2.id.team_num)
    TextView teamNum;
    @BindView(R2.id.act_num)
    TextView actNum;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    PersonalViewPager viewPager;
    @BindView(R2.id.viewFlipper)
    ViewFlipper viewFlipper;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.header_bg)
    RelativeLayout headerBg;
    @BindView(R2.id.vol_num)
    TextView volNum;
    @BindView(R2.id.time_num)
    TextView timeNum;
    @BindView(R2.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R2.id.street_enter_btn)
    ImageButton streetEnterBtn;
    /**
     * Read when initView runs, so changing it after the view is built does not change the back
     * button.
     */
    private boolean hideBackBtn;
    /**
     * Picks the layout variant in initView, the banner used in showMenu and the statistics
     * rendering in showHome. NORMAL and QIXIA share the banner-and-count layout, and every other
     * value gets the top layout.
     */
    private HomeStyle style;
    /**
     * Sent to the presenter for home data and forwarded in most navigation bundles.
     */
    private String instId;
    private String titleText;
    /**
     * Created in initView, so it is null before that; the view callbacks and listeners all use it.
     */
    private PracticeNewHomePresenter presenter;
    /**
     * Built on the host activity in initView and used only by the map entry in the navigation
     * grid.
     */
    private RxPermissions permissions;
    /**
     * Set in initView; initData attaches the click listener to it and showMenu notifies it, so
     * both need initView to have run.
     */
    private CommonAdapter navigationAdapter;
    @BindView(R2.id.count_layout)
    LinearLayout countLayout;
    @BindView(R2.id.act_num_layout)
    LinearLayout actNumLayout;
    @BindView(R2.id.vol_num_layout)
    LinearLayout volNumLayout;
    @BindView(R2.id.service_enter_btn)
    ImageButton serviceEnterBtn;
    @BindView(R2.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R2.id.pager_layout)
    LinearLayout pagerLayout;

    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.flipper_layout)
    CardView flipperLayout;
    /**
     * Codes come from setVolunteerStatus: 0 means none or unknown, 1 PASS, 2 NOT_VERIFY, 3
     * NOT_PASS and 4 DEL. Navigation handlers treat 1 as an approved volunteer and 2 as pending.
     */
    private int volStatus = 0;
    /**
     * Only ever set to "0" or to info.getVolId() as text, which is what lets navigation case 12
     * parse it as an int.
     */
    private String volId = "0";
    /**
     * False until the first pull-to-refresh.
     */
    private boolean isRefreshing = false;

    private boolean hideTitle = false;
    /**
     * Backing list of the navigation adapter. showMenu clears and refills this same instance, so
     * reassigning the field would leave the adapter showing the old list.
     */
    private List<PracticeHomeMenuBean> menuList = new ArrayList<>();
    /**
     * Banner image URLs, rebuilt from each top item of type 22 in showMenu.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private String userName;
    /**
     * Null until the first menu arrives; showHome and the "more" button both read it.
     */
    private PracticeHomeMenuListBean menuListBean;

    /**
     * Catalog id of the last type-25 information tab built in showHome, sent with the news refresh
     * event.
     */
    private String catalogId;
    /**
     * Replaced by convertNews for each news batch; the flipper click handlers index into it by
     * position.
     */
    private List<GlobalNewsBean> newsList;

    /**
     * Default style for a fragment created without the factory methods, for example when the
     * system recreates it before onCreate restores the saved style.
     */
    public PracticeNewHomeFragment() {
        style = HomeStyle.NORMAL;
    }


    /**
     * Rebuilds newsList from the home data's news, one GlobalNewsBean per NewsBean in the same
     * order, mapping each type string to another type code and choosing a display style. Example:
     * type "1" with pluralPicsFlag 2 becomes type "1" with style 3; type "5" takes its videoStyle
     * and becomes type "3"; a type not listed keeps style 0 and type "".
     */
    private void convertNews(List<NewsBean> list) {
        // A new list instead of clear(), so the whole earlier batch is dropped.
        newsList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NewsBean item = list.get(i);
            // hasImage is true when the item has a non-empty logo.
            boolean hasImage = StringUtils.isNotEmpty(item.getLogo());
            int style = 0;
            String type = "";
            // A null type would throw NullPointerException here, as a switch on a null String
            // does.
            switch (item.getType()) {
                case "1":
                    // pluralPicsFlag 1 gives style 4 and 2 gives style 3; any other flag falls
                    // back to the item's common style.
                    if (item.getPluralPicsFlag() == 1) {
                        style = 4;
                    } else if (item.getPluralPicsFlag() == 2) {
                        style = 3;
                    } else {
                        style = item.getCommonStyle();
                    }
                    type = "1";
                    break;
                case "2":
                    type = "2";
                    break;
                case "3":
                    type = "9";
                    break;
                case "101":
                    type = "10";
                    break;
                case "5":
                    style = item.getVideoStyle();
                    type = "3";
                    break;
                case "4":
                    type = "8";
                    break;
                case "8":
                    // For type "8" the room id overwrites the item's own id before conversion, so
                    // the GlobalNewsBean carries the room id.
                    item.setID(item.getRoomId());
                    type = "5";
                    break;
            }
            // The hit count has to be a decimal integer string, since Integer.parseInt throws
            // NumberFormatException otherwise and that would abort the whole conversion. The three
            // empty strings fill positional constructor fields left blank here.
            newsList.add(new GlobalNewsBean(item.getTitle(), item.getID(), item.getRedirectURL(), item.getLogo(), style, item.getPublishDate(), type, Integer.parseInt(item.getHitCount()), item.getSource(), item.getCatalogID(), hasImage, "", "", "", item.getLivetype(), item.getCommentCount()));
        }
    }

    /**
     * Only newsView, the inflated flipper row, is handed on as the shared view; v is unused.
     */
    private void onNewsItemClick(int index, View newsView, View v) {
        // The index was captured when the flipper row was built, and newsList is only replaced
        // right before those rows are rebuilt in showHome, so the index matches the current list.
        ItemSkipUtils.getInstance().skipByTypeWithView(newsList.get(index), getContext(), newsView);
    }

    /**
     * Opens the sub-street page for a middle-row type-1 entry with the same bundle keys as
     * navigation case 1. The volunteer values are read at tap time, so they reflect the latest
     * setVolunteerStatus.
     */
    private void openSubStreet(PracticeHomeMenuBean bean, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("id", instId);
        bundle.putInt("status", volStatus);
        bundle.putString("volId", StringUtils.isEmpty(volId) ? "" : volId);
        bundle.putInt("style", bean.getMenuStyle());
        bundle.putString("title", bean.getMenuName());
        bundle.putSerializable("bean", bean);
        RouterManager.navigateToPathWithBundle("/practice/practice_sub_street", bundle);
    }

    /**
     * Opens the activity list for a middle-row type-5 entry, sending instId as both streetId and
     * id with the type filter "0,3", the same as navigation case 5.
     */
    private void openActivityList(PracticeHomeMenuBean bean, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("streetId", instId);
        bundle.putString("type", "0,3");
        bundle.putString("id", instId);
        bundle.putString("title", bean.getMenuName());
        RouterManager.navigateToPathWithBundle("/practice/practice_activity_list", bundle);
    }

    /**
     * Setters are used instead of fragment arguments; onSaveInstanceState keeps these fields so
     * they are restored if the system recreates the fragment.
     */
    public static PracticeNewHomeFragment newInstance(String instId, String titleText, boolean hideBackBtn, HomeStyle style, boolean hideTitle) {
        PracticeNewHomeFragment fragment = new PracticeNewHomeFragment();
        fragment.setInstId(instId);
        fragment.setTitleText(titleText);
        fragment.setHideBackBtn(hideBackBtn);
        fragment.setStyle(style);
        fragment.setHideTitle(hideTitle);
        return fragment;
    }

    /**
     * Same as newInstance, except that the style follows the current site id: 140 or 127 select
     * QIXIA and any other id selects NORMAL.
     */
    public static PracticeNewHomeFragment newInstanceForCity(String instId, String titleText, boolean hideBackBtn, boolean hideTitle) {
        PracticeNewHomeFragment fragment = new PracticeNewHomeFragment();
        fragment.setInstId(instId);
        fragment.setTitleText(titleText);
        fragment.setHideBackBtn(hideBackBtn);
        fragment.setStyle(CommonUtils.getInstance().getSiteId() == 140 || CommonUtils.getInstance().getSiteId() == 127 ? HomeStyle.QIXIA : HomeStyle.NORMAL);
        fragment.setHideTitle(hideTitle);
        return fragment;
    }

    /**
     * Like the other setters, it only stores the value, which takes effect when initView runs.
     */
    public void setHideBackBtn(boolean hideBackBtn) {
        this.hideBackBtn = hideBackBtn;
    }

    public void setStyle(HomeStyle style) {
        this.style = style;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }


    /**
     * Renders the home data: one tab per information item of menuListBean, the statistics block in
     * the form the style asks for, and the notice flipper. It first ends the loading and refresh
     * states. Because it reads menuListBean without a null check, it needs showMenu to have run,
     * and in the shown code home data is requested only from showMenu.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showHome(PracticeNewHomeBean practiceHome) {
        loadMask.setStatus(LoadingLayout.Success);
        // The retry text is put back because onReload replaces it with a loading text.
        loadMask.setReloadButtonText("点击重试~");
        refreshLayout.finishRefresh();
        if (menuListBean.getInformation() != null && menuListBean.getInformation().size() > 0) {
            // On a pull-to-refresh after the pager and its child fragments were built, they are
            // refreshed through bus events instead of being rebuilt. Nothing in the shown code
            // sets isRefreshing back to false, so every showHome after the first refresh takes
            // this branch once the pager has its adapter; until then (e.g. the first load had no
            // information tabs) the pager is built below.
            if (isRefreshing && viewPager.getAdapter() != null) {
                // The activity tab shows at most six activities. With more than six, only the
                // first six are sent, for example items 0 to 5 out of 9; a null list or one with
                // up to six items is passed through unchanged.
                if (practiceHome.getRecAct() != null && practiceHome.getRecAct().size() > 6) {
                    List<PracticeAcitivityBean> actList = new ArrayList<>();
                    for (int a = 0; a < 6; a++) {
                        actList.add(practiceHome.getRecAct().get(a));
                    }
                    BusFactory.getBus().post(new Event.PracticeHomeActRefresh(actList));
                } else {
                    BusFactory.getBus().post(new Event.PracticeHomeActRefresh(practiceHome.getRecAct()));
                }
                // The news tab reloads by catalog id, and an empty id is sent as "".
                BusFactory.getBus().post(new Event.PracticeHomeNewsRefresh(StringUtils.isEmpty(catalogId) ? "" : catalogId));
            } else {
                // Builds fragments and titles in one loop, so both lists have the same length and
                // order, as the Adapter needs.
                pagerLayout.setVisibility(View.VISIBLE);
                List<Fragment> fragments = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < menuListBean.getInformation().size(); i++) {
                    titles.add(menuListBean.getInformation().get(i).getMenuName());
                    // Type 25 gives a news tab, 26 an activity tab and any other type a
                    // TestFragment. With several type-25 items, catalogId keeps the id of the last
                    // one.
                    switch (menuListBean.getInformation().get(i).getTypeId()) {
                        case 25:
                            catalogId = menuListBean.getInformation().get(i).getCatalogId();
                            fragments.add(PracticeHomeNewsFragment.newInstance(catalogId));
                            break;
                        case 26:
                            // Same six-item cap as in the refresh branch.
                            if (practiceHome.getRecAct() != null && practiceHome.getRecAct().size() > 6) {
                                List<PracticeAcitivityBean> actList = new ArrayList<>();
                                for (int a = 0; a < 6; a++) {
                                    actList.add(practiceHome.getRecAct().get(a));
                                }
                                fragments.add(PracticeHomeActFragment.newInstance(actList, instId));
                            } else {
                                fragments.add(PracticeHomeActFragment.newInstance(practiceHome.getRecAct(), instId));
                            }
                            break;
                        default:
                            fragments.add(new TestFragment());
                            break;
                    }
                }
                // A new adapter is set unless a refresh finds one set. The child fragment manager
                // ties the tab fragments to this fragment's lifecycle.
                viewPager.setAdapter(new Adapter(getChildFragmentManager(), fragments, titles));
                // Binds the tab strip to the new adapter, so it takes its labels from
                // getPageTitle.
                tabLayout.setViewPager(viewPager);
            }
        } else {
            // With no information items the pager section is hidden.
            pagerLayout.setVisibility(View.GONE);
        }
        // Styles other than NORMAL and QIXIA show the volunteer and activity counts as one boxed
        // TextView per digit instead of styled text.
        if (style != HomeStyle.NORMAL && style != HomeStyle.QIXIA) {
            // Drops the digits of an earlier call, so a refresh does not append a second number.
            volNumLayout.removeAllViewsInLayout();
            actNumLayout.removeAllViewsInLayout();
            // These locals shadow the TextView fields of the same names inside this block only.
            int volNum = practiceHome.getVolCount();
            int actNum = practiceHome.getActCount();
            // Runs once per decimal digit, takes the lowest digit each time and inserts it at
            // index 0, so the row reads left to right. Example: 305 adds 5, then 0 in front of it,
            // then 3 in front, showing 3 0 5.
            for (int i = 0; i < String.valueOf(practiceHome.getVolCount()).length(); i++) {
                TextView tv = new TextView(getActivity());
                tv.setBackgroundResource(R.color.practice_80per_white);
                tv.setTextColor(getResources().getColor(R.color.global_black_lv1));
                tv.setPadding(3, 0, 3, 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The margin is converted from dp to pixels, while the padding above is given in
                // raw pixels.
                params1.setMargins(StringUtils.dp2px(getContext(), 3), 0, 0, 0);
                tv.setLayoutParams(params1);
                tv.setText("" + volNum % 10);
                volNum = volNum / 10;
                volNumLayout.addView(tv, 0);
            }

            // Same digit layout for the activity count, with dark boxes and white text.
            for (int i = 0; i < String.valueOf(practiceHome.getActCount()).length(); i++) {
                TextView tv = new TextView(getActivity());
                tv.setBackgroundResource(R.color.practice_80per_black);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setPadding(3, 0, 3, 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.setMargins(StringUtils.dp2px(getContext(), 3), 0, 0, 0);
                tv.setLayoutParams(params1);
                tv.setText("" + actNum % 10);
                actNum = actNum / 10;
                actNumLayout.addView(tv, 0);
            }
        } else {
            //服务统计布局中的文字智能排版
            String remind;
            // Only the label of the first statistic differs between QIXIA and NORMAL.
            if (style == HomeStyle.QIXIA) {
                remind = "志愿团体(个)";
            } else {
                remind = "组织团体(个)";
            }
            // The font is loaded from assets on every call; createFromAsset throws if the file is
            // absent from the asset fonts folder.
            Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/ReductoCondSSK.ttf");
            SpanUtils s1 = new SpanUtils(getContext());
            // Each statistic is built as the number in the asset font at size 23, a line break,
            // and then its label at size 11.
            s1.append(practiceHome.getOrgCount() + "\n").setFontSize(23, true).setTypeface(face).append(remind).setFontSize(11, true);
            teamNum.setText(s1.create());

            SpanUtils s2 = new SpanUtils(getContext());
            s2.append(practiceHome.getActCount() + "\n").setFontSize(23, true).setTypeface(face).append("服务项目(个)").setFontSize(11, true);
            actNum.setText(s2.create());

            SpanUtils s3 = new SpanUtils(getContext());
            s3.append(practiceHome.getVolCount() + "\n").setFontSize(23, true).setTypeface(face).append("志愿者(人)").setFontSize(11, true);
            volNum.setText(s3.create());
            // Sites 140 and 127 show the institution count in the fourth slot, and every other
            // site shows service time.
            if (CommonUtils.getInstance().getSiteId() == 140 || CommonUtils.getInstance().getSiteId() == 127) {
                SpanUtils s4 = new SpanUtils(getContext());
                s4.append(practiceHome.getInsCount() + "\n").setFontSize(23, true).setTypeface(face).append("文明实践组织(个)").setFontSize(11, true);
                timeNum.setText(s4.create());
            } else {
                SpanUtils s4 = new SpanUtils(getContext());
                // The service time has to be a numeric string, or Long.parseLong throws;
                // formatHalfHours then formats the parsed value for display.
                s4.append(DateUtils.formatHalfHours(Long.parseLong(practiceHome.getSerTime())) + "\n").setFontSize(23, true).setTypeface(face).append("服务时长(小时)").setFontSize(11, true);
                timeNum.setText(s4.create());
            }
        }
        //公告轮滚
        if (practiceHome.getNews() != null && practiceHome.getNews().size() > 0) {
            // Only runs for a non-empty news list; otherwise the flipper and newsList keep their
            // earlier content. convertNews runs before the rows are rebuilt, so row positions line
            // up with list positions.
            convertNews(practiceHome.getNews());
            // Old rows are removed first, so a refresh does not duplicate notices.
            viewFlipper.removeAllViews();
            for (int i = 0; i < newsList.size(); i++) {
                // requireNonNull throws if the fragment is no longer attached. The row is inflated
                // without a parent, so the flipper gives it default layout params when it is
                // added.
                View newsView = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.practice_item_viewflipper, null);
                TextView newsTitle = newsView.findViewById(R.id.title);
                newsTitle.setText(newsList.get(i).getTitle());
                // The lambda needs an effectively final copy of the position in newsList.
                final int index = i;
                newsView.setOnClickListener(v -> {
                    onNewsItemClick(index, newsView, v);
                });
                viewFlipper.addView(newsView);
            }
            // Shows each notice for 2000 ms before flipping to the next.
            viewFlipper.setFlipInterval(2000);
            viewFlipper.startFlipping();
        }

    }


    /**
     * Fragment onCreate runs before the view is created, so restored values are in place before
     * initView reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            instId = savedInstanceState.getString("instId");
            titleText = savedInstanceState.getString("titleText");
            hideBackBtn = savedInstanceState.getBoolean("hideBackBtn");
            // The cast matches the HomeStyle stored under the same key in onSaveInstanceState.
            style = (HomeStyle) savedInstanceState.getSerializable("style");
            hideTitle = savedInstanceState.getBoolean("hideTitle");
        }
    }

    /**
     * The keys written here have to match those read back in onCreate.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("instId", instId);
        outState.putString("titleText", titleText);
        outState.putBoolean("hideBackBtn", hideBackBtn);
        outState.putSerializable("style", style);
        outState.putBoolean("hideTitle", hideTitle);
    }

    /**
     * Inflates with a null root, so the root element's layout attributes have no parent to resolve
     * against at this point.
     */
    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.practice_fragment_home_new, null);
    }

    /**
     * Visibility hooks from the base class left empty; all loading starts from initView and the
     * refresh paths.
     */
    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    /**
     * Puts the mask into its error state and ends any refresh. The network check comes first, so
     * with no connection the network message wins over errorMsg. Otherwise a message containing
     * "暂无" gets the empty-content image and any other message the generic error image, both
     * showing errorMsg. errorMsg must be non-null when the network is up.
     */
    @Override
    public void showError(String errorMsg) {
        loadMask.setStatus(LoadingLayout.Error);
        refreshLayout.finishRefresh();
        loadMask.setReloadButtonText("点击重试~");
        // requireNonNull throws if the fragment has lost its context.
        if (!NetUtil.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (errorMsg.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(errorMsg);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(errorMsg);
        }
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Creates the presenter and permission helper, puts the mask into its loading state, sets up
     * pull-to-refresh with load-more turned off, registers for bus events, applies the display
     * options and style, and builds the navigation grid. It ends by starting the volunteer-status
     * and menu requests.
     */
    @Override
    protected void initView() {
        presenter = new PracticeNewHomePresenter(this);
        permissions = new RxPermissions(Objects.requireNonNull(getActivity()));
        loadMask.setStatus(LoadingLayout.Loading);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(Objects.requireNonNull(getContext())));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Registered here and unregistered in onDestroy; while registered, LoginMessage and
        // PracticeActRefresh reach the @Subscribe methods.
        BusFactory.getBus().register(this);
        // Read now, and read again after a login or activity refresh event.
        userName = CommonUtils.getInstance().getUserName();
        if (hideBackBtn) {
            backBtn.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
        }
        if (hideTitle) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        title.setText(titleText);
        // NORMAL and QIXIA keep the banner and hide the top layout, and QIXIA also restyles the
        // tab strip. TAIAN and every other style show the top layout, with a drawable or a colour
        // as the header background, and hide both the banner and the count block.
        if (style == HomeStyle.NORMAL) {
            topLayout.setVisibility(View.GONE);
            mBanner.setVisibility(View.VISIBLE);
        } else if (style == HomeStyle.QIXIA) {
            topLayout.setVisibility(View.GONE);
            mBanner.setVisibility(View.VISIBLE);

            // Full-width, start-aligned params replace the tab strip's own params, and a zero
            // indicator height hides its indicator.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            tabLayout.setLayoutParams(params);
            tabLayout.setIndicatorHeight(0);

        } else if (style == HomeStyle.TAIAN) {
            headerBg.setBackgroundResource(R.drawable.practice_home_head_bg);
            topLayout.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
        } else {
            headerBg.setBackgroundResource(R.color.global_base);
            topLayout.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
        }
        // QIXIA uses a four-column grid and the other styles five columns; the item binding is the
        // same.
        if (style == HomeStyle.QIXIA) {
            navigationRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // Bound to menuList itself, so showMenu can refill that list and notify the adapter.
            navigationRv.setAdapter(navigationAdapter = new CommonAdapter<PracticeHomeMenuBean>(getContext(), R.layout.practice_item_navigation, menuList) {
                @Override
                protected void convert(ViewHolder holder, PracticeHomeMenuBean bean, int position) {
                    holder.setText(R.id.title, bean.getMenuName());
                    ImageView imageView = holder.getView(R.id.cover);
                    // Glide is tied to this fragment's lifecycle, and the default cover shows
                    // while loading and on failure.
                    Glide.with(PracticeNewHomeFragment.this).load(bean.getMenuImg()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(imageView);
                }
            });
        } else {
            navigationRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
            navigationRv.setAdapter(navigationAdapter = new CommonAdapter<PracticeHomeMenuBean>(getContext(), R.layout.practice_item_navigation, menuList) {
                @Override
                protected void convert(ViewHolder holder, PracticeHomeMenuBean bean, int position) {
                    holder.setText(R.id.title, bean.getMenuName());
                    ImageView imageView = holder.getView(R.id.cover);
                    Glide.with(PracticeNewHomeFragment.this).load(bean.getMenuImg()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(imageView);
                }
            });
        }

        // Nothing in this file orders these two requests, so navigation taps use whatever
        // volStatus holds at tap time.
        presenter.getVolunteerStatus(userName);
        presenter.getMenu();
    }


    /**
     * Attaches the listeners. Retry reruns the menu request only, pull-to-refresh reruns both
     * requests, and navigation taps are routed by menu type. It uses navigationAdapter, so it
     * needs initView to have run.
     */
    @Override
    protected void initData() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows a loading text until showHome or showError puts the retry text
                // back.
                loadMask.setReloadButtonText("加载中...");
                // Retry does not recheck volunteer status; showMenu then requests the home data.
                presenter.getMenu();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks a refresh, so showHome refreshes the tabs, once built, instead of
                // recreating them.
                isRefreshing = true;
                presenter.getVolunteerStatus(userName);
                presenter.getMenu();
            }
        });
        // Routes a navigation tap by the tapped item's type id. Types 7, 11, 10, 2, 6, 13 and 15
        // check login first: a logged-out user gets a toast and the login page, and an error from
        // the check does nothing. Types that are not listed are ignored.
        navigationAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (menuList.get(position).getTypeId()) {
                    case 7:
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", menuList.get(position).getCatalogId());
                                    bundle.putString("title", menuList.get(position).getMenuName());
                                    RouterManager.navigateToPathWithBundle("/circle/pra_circle", bundle);
                                } else {
                                    showToast("尚未登录或登录已失效！");
                                    RouterManager.navigateToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });
                        break;
                    case 11:
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    // Case 11 opens the QR code page only for approved volunteers
                                    // (1); pending (2) and every other status only get a toast.
                                    if (volStatus == 1) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("volId", volId);
                                        bundle.putString("title", menuList.get(position).getMenuName());
                                        bundle.putBoolean("isHome", true);
                                        RouterManager.navigateToPathWithBundle("/practice/practice_qr_code", bundle);
                                    } else if (volStatus == 2) {
                                        showToastWithDuration("志愿者资格审核中！", 4);
                                    } else {
                                        showToastWithDuration("请先成为志愿者！", 4);
                                    }
                                } else {
                                    showToast("尚未登录或登录已失效！");
                                    RouterManager.navigateToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });
                        break;
                    // Cases 8 and 9 open the same list page and differ only in the type they send,
                    // "1" or "0".
                    case 8:
                        Bundle bundle7 = new Bundle();
                        bundle7.putString("title", menuList.get(position).getMenuName());
                        bundle7.putString("type", "1");
                        RouterManager.navigateToPathWithBundle("/live/teletextList", bundle7);
                        break;
                    case 9:
                        Bundle bundle9 = new Bundle();
                        bundle9.putString("title", menuList.get(position).getMenuName());
                        bundle9.putString("type", "0");
                        RouterManager.navigateToPathWithBundle("/live/teletextList", bundle9);
                        break;
                    case 10:
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    // Case 10 applies the same status gate as case 11 before
                                    // opening the apply page.
                                    if (volStatus == 1) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("volId", volId);
                                        bundle.putString("title", menuList.get(position).getMenuName());
                                        bundle.putString("userName", userName);
                                        bundle.putString("userName", userName);
                                        RouterManager.navigateToPathWithBundle("/practice/practice_apply", bundle);
                                    } else if (volStatus == 2)
                                        showToastWithDuration("您的志愿者资格审核中，请耐心等待~", 4);
                                    else showToastWithDuration("请先成为志愿者", 4);
                                } else {
                                    showToast("尚未登录或登录已失效！");
                                    RouterManager.navigateToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });
                        break;
                    case 12://排行榜
                        Bundle bundle8 = new Bundle();
                        bundle8.putString("instId", instId);
                        bundle8.putString("title", menuList.get(position).getMenuName());
                        // volId holds "0" or a volunteer id as text, so the rank page gets 0 for a
                        // user without a volunteer record.
                        bundle8.putInt("id", Integer.parseInt(volId));
                        RouterManager.navigateToPathWithBundle("/practice/rank", bundle8);
                        break;
                    case 3:
                        boolean isVolunteer;
                        // Here pending applicants (2) count as volunteers, unlike in the gates
                        // that accept status 1 only.
                        if (volStatus == 1 || volStatus == 2) {
                            isVolunteer = true;
                        } else isVolunteer = false;
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", instId);
                        bundle2.putBoolean("isVolunteer", isVolunteer);
                        bundle2.putString("title", menuList.get(position).getMenuName());
                        RouterManager.navigateToPathWithBundle("/practice/practice_volunteer", bundle2);
                        break;
                    case 1:
                        // Same bundle as openSubStreet, built from the tapped item.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", instId);
                        bundle.putInt("status", volStatus);
                        bundle.putString("volId", StringUtils.isEmpty(volId) ? "" : volId);
                        bundle.putSerializable("bean", menuList.get(position));
                        bundle.putInt("style", menuList.get(position).getMenuStyle());
                        bundle.putString("title", menuList.get(position).getMenuName());
                        RouterManager.navigateToPathWithBundle("/practice/practice_sub_street", bundle);
                        break;
                    case 5:
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("streetId", instId);
                        bundle3.putString("type", "0,3");
                        bundle3.putString("id", instId);
                        bundle3.putString("title", menuList.get(position).getMenuName());
                        RouterManager.navigateToPathWithBundle("/practice/practice_activity_list", bundle3);
                        break;

                    case 2:
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    // Case 2 opens sign-up only for statuses other than 1 and 2,
                                    // so users with status 0, 3 or 4 can apply.
                                    if (volStatus == 1) {
                                        showToast("您已经是志愿者！");
                                    } else if (volStatus == 2) {
                                        showToast("您志愿者资格审核中！");
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", "");
                                        bundle.putString("title", menuList.get(position).getMenuName());
                                        bundle.putString("instId", instId);
                                        bundle.putBoolean("isVolunteer", true);
                                        RouterManager.navigateToPathWithBundle("/practice/practice_volunteer_sign", bundle);
                                    }
                                } else {
                                    showToast("尚未登录或登录已失效！");
                                    RouterManager.navigateToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });
                        break;
                    case 6://预约管理
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    // Only approved volunteers send their volId; any other status
                                    // sends "0".
                                    if (volStatus == 1) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", volId);
                                        bundle.putString("instId", instId);
                                        bundle.putString("title", menuList.get(position).getMenuName());
                                        bundle.putString("userName", userName);
                                        RouterManager.navigateToPathWithBundle("/practice/order", bundle);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", "0");
                                        bundle.putString("instId", instId);
                                        bundle.putString("title", menuList.get(position).getMenuName());
                                        bundle.putString("userName", userName);
                                        RouterManager.navigateToPathWithBundle("/practice/order", bundle);
                                    }
                                } else {
                                    showToast("尚未登录或登录已失效！");
                                    RouterManager.navigateToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });

                        break;
                    case 4://所在团队
                        // Same volId-or-"0" rule as case 6, but without a login check.
                        if (volStatus == 1) {
                            Bundle bundle5 = new Bundle();
                            bundle5.putString("volId", volId);
                            bundle5.putInt("status", volStatus);
                            bundle5.putString("instId", instId);
                            bundle5.putString("title", menuList.get(position).getMenuName());
                            RouterManager.navigateToPathWithBundle("/practice/practice_team_list", bundle5);
                        } else {
                            Bundle bundle5 = new Bundle();
                            bundle5.putString("volId", "0");
                            bundle5.putInt("status", volStatus);
                            bundle5.putString("instId", instId);
                            bundle5.putString("title", menuList.get(position).getMenuName());
                            RouterManager.navigateToPathWithBundle("/practice/practice_team_list", bundle5);
                        }

                        break;
                    case 13://我的积分
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    Bundle bundle = new Bundle();
                                    // Sends volId as it is for any status, so a user without a
                                    // volunteer record sends "0".
                                    bundle.putString("id", volId);
                                    bundle.putString("title", menuList.get(position).getMenuName());
                                    bundle.putString("userName", userName);
                                    RouterManager.navigateToPathWithBundle("/practice/practice_score_shop", bundle);
                                } else {
                                    showToast("尚未登录或登录已失效！");
                                    RouterManager.navigateToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });

                        break;
                    case 14:
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("id", menuList.get(position).getCatalogId());
                        bundle4.putString("title", menuList.get(position).getMenuName());
                        bundle4.putBoolean("isNew", false);
                        RouterManager.navigateToPathWithBundle("/practice/practice_study", bundle4);
                        break;
                    case 15://个人中心
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", menuList.get(position).getMenuName());
                                    bundle.putString("id", volId);
                                    bundle.putString("instId", instId);
                                    bundle.putInt("status", volStatus);
                                    bundle.putString("userName", userName);
                                    RouterManager.navigateToPathWithBundle("/practice/practice_center", bundle);
                                } else {
                                    showToast("尚未登录或登录已失效！");
                                    RouterManager.navigateToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });

                        break;
                    case 17://品牌列表
                        Bundle bundle10 = new Bundle();
                        bundle10.putString("title", menuList.get(position).getMenuName());
                        RouterManager.navigateToPathWithBundle("/practice/practice_brand_list", bundle10);
                        break;
                    case 18://地图入口
                        // Asks for fine location first. The map opens only when the permission is
                        // granted, and a denial does nothing; the returned Disposable is not
                        // stored.
                        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
                            if (granted) {
                                Bundle mapBundle = new Bundle();
                                mapBundle.putString("instId", instId);
                                RouterManager.navigateToPathWithBundle("/practice/map", mapBundle);
                            }
                        });

                        break;
                    case 19://捐赠物资列表
                        // The only case that navigates without a bundle.
                        RouterManager.navigateToPath("/practice/practice_donate_list");
                        break;
                    case 20://广告入口
                        Bundle bundle12 = new Bundle();
                        bundle12.putString("title", menuList.get(position).getMenuName());
                        // The ad page gets the item's url, with sharing turned off.
                        bundle12.putString("url", menuList.get(position).getUrl());
                        bundle12.putBoolean("hasShare", false);
                        RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle12);
                        break;
                    case 16://爱心对接
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("id", instId);
                        // Uses a fixed title instead of the menu name, with the same bundle as the
                        // love button in onViewClicked.
                        bundle6.putString("title", "爱心对接");
                        bundle6.putString("type", "1,2");
                        bundle6.putInt("fromType", 0);
                        RouterManager.navigateToPathWithBundle("/practice/practice_activity_list", bundle6);
                        break;
                    // Opens the same study page as case 14, but with isNew set to true.
                    case 28:
                        Bundle bundle15 = new Bundle();
                        bundle15.putString("title", menuList.get(position).getMenuName());
                        bundle15.putString("id", menuList.get(position).getCatalogId());
                        bundle15.putBoolean("isNew", true);
                        RouterManager.navigateToPathWithBundle("/practice/practice_study", bundle15);
                        break;
                    case 30:
                        Bundle bundle16 = new Bundle();
                        // The status goes out under the key "volStatus" here, while other pages
                        // receive it as "status".
                        bundle16.putString("volId", volId);
                        bundle16.putInt("volStatus", volStatus);
                        bundle16.putString("instId", instId);
                        bundle16.putString("title", menuList.get(position).getMenuName());
                        RouterManager.navigateToPathWithBundle("/practice/practice_service", bundle16);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        // Only page selection is handled; the scroll callbacks are empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Starts a new measure and layout pass for the pager after each page change.
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Delivered on the main thread. After a login the user name is read again and the volunteer
     * status rechecked, while the menu and home data stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage messageBean) {
        if (messageBean != null) {
            userName = CommonUtils.getInstance().getUserName();
            presenter.getVolunteerStatus(userName);
        }
    }

    /**
     * Applies the menu sections and, as its last step, requests home data whatever the sections
     * held. Menu items refill the grid; bottom items show the brand (17) and map (18) buttons;
     * middle items show the street (1), service (5) and love (16) buttons; top items control the
     * banner (22), the count block (24) and the notice flipper (23).
     */
    @Override
    public void showMenu(PracticeHomeMenuListBean practiceMenuList) {
        // Stored first, because showHome and the "more" button read it.
        menuListBean = practiceMenuList;
        if (practiceMenuList.getMenu() != null && practiceMenuList.getMenu().size() > 0) {
            navigationLayout.setVisibility(View.VISIBLE);
            menuList.clear();
            menuList.addAll(practiceMenuList.getMenu());
            navigationAdapter.notifyDataSetChanged();
        } else {
            // A null or empty menu hides the grid but leaves the old items in menuList.
            navigationLayout.setVisibility(View.GONE);
        }

        if (practiceMenuList.getBottom() != null && practiceMenuList.getBottom().size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < practiceMenuList.getBottom().size(); i++) {
                // Entry buttons are only made visible here, and their clicks go through
                // onViewClicked.
                if (practiceMenuList.getBottom().get(i).getTypeId() == 17) {
                    brandEnterBtn.setVisibility(View.VISIBLE);
                    Glide.with(this).load(practiceMenuList.getBottom().get(i).getMenuImg()).apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(brandEnterBtn);
                } else if (practiceMenuList.getBottom().get(i).getTypeId() == 18) {
                    mapEnterBtn.setVisibility(View.VISIBLE);
                    Glide.with(this).load(practiceMenuList.getBottom().get(i).getMenuImg()).apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(mapEnterBtn);
                }
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        if (practiceMenuList.getMiddle() != null && practiceMenuList.getMiddle().size() > 0) {
            for (int i = 0; i < practiceMenuList.getMiddle().size(); i++) {
                PracticeHomeMenuBean item = practiceMenuList.getMiddle().get(i);
                switch (item.getTypeId()) {

                    // Each listener captures its own item, so a tap opens the page with that
                    // item's values.
                    case 1:
                        streetEnterBtn.setVisibility(View.VISIBLE);
                        Glide.with(this).load(item.getMenuImg()).apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(streetEnterBtn);
                        streetEnterBtn.setOnClickListener(v -> {
                            openSubStreet(item, v);
                        });
                        break;
                    case 5:
                        serviceEnterBtn.setVisibility(View.VISIBLE);
                        Glide.with(this).load(item.getMenuImg()).apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(serviceEnterBtn);
                        serviceEnterBtn.setOnClickListener(v -> {
                            openActivityList(item, v);
                        });
                        break;
                    // No listener is set here, since the love button's click is handled in
                    // onViewClicked.
                    case 16:
                        loveEnterBtn.setVisibility(View.VISIBLE);
                        Glide.with(this).load(item.getMenuImg()).apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(loveEnterBtn);
                        break;
                    default:
                        break;
                }
            }
        }

        if (practiceMenuList.getTop() != null && practiceMenuList.getTop().size() > 0) {
            // Both are hidden first and shown again only for a following type 23 or 24 item; with
            // no top items they keep their current visibility.
            flipperLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
            for (int i = 0; i < practiceMenuList.getTop().size(); i++) {
                switch (practiceMenuList.getTop().get(i).getTypeId()) {
                    case 22:
                        // Each type-22 item replaces the URL list and rebuilds the banner from its
                        // own URLs.
                        bannerUrls.clear();
                        // getAdditional() has to be non-null for a type-22 item.
                        for (int j = 0; j < practiceMenuList.getTop().get(i).getAdditional().size(); j++) {
                            bannerUrls.add(practiceMenuList.getTop().get(i).getAdditional().get(j).getUrl());
                        }
                        // A single image turns looping off. NORMAL and QIXIA use mBanner and the
                        // other styles mBanner1, the one that initView does not hide.
                        if (bannerUrls.size() == 1) {
                            if (style == HomeStyle.NORMAL || style == HomeStyle.QIXIA) {
                                mBanner.setCanLoop(false);
                            } else {
                                mBanner1.setCanLoop(false);
                            }
                        }
                        if (style == HomeStyle.NORMAL || style == HomeStyle.QIXIA) {
                            // Shows page dots, allows manual swiping and turns pages every 3000
                            // ms.
                            mBanner.setPages(new SimpleHolderCreator() {
                                @Override
                                public BannerImageHolderView createHolder() {
                                    return new BannerImageHolderView();
                                }
                            }, bannerUrls).setPointViewVisible(true).setManualPageable(true).startTurning(3000);
                        } else {
                            mBanner1.setPages(new SimpleHolderCreator() {
                                @Override
                                public BannerImageHolderView createHolder() {
                                    return new BannerImageHolderView();
                                }
                            }, bannerUrls).setPointViewVisible(true).setManualPageable(true).startTurning(3000);
                        }
                        break;
                    case 24:
                        // The count block is shown only for NORMAL and QIXIA; initView already
                        // hides it for the other styles.
                        if (style == HomeStyle.NORMAL || style == HomeStyle.QIXIA) {
                            countLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 23:
                        flipperLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
        // Requested last, so menuListBean is already set when showHome runs.
        presenter.getHomeData(instId, userName);
    }

    @Override
    public void initImmersionBar() {
        // Without a title bar nothing is set up, not even the base class's immersion bar. With a
        // title bar the status bar gets dark icons and the title layout is fitted below it.
        if (!hideTitle) {
            super.initImmersionBar();
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(titleLayout).init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the @Subscribe methods stop receiving
        // events once the fragment is destroyed.
        BusFactory.getBus().unregister(this);
    }

    /**
     * Serves the prebuilt tab fragments and their titles by position. Both lists are kept by
     * reference and come from the same loop in showHome, so they have the same length.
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
        public Fragment getItem(int position) {
            return fragments.get(position);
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

    /**
     * Keeps one rounded, stretched image view per banner page: createView builds it and bindData
     * loads the page URL into it, so createView must run first. The radius 12 is passed to
     * setCornerRadius as it is.
     */
    class BannerImageHolderView implements com.velravex.bannerview.holder.SimpleHolder<String> {
        private RoundedImageView coverImage;

        @Override
        public View createView(Context context) {
            coverImage = new RoundedImageView(context);
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImage.setCornerRadius(12);
            return coverImage;
        }

        @Override
        public void bindData(Context context, int i, String s) {
            // The default cover shows while loading and when the load fails.
            Glide.with(context).load(s).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(coverImage);
        }
    }

    /**
     * Handles the fixed buttons by comparing ids against R. Back posts a finishActivity event
     * instead of finishing directly, the love, brand and map buttons open their pages, and "more"
     * opens the full list behind the current tab.
     */
    @OnClick({R2.id.back_btn, R2.id.love_enter_btn, R2.id.brand_enter_btn, R2.id.map_enter_btn, R2.id.more})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.back_btn) {
            BusFactory.getBus().post(new Event.finishActivity());
        } else if (i == R.id.love_enter_btn) {
            Bundle bundle6 = new Bundle();
            bundle6.putString("id", instId);
            bundle6.putString("title", "爱心对接");
            bundle6.putString("type", "1,2");
            bundle6.putInt("fromType", 0);
            RouterManager.navigateToPathWithBundle("/practice/practice_activity_list", bundle6);
        } else if (i == R.id.brand_enter_btn) {
            RouterManager.navigateToPath("/practice/practice_brand_list");
        } else if (i == R.id.map_enter_btn) {
            Bundle bundle = new Bundle();
            bundle.putString("instId", instId);
            RouterManager.navigateToPathWithBundle("/practice/map", bundle);
        } else if (i == R.id.more) {
            // Does nothing until a menu with information items has arrived.
            if (menuListBean != null && menuListBean.getInformation() != null && menuListBean.getInformation().size() > 0) {
                // Tab 0 maps to information item 0 and any other tab to item 1. Type 25 opens the
                // news list by catalog id, and any other type opens the activity list filtered by
                // "0,3".
                if (tabLayout.getCurrentTab() == 0) {
                    if (menuListBean.getInformation().get(0).getTypeId() == 25) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("title", menuListBean.getInformation().get(0).getMenuName());
                        bundle2.putString("id", menuListBean.getInformation().get(0).getCatalogId());
                        RouterManager.navigateToPathWithBundle("/news/newsList", bundle2);
                    } else {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("type", "0,3");
                        bundle3.putString("id", instId);
                        bundle3.putString("title", menuListBean.getInformation().get(0).getMenuName());
                        RouterManager.navigateToPathWithBundle("/practice/practice_activity_list", bundle3);
                    }
                } else {
                    if (menuListBean.getInformation().get(1).getTypeId() == 25) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("title", menuListBean.getInformation().get(1).getMenuName());
                        bundle2.putString("id", menuListBean.getInformation().get(1).getCatalogId());
                        RouterManager.navigateToPathWithBundle("/news/newsList", bundle2);
                    } else {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("type", "0,3");
                        bundle3.putString("id", instId);
                        bundle3.putString("title", menuListBean.getInformation().get(1).getMenuName());
                        RouterManager.navigateToPathWithBundle("/practice/practice_activity_list", bundle3);
                    }
                }

            }
        }
    }

    /**
     * Same recheck as after login, triggered by an activity refresh event; beyond the null check
     * the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.PracticeActRefresh pracActivityBean) {
        if (pracActivityBean != null) {
            userName = CommonUtils.getInstance().getUserName();
            presenter.getVolunteerStatus(userName);
        }
    }

    /**
     * A volId of 0, or a failed check, means the user is not a volunteer, and volId goes back to
     * its default "0". An unknown status string leaves volStatus unchanged.
     */
    @Override
    public void setVolunteerStatus(PracticeIsVolunteerBean info) {
        if (info != null) {
            if (info.getVolId() == 0) {
                volStatus = 0;
                volId = "0";
            } else {
                volId = info.getVolId() + "";
                // Maps status strings to the codes read by the navigation handlers. volId is kept
                // for every status here, so a rejected or removed user still sends their id
                // wherever a handler passes volId without checking status.
                switch (info.getStatus()) {
                    case "NOT_VERIFY":
                        volStatus = 2;
                        break;
                    case "PASS":
                        volStatus = 1;
                        break;
                    case "DEL":
                        volStatus = 4;
                        break;
                    case "NOT_PASS":
                        volStatus = 3;
                        break;
                    default:
                        break;
                }
            }
        } else {
            volStatus = 0;
            volId = "0";
        }
    }

}
