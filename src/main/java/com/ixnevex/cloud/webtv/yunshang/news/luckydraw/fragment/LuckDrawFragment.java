/*
 * Shows a lucky-draw page where users enter invoice details for the current draw phase, look up
 * winnings by phone number, open a related live item and browse a top banner. onActivityCreated
 * creates a LuckDrawFragmentPresenter and asks it for the phase, banner and live data. The
 * presenter answers through the LuckDrawView callbacks (setTop, setLive, setPhase, setPhaseError,
 * setQueryInfoSuccess, setQueryInfoError, commentResult), which fill the views and end the
 * pull-to-refresh. Invoice fields can be typed, chosen in a date dialog or filled from a scanned
 * code returned through onActivityResult. Submits and queries open a shared loading dialog that
 * the matching result callback dismisses, and the phase's minimum amount is kept in a field and
 * checked before any submit.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawLiveBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawPhaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.CashierInputFilter;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.OtherDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：抽奖活动页面
 */

public class LuckDrawFragment extends BaseFragment implements LuckDrawFragmentContract.LuckDrawView, View.OnLayoutChangeListener {

    @BindView(R.id.banner)
    SimpleBannerView banner;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.live_cover)
    ImageView liveCover;
    @BindView(R.id.live_tag)
    TextView liveTag;
    @BindView(R.id.live_title)
    TextView liveTitle;
    @BindView(R.id.scan_num)
    TextView scanNum;
    /**
     * Shown when a live result arrives and hidden when the live request fails.
     */
    @BindView(R.id.luckdraw_live_layout)
    LinearLayout luckdrawLiveLayout;
    @BindView(R.id.phase)
    TextView phase;
    /**
     * Shown in place of invoiceLayout when the phase request fails, and hidden again by setPhase.
     */
    @BindView(R.id.invocie_empty_tv)
    TextView invocieEmptyTv;
    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.invoice_code)
    EditText invoiceCode;
    @BindView(R.id.invoice_num)
    EditText invoiceNum;
    @BindView(R.id.invoice_sum)
    EditText invoiceSum;
    @BindView(R.id.invoice_business)
    EditText invoiceBusiness;
    @BindView(R.id.invoice_datetime)
    TextView invoiceDatetime;
    @BindView(R.id.invoice_phone)
    EditText invoicePhone;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.invoice_scan)
    TextView invoiceScan;
    @BindView(R.id.complain)
    ImageView complain;
    @BindView(R.id.query_phone)
    EditText queryPhone;
    @BindView(R.id.query_commit)
    TextView queryCommit;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private View view;
    /**
     * Created in onActivityCreated before initView, which already sends requests through it; every
     * data request, query and submit goes through this presenter.
     */
    private LuckDrawFragmentPresenter mPresenter;
    /**
     * Hold the invoice date as strings, filled by the date dialog or by a scanned code; the date
     * dialog reopens on them when mYear is non-empty.
     */
    private String mYear, mMonth, mDay; //发票日期
    /**
     * Request code for the scanner screen; onActivityResult reads results only for this code.
     */
    private final int SCAN_CODE = 200;
    /**
     * Replaced by a fresh copy on each successful setTop; the banner click listener indexes it by
     * page position.
     */
    private List<NewsBean> bannerList;
    /**
     * One third of screenHeight; onLayoutChange treats a rise of loadMask's bottom edge by more
     * than this as the soft keyboard opening.
     */
    private int keyHeight;
    /**
     * Filled from the x of the default display size in onActivityCreated.
     */
    public int screenHeight = 0;
    /**
     * Live item taken from the first entry of the last successful setLive; the cover click routes
     * by its status, type and id.
     */
    private TeleTextBean mBean;
    /**
     * Lowest invoice amount for the current phase, set by setPhase; checkInfo rejects smaller
     * amounts, and the value stays 0 until a phase arrives.
     */
    private double moneyLimit = 0; //最小金额限制
    /**
     * An empty sections hides the banner and skips banner requests, both on start and on refresh.
     */
    private String sections, catalogId; //顶部滚动的频道号和本页的频道号
    /**
     * When true, the live request sends "2" instead of "1", and a keyboard opening asks
     * HomeActivity to change its tab bar, so the host activity must then be a HomeActivity.
     */
    private boolean isHome;
    /**
     * One loading dialog builder shared by query and submit; touches outside don't close it but
     * back does, and each result callback dismisses it.
     */
    private LoadingDialog.Builder builder;

    public void setSections(String sections) {
        this.sections = sections;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    /**
     * Stores the banner channel, this page's channel and the home flag, all of which initView and
     * the refresh listener read.
     */
    public static LuckDrawFragment newInstance(String sections, String catalogId, boolean isHome) {
        LuckDrawFragment fragment = new LuckDrawFragment();
        fragment.setSections(sections);
        fragment.setCatalogId(catalogId);
        fragment.setHome(isHome);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_luck_draw, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView runs, since initView already sends the banner
        // and live requests through it.
        mPresenter = new LuckDrawFragmentPresenter(this);
        //获取用户屏幕高度
        Point outPoint = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outPoint);
        // Example: a display size x of 1080 gives screenHeight 1080 and keyHeight 360.
        screenHeight = outPoint.x;
        keyHeight = screenHeight / 3;
        initView();
        setListener();
        // The phase is requested last; its answer decides whether the invoice form or the empty
        // text is shown.
        mPresenter.getPhase();
    }

    private void initView() {
        loadMask.setStatus(0);
        // Watches loadMask's layout so onLayoutChange can detect the soft keyboard from its bottom
        // edge moving up.
        loadMask.addOnLayoutChangeListener(this);
        // With no banner channel, the banner and its divider are hidden and no banner request is
        // made.
        if (StringUtils.isEmpty(sections)) {
            banner.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            mPresenter.getTop(sections);
        }
        // CashierInputFilter governs what can be typed in the amount field, whose text checkInfo
        // later parses as a double.
        InputFilter[] filters = {new CashierInputFilter()};
        invoiceSum.setFilters(filters);
        // The second argument is "2" for the home channel and "1" otherwise; the refresh listener
        // repeats the same choice.
        if (isHome) {
            //首页频道的特殊处理
            mPresenter.getLive(catalogId, "2");
        } else {
            mPresenter.getLive(catalogId, "1");
        }
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Only pull-to-refresh is used; setTop and setLive each call finishRefresh when their
        // result arrives.
        refresh.setEnableLoadMore(false);
        builder = new LoadingDialog.Builder(getActivity());
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        // Reset clears every invoice field; commit validates first and submits only when every
        // check passes.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInfo();
            }
        });
        invoiceScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 5 ties this camera request to onRequestPermissionsResult, which
                // also opens the scanner when the grant is reported there.
                MPermissionUtils.requestPermissionsResult(LuckDrawFragment.this, 5,
                        new String[]{Manifest.permission.CAMERA},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                Router.build("scan_code").requestCode(SCAN_CODE).go(LuckDrawFragment.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(getContext());
                            }
                        });
            }
        });
        invoiceDatetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePicker picker = new DatePicker(getActivity());
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setTopPadding(ConvertUtils.toPx(getContext(), 10));
                // Calendar months are zero-based, hence the +1; the selectable range runs from
                // January 1 of last year to today.
                picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                picker.setRangeStart(calendar.get(Calendar.YEAR) - 1, 1, 1);
                // The dialog starts on today until a date has been picked or scanned, then on that
                // stored date.
                if (StringUtils.isEmpty(mYear)) {
                    picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    picker.setSelectedItem(Integer.parseInt(mYear), Integer.parseInt(mMonth), Integer.parseInt(mDay));
                }
                picker.setResetWhileWheel(false);
                // Stores the picked parts and shows them as year 年 month 月 day 日; parseInt drops
                // leading zeros, so a month of "03" is shown as 3.
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        mYear = year;
                        mMonth = month;
                        mDay = day;
                        invoiceDatetime.setText(Integer.parseInt(mYear) + "年" + Integer.parseInt(mMonth) + "月"
                                + Integer.parseInt(mDay) + "日");
                    }
                });
                // Each wheel movement puts the tentative year-month-day into the dialog title,
                // using the moved wheel's new value and the other wheels' current selection.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                        picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String day) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                    }
                });
                picker.show();
            }
        });
        queryCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询
                if (!StringUtils.isMobileNO(queryPhone.getText().toString())) {
                    Toasty.normal(getContext(), "请输入正确的手机号").show();
                } else {
                    // The phone number must pass isMobileNO before the loading dialog opens and
                    // the query is sent; setQueryInfoSuccess or setQueryInfoError closes the
                    // dialog.
                    builder.setTitle("查询中...");
                    builder.show();
                    mPresenter.queryInfo(queryPhone.getText().toString());
                }
            }
        });
        liveCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the event, then opens the item only on API 21 or higher and shows a toast
                // otherwise.
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextDetail");
                if (Build.VERSION.SDK_INT >= 21) {
                    // Status "6", labelled 预告 in setLive, always opens the detail page; other
                    // statuses open the video page for type "1" and the detail page for every
                    // other type.
                    if ("6".equals(mBean.getStatus())) {
                        Router.build("teletext_detail").with("id", "" + mBean.getId()).go(LuckDrawFragment.this);
                    } else {
                        if ("1".equals(mBean.getType())) {
                            Router.build("teletext_video").with("id", "" + mBean.getId()).go(LuckDrawFragment.this);
                        } else {
                            Router.build("teletext_detail").with("id", "" + mBean.getId()).go(LuckDrawFragment.this);
                        }
                    }
                } else {
                    Toasty.normal(getContext(), "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
            }
        });
        // Refresh repeats the start-up requests: the banner only when sections is non-empty, the
        // live item with the same home flag, then the phase.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (StringUtils.isNotEmpty(sections)) {
                    mPresenter.getTop(sections);
                }
                if (isHome) {
                    //首页频道的特殊处理
                    mPresenter.getLive(catalogId, "2");
                } else {
                    mPresenter.getLive(catalogId, "1");
                }
                mPresenter.getPhase();
            }
        });
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Converts the tapped NewsBean into a GlobalNewsBean for ItemSkipUtils; the server
                // type picks the item type, the picture fields and the style.
                NewsBean bean = bannerList.get(position);
                boolean show = StringUtils.isPictureSuccess(bean.getLogo());
                String ID, name, img_1, img_2, img_3;
                int commonStyle;
                String itemType = bean.getType();
                // Type mapping: "1"→"1", "101"→"10", "2"→"2", "5"→"3", "4"→"8", "8"→"5", "3"→"9",
                // and any other value maps to an empty item type.
                switch (itemType) {
                    case "1":
                        itemType = "1";
                        // For type "1", the plural-pictures flag picks the style: flag 0 and
                        // unknown flags keep the bean's common style, flag 1 uses style 4 with up
                        // to three image URLs, and flag 2 uses style 3 with no images.
                        switch (bean.getPluralPicsFlag()) {
                            case 0:
                                img_1 = "";
                                img_2 = "";
                                img_3 = "";
                                commonStyle = bean.getCommonStyle();
                                break;
                            case 1:
                                // A list of one or two images fills that many URLs, and three or
                                // more use the first three; the size < 3 branch is reached only
                                // for an empty list, which turns the picture flag off.
                                if (bean.getImagess().size() == 1) {
                                    img_1 = bean.getImagess().get(0).getImageUrlString();
                                    img_2 = "";
                                    img_3 = "";
                                    show = true;
                                    commonStyle = 4;

                                } else if (bean.getImagess().size() == 2) {
                                    img_1 = bean.getImagess().get(0).getImageUrlString();
                                    img_2 = bean.getImagess().get(1).getImageUrlString();
                                    img_3 = "";
                                    show = true;
                                    commonStyle = 4;
                                } else if (bean.getImagess().size() < 3) {
                                    show = false;
                                    img_1 = "";
                                    img_2 = "";
                                    img_3 = "";
                                    commonStyle = 4;
                                } else {
                                    img_1 = bean.getImagess().get(0).getImageUrlString();
                                    img_2 = bean.getImagess().get(1).getImageUrlString();
                                    img_3 = bean.getImagess().get(2).getImageUrlString();
                                    show = true;
                                    commonStyle = 4;
                                }
                                break;
                            case 2:
                                img_1 = "";
                                img_2 = "";
                                img_3 = "";
                                commonStyle = 3;
                                break;
                            default:
                                img_1 = "";
                                img_2 = "";
                                img_3 = "";
                                commonStyle = bean.getCommonStyle();
                                break;
                        }
                        break;
                    case "101":
                        itemType = "10";
                        img_1 = "";
                        img_2 = "";
                        img_3 = "";
                        commonStyle = 0;
                        break;
                    // Type "2" uses the same image rules as flag 1 above but always gets style 0.
                    case "2":
                        itemType = "2";
                        if (bean.getImagess().size() == 1) {
                            img_1 = bean.getImagess().get(0).getImageUrlString();
                            img_2 = "";
                            img_3 = "";
                            show = true;
                        } else if (bean.getImagess().size() == 2) {
                            img_1 = bean.getImagess().get(0).getImageUrlString();
                            img_2 = bean.getImagess().get(1).getImageUrlString();
                            img_3 = "";
                            show = true;
                        } else if (bean.getImagess().size() < 3) {
                            show = false;
                            img_1 = "";
                            img_2 = "";
                            img_3 = "";
                        } else {
                            img_1 = bean.getImagess().get(0).getImageUrlString();
                            img_2 = bean.getImagess().get(1).getImageUrlString();
                            img_3 = bean.getImagess().get(2).getImageUrlString();
                            show = true;
                        }
                        commonStyle = 0;
                        break;
                    case "5":
                        itemType = "3";
                        img_1 = "";
                        img_2 = "";
                        img_3 = "";
                        // Type "5" takes its style from the bean's video style instead of the
                        // common style.
                        commonStyle = bean.getVideoStyle();
                        break;
                    case "4":
                        itemType = "8";
                        img_1 = "";
                        img_2 = "";
                        img_3 = "";
                        commonStyle = 0;
                        break;
                    case "8":
                        itemType = "5";
                        // Type "8" replaces the bean's ID with its room id before the ID is read
                        // below, so the jump uses the room id.
                        bean.setID(bean.getRoomId());
                        img_1 = "";
                        img_2 = "";
                        img_3 = "";
                        commonStyle = 0;
                        break;
                    case "3":
                        itemType = "9";
                        img_1 = "";
                        img_2 = "";
                        img_3 = "";
                        commonStyle = 0;
                        break;
                    default:
                        itemType = "";
                        img_1 = "";
                        img_2 = "";
                        img_3 = "";
                        commonStyle = 0;
                        break;
                }
                ID = bean.getID();
                name = bean.getTitle();
                // The show flag starts from whether the logo is a usable picture and is changed
                // only in the image-list branches; hitCount is parsed to an int here, so it must
                // be a numeric string.
                GlobalNewsBean globalNewsBean = new GlobalNewsBean(name, ID, bean.getRedirectURL(), bean.getLogo(), commonStyle, bean.getPublishDate(),
                        itemType, Integer.parseInt(bean.getHitCount()), bean.getSource(), bean.getCatalogID(), show, img_1, img_2, img_3, bean.getLivetype());
                ItemSkipUtils.getInstance().itemSkip(globalNewsBean, getContext());
            }
        });
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the complaint page at ChannelConfig.COMPLAIN_URL under the title 发票投诉.
                Router.build("adv").with("title", "发票投诉").with("url",
                        ChannelConfig.COMPLAIN_URL).go(LuckDrawFragment.this);
            }
        });
    }

    @Override
    public void setTop(boolean isSuccess, List<NewsBean> list) {
        // Each banner result ends the pull-to-refresh, whether or not it succeeded.
        refresh.finishRefresh();
        if (isSuccess) {
            banner.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            // A new list replaces the previous one, so a refresh never keeps old pages.
            bannerList = new ArrayList<>();
            bannerList.addAll(list);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                titles.add(bannerList.get(i).getTitle());
            }
            String[] strings = new String[titles.size()];
            titles.toArray(strings);
            // A single page is shown as a text banner with looping turned off.
            if (bannerList.size() == 1) {
                banner.setTextBanner(strings[0]);
                banner.setCanLoop(false);
            }
            // The titles are passed with the indicator drawables in the same order as bannerList.
            banner.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerImageHolderView();
                }
            }, bannerList).startTurning(3000).setPageIndicator(new int[]{
                    R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, strings)
                    .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            // On failure the banner and divider are hidden instead of keeping the old pages.
            banner.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLive(boolean isSuccess, List<LuckDrawLiveBean> list) {
        refresh.finishRefresh();
        if (isSuccess) {
            luckdrawLiveLayout.setVisibility(View.VISIBLE);
            // Only the first entry's live item is used, and it is kept in mBean for the cover
            // click.
            mBean = list.get(0).getMenuLive();
            liveTitle.setText(mBean.getTitle());
            Glide.with(getContext().getApplicationContext()).load(mBean.getCoverPic())
                    .apply(new RequestOptions().error(R.drawable.cover_large_default)
                            .placeholder(R.drawable.cover_large_default)
                            .transform(new GlideRoundTransform(4))).into(liveCover);
            // An empty status is treated as 0 and falls to 未知; statuses 2, 3, 6 and 7 get their
            // own labels.
            switch (Integer.parseInt(StringUtils.isEmpty(mBean.getStatus()) ? "0" : mBean.getStatus())) {
                case 2:
                    liveTag.setText("直播");
                    break;
                case 3:
                    liveTag.setText("结束");
                    break;
                case 6:
                    liveTag.setText("预告");
                    break;
                case 7:
                    liveTag.setText("回顾");
                    break;
                default:
                    liveTag.setText("未知");
                    break;
            }
            try {
                // The hit count is shown only when the app config value minPlay is non-zero, hits
                // is non-empty and hits is at least minPlay. Example: minPlay 100 with hits "250"
                // shows the transformed count plus 关注, while hits "50" hides it. Any exception,
                // such as a failed cast or parse, also hides it.
                int minPlay = (int) AppContext.getApp().getConValue("minPlay");
                if (minPlay == 0) {
                    scanNum.setVisibility(View.GONE);
                } else if (StringUtils.isEmpty(mBean.getHits())) {
                    scanNum.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(mBean.getHits()) >= minPlay) {
                        scanNum.setText(StringUtils.transformNum("" + mBean.getHits()) + " 关注");
                        scanNum.setVisibility(View.VISIBLE);
                    } else {
                        scanNum.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                scanNum.setVisibility(View.GONE);
            }

        } else {
            // A failed live request hides the whole live block.
            luckdrawLiveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 检查输入的信息
     */
    private void checkInfo() {
        // Checks run in this order and stop at the first failure, showing one toast: code, number,
        // amount, amount not below moneyLimit, business, date, then phone. Example: with
        // moneyLimit 10, an amount of 9.5 is rejected with a message naming 10.0.
        if (StringUtils.isEmpty(invoiceCode.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票代码！").show();
        } else if (StringUtils.isEmpty(invoiceNum.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票号码！").show();
        } else if (StringUtils.isEmpty(invoiceSum.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票金额！").show();
        } else if (Double.parseDouble(invoiceSum.getText().toString()) < moneyLimit) {
            Toasty.normal(getContext(), "发票金额不得低于" + moneyLimit + "元！").show();
        } else if (StringUtils.isEmpty(invoiceBusiness.getText().toString())) {
            Toasty.normal(getContext(), "请填写开票商家！").show();
        } else if (StringUtils.isEmpty(invoiceDatetime.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票日期！").show();
        } else if (!StringUtils.isMobileNO(invoicePhone.getText().toString())) {
            Toasty.normal(getContext(), "请输入正确的手机号").show();
        } else {
            // The loading dialog stays open until commentResult dismisses it; the date is sent as
            // its displayed text, not as mYear, mMonth and mDay.
            builder.setTitle("提交中...");
            builder.show();
            mPresenter.commitInfo(invoiceCode.getText().toString(), invoiceNum.getText().toString(),
                    invoiceSum.getText().toString(), invoiceDatetime.getText().toString(),
                    invoicePhone.getText().toString(), invoiceBusiness.getText().toString());
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero bottom means one of the two layouts had no size yet, so there is nothing to
        // compare.
        if (oldBottom == 0 || bottom == 0) {
            return;
        }
        // Example: with keyHeight 360, a bottom falling from 1800 to 1100, a drop of 700, counts
        // as the keyboard opening, and on the home channel HomeActivity's setTabbarVisibility is
        // then called. Smaller changes and the keyboard closing do nothing.
        if (oldBottom - bottom > keyHeight) {
            //弹起
            if (isHome) {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }
        } else {
            //收起
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The scanner opens for request 5 only when the camera permission was granted; otherwise
        // the toast is shown.
        if (requestCode == 5 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Router.build("scan_code").requestCode(SCAN_CODE).go(this);
        } else {
            Toasty.normal(getContext(), "您没有相机权限，请在手机设置中授权！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for SCAN_CODE that carry data and extras are handled; result_type 1 carries
        // the decoded text and result_type 2 a decoding failure.
        if (requestCode == SCAN_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                //具体含义：发票种类代码,发票票种，发票代码，发票号码，金额，开票日期，校验码前六位
                String code = bundle.getString("result_string");
                if (StringUtils.isNotEmpty(code)) {
                    // The fields are comma-separated: index 2 fills the code, 3 the number, 4 the
                    // amount when non-empty, and 5 the date as four year digits, then two month
                    // and two day digits. Too few fields or a short date throw, and the catch
                    // reports the code as invalid or not an invoice.
                    String[] split = code.split(",");
                    try {
                        invoiceCode.setText(split[2]);
                        invoiceNum.setText(split[3]);
                        if (StringUtils.isNotEmpty(split[4])) {
                            invoiceSum.setText(split[4]);
                        }
                        if (StringUtils.isNotEmpty(split[5])) {
                            mYear = split[5].substring(0, 4);
                            mMonth = split[5].substring(4, 6);
                            mDay = split[5].substring(6, 8);
                            invoiceDatetime.setText(Integer.parseInt(mYear) + "年" + Integer.parseInt(mMonth) + "月"
                                    + Integer.parseInt(mDay) + "日");
                        }
                    } catch (Exception e) {
                        Toasty.normal(getContext(), "请检查二维码是否无效或非发票类型！").show();
                    }
                }
            } else if (bundle.getInt("result_type") == 2) {
                Toasty.normal(getContext(), "解析二维码失败").show();
            }
        }
    }

    @Override
    public void setPhase(LuckDrawPhaseBean bean) {
        // A phase result shows the invoice form and hides the empty text; a missing name shows
        // 暂无活动 but the form still opens.
        invoiceLayout.setVisibility(View.VISIBLE);
        invocieEmptyTv.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(bean.getName())) {
            phase.setText(bean.getName());
        } else {
            phase.setText("暂无活动");
        }
        // This becomes the minimum that checkInfo enforces on the amount.
        moneyLimit = bean.getAmountLow();
    }

    @Override
    public void setPhaseError(String msg) {
        // Hides the form so no invoice can be entered; msg is not shown.
        invoiceLayout.setVisibility(View.GONE);
        invocieEmptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setQueryInfoSuccess(boolean isSuccess, List<LuckDrawInfoBean> list) {
        // Closes the query's loading dialog before showing the result.
        if (builder != null) {
            builder.dismiss();
        }
        if (isSuccess) {

            // On success, a dialog offers a detail button that sends the result list, wrapped as a
            // Serializable in a Bundle, and the queried phone number to the winner page.
            new OtherDialog.Builder(getContext()).setContentView(R.layout.dialog_luck_draw_success)
                    .setOnClickListener(R.id.to_detail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", (Serializable) list);
                            Router.build("luck_draw_winner").with("list", bundle)
                                    .with("phone", queryPhone.getText().toString())
                                    .go(LuckDrawFragment.this);
                        }
                    }).show();
        } else {
            // On failure, a dialog is shown that either of its two cancel views closes.
            new OtherDialog.Builder(getContext()).setContentView(R.layout.dialog_luck_draw_fail)
                    .setDismissButton(R.id.cancel_txt)
                    .setDismissButton(R.id.cancel)
                    .show();
        }
    }

    @Override
    public void setQueryInfoError(String msg) {
        if (builder != null) {
            builder.dismiss();
        }
        // Shows the presenter's message as it is.
        Toasty.normal(getContext(), msg).show();
    }

    /**
     * Clears the six inputs; clearing only mYear is enough for the date dialog to start on today
     * again, since it checks only mYear.
     */
    private void reset() {
        invoiceCode.setText("");
        invoiceNum.setText("");
        invoiceSum.setText("");
        invoicePhone.setText("");
        invoiceDatetime.setText("");
        invoiceBusiness.setText("");
        mYear = "";
    }

    @Override
    public void commentResult(boolean success, String msg) {
        if (builder != null) {
            builder.dismiss();
        }
        Toasty.normal(getContext(), msg).show();
        // Fields are cleared only after a successful submit, so a failed submit keeps the user's
        // entries.
        if (success) {
            reset();
        }
    }

    /**
     * Banner page holder: createView makes one full-size ImageView per holder, and UpdateUI loads
     * the item's logo into that same view, with the default cover as placeholder and error image.
     */
    class BannerImageHolderView implements SimpleHolder<NewsBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {
            Glide.with(context.getApplicationContext()).load(data.getLogo())
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default))
                    .into(imageView);
        }
    }
}
