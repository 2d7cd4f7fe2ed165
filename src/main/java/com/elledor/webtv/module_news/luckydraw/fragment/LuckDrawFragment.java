/*
 * Runs a lucky-draw page that lets a user submit an invoice, look up wins and submitted invoices
 * by phone number, and open a live-stream card and a news banner. It is the view side of
 * LuckDrawFragmentContract: each request goes through a presenter created in initView, and results
 * come back through the set* and show* callbacks, which update the layout. A loading dialog is
 * shown before each phone query or submission and is dismissed by the matching result or error
 * callback. The invoice date is held as year, month and day strings that the date picker, the scan
 * result and the form reset all share. The minimum invoice amount comes from the phase callback
 * and is checked on submit.
 */
package com.elledor.webtv.module_news.luckydraw.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.LuckDrawInfoBean;
import com.elledor.webtv.commonlib.entity.news.LuckDrawLiveBean;
import com.elledor.webtv.commonlib.entity.news.LuckDrawPhaseBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_news.utils.CashierInputFilter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LuckDrawFragment extends BaseFragment implements LuckDrawFragmentContract.LuckDrawView, View.OnLayoutChangeListener {
    /**
     * ButterKnife injects each annotated view from its R2 id. The fields stay null until binding
     * has run, so every use below depends on the view being bound first.
     */
    @BindView(R2.id.banner)
    SimpleBannerView banner;
    @BindView(R2.id.invoice_business)
    EditText invoiceBusiness;
    @BindView(R2.id.business_divider)
    View businessDivider;
    @BindView(R2.id.business_layout)
    LinearLayout businessLayout;
    @BindView(R2.id.invoice_code)
    EditText invoiceCode;
    @BindView(R2.id.commit)
    TextView commit;
    @BindView(R2.id.complain)
    ImageView complain;
    @BindView(R2.id.divider_line)
    View dividerLine;
    @BindView(R2.id.invocie_empty_tv)
    TextView invocieEmptyTv;
    @BindView(R2.id.invoice_datetime)
    TextView invoiceDatetime;
    @BindView(R2.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R2.id.invoice_num)
    EditText invoiceNum;
    @BindView(R2.id.invoice_phone)
    EditText invoicePhone;
    @BindView(R2.id.invoice_scan)
    TextView invoiceScan;
    @BindView(R2.id.invoice_sum)
    EditText invoiceSum;
    @BindView(R2.id.live_cover)
    ImageView liveCover;
    @BindView(R2.id.live_tag)
    TextView liveTag;
    @BindView(R2.id.live_title)
    TextView liveTitle;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.luckdraw_live_layout)
    LinearLayout luckdrawLiveLayout;
    @BindView(R2.id.phase)
    TextView phase;
    @BindView(R2.id.query_commit)
    TextView queryCommit;
    @BindView(R2.id.query_phone)
    EditText queryPhone;
    @BindView(R2.id.query_tickets_commit)
    TextView queryTicketsCommit;
    @BindView(R2.id.query_tickets_phone)
    EditText queryTicketsPhone;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.reset)
    TextView reset;
    @BindView(R2.id.scan_num)
    TextView scanNum;
    @BindView(R2.id.my_tickets_layout)
    LinearLayout ticketsLayout;

    /**
     * Created in initView. Each network request goes through it, and initData and initViews both
     * call it, so it must exist before either of them runs.
     */
    private LuckDrawFragmentPresenter presenter;
    /**
     * First live entry from the most recent successful setLiveList. The cover click reads its id.
     */
    private TeleTextBean liveInfo;
    /**
     * Replaced by a new list on each successful setSectionsTop and passed to setPages. A banner
     * click uses its position as an index here, so positions match the pages on screen.
     */
    private List<NewsBean> bannerList;

    /**
     * Built in initViews as non-cancelable with a visible message. Each phone query and the
     * invoice submission set a message and show it. The matching callbacks dismiss it.
     */
    private LoadingDialog.Builder loadingDialog;

    /**
     * Date parts kept as digit strings, for example "03" for a month. The picker preselects them
     * through Integer.parseInt. An empty invoiceYear is the signal to preselect today instead.
     */
    private String invoiceYear, invoiceMonth, invoiceDay;

    /**
     * Column passed to getMenuSecList, which loads the live list.
     */
    private String columnId;
    /**
     * When empty, the banner and its divider stay hidden and no banner request is made.
     */
    private String drawId;

    // 是否直播模式
    private boolean liveMode;
    // 主页接口，直播模式下软键盘弹出时回调
    HomeActivityInterface homeInterface;

    /**
     * Passed to navigateToForResult when the scanner opens, and checked in onActivityResult to
     * recognise the scan result.
     */
    private final int requestScanCode = 200;

    public int screenWidth = 0;

    /**
     * A third of the screen width in pixels. On a 1080 px wide screen it is 360, so the content
     * bottom must rise by more than 360 px to count as the keyboard opening.
     */
    private int keyboardHeightThreshold = 0;

    /**
     * Set from the phase's getAmountLow. Until a phase arrives it is 0, so any non-negative amount
     * passes the check in submitInvoice.
     */
    private double minAmount = 0.00d;

    /**
     * Android recreates fragments through this public no-argument constructor. The values come
     * back from the arguments read in onCreate.
     */
    public LuckDrawFragment() {
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        // The presenter must exist before initViews, because initViews immediately requests the
        // banner and the live list through it.
        presenter = new LuckDrawFragmentPresenter(this);

        Point point = new Point();
        // getSize fills the point with the display size in pixels. Only the width is kept.
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;

        keyboardHeightThreshold = screenWidth/3;
        initViews();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates with no parent, so the root is not attached here and its layout_ attributes are
        // not resolved against a container.
        return inflater.inflate(R.layout.news_fragment_luck_draw,null);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Listeners are bound before the phase request, so the form controls already respond while
        // the phase is loading.
        bindListeners();
        presenter.getPhase();
    }

    /**
     * Every click handler first reports the view to AutoTrackerAgent, then does its own work.
     */
    private void bindListeners() {
        reset.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            onResetClick(view);
        });

        commit.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            onCommitClick(view);
        });

        invoiceScan.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            onInvoiceScanClick(view);
        });

        invoiceDatetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // The picker allows dates from January 1 of the previous year through today.
                // Calendar.MONTH is zero-based, hence the +1.
                Calendar c = Calendar.getInstance();

                DatePicker picker = new DatePicker(getActivity());
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setTopPadding(ConvertUtils.toPx(getContext(),10f));
                picker.setRangeEnd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                picker.setRangeStart(c.get(Calendar.YEAR)-1, 1, 1);
                // Preselects today on the first opening or after a reset. Otherwise it reopens on
                // the last picked or scanned date.
                if(StringUtils.isEmpty(invoiceYear)){
                    picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                }else{
                    picker.setSelectedItem(Integer.parseInt(invoiceYear), Integer.parseInt(invoiceMonth), Integer.parseInt(invoiceDay));
                }
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        invoiceYear = year;
                        invoiceMonth = month;
                        invoiceDay = day;
                        // parseInt drops leading zeros, so the parts "03" and "07" are shown as
                        // "3月7日" after the year. This displayed text is what submitInvoice checks
                        // and sends as the date.
                        invoiceDatetime.setText("" + Integer.parseInt(invoiceYear) + "年" + Integer.parseInt(invoiceMonth) + "月" + Integer.parseInt(invoiceDay) + "日");
                    }
                });
                // While the wheels turn, the title shows year-month-day. The part being wheeled
                // comes from the callback item, and the other two come from the picker's current
                // selection.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onDayWheeled(int index, String item) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
                    }

                    @Override
                    public void onMonthWheeled(int index, String item) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onYearWheeled(int index, String item) {
                        picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }
                });
                picker.show();
            }
        });

        queryCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Only a valid phone number triggers the winner query. The reply arrives in
                // setWinnerList or showWinnerError, and both dismiss the dialog shown here.
                if (StringUtils.isPhoneNumber(queryPhone.getText().toString())) {
                    loadingDialog.setMessage("查询中...");
                    loadingDialog.show();
                    presenter.getWinnerList(queryPhone.getText().toString());
                } else {
                    Toasty.normal(getContext(), "请输入正确的手机号").show();
                }
            }
        });

        queryTicketsCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Looks up the invoices submitted under this phone number. The reply arrives in
                // setReceiptList or showReceiptError.
                if (StringUtils.isPhoneNumber(queryTicketsPhone.getText().toString())) {
                    loadingDialog.setMessage("查询中...");
                    loadingDialog.show();
                    presenter.getReceiptList(queryTicketsPhone.getText().toString());
                } else {
                    Toasty.normal(getContext(), "请输入正确的手机号").show();
                }
            }
        });

        liveCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "teletextDetail");
                // The teletext video page opens only on API level 21 or higher. Older systems get
                // a toast instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    Bundle bundle = new Bundle();
                    // liveInfo is set only by a successful setLiveList. The cover is only visible
                    // in that case, because a failed load hides the live layout.
                    bundle.putString("id", "" + liveInfo.getId());
                    RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                } else {
                    Toasty.normal(getContext(), "此功能暂时不支持在当前手机系统版本上使用！").show();
                }

            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the banner only when a draw id exists, then always reloads the
                // live list and the phase. Each of setSectionsTop and setLiveList ends the refresh
                // animation.
                if (StringUtils.isNotEmpty(drawId)) {
                    presenter.getSectionsTop(drawId);
                }

                // Live mode requests menu type "2" and normal mode requests "1". This is the same
                // choice initViews makes on the first load.
                if (liveMode) {
                    presenter.getMenuSecList(columnId, "2");
                } else {
                    presenter.getMenuSecList(columnId, "1");
                }

                // Reloading the phase also shows or hides the invoice form again, through setPhase
                // or showPhaseError.
                presenter.getPhase();
            }
        });

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes bannerList, which holds the same items passed to setPages.
                NewsBean newsBean = bannerList.get(position);
                String style = "";
                int displayStyle = 0;
                // Starts as true when the item has a logo. Only type "1" with flag 1 and type "2"
                // recompute it from the image count. Every other type keeps this value.
                boolean multipleImages = StringUtils.isNotEmpty(newsBean.getLogo());
                String img1 = "", img2 = "", img3 = "";
                // Maps the item type to the style string and display style that ItemSkipUtils
                // receives. For example, type "1" with PluralPicsFlag 1 and two images gives style
                // "1", displayStyle 4, multipleImages true, and img1 and img2 set while img3 stays
                // "".
                switch (newsBean.getType()){
                    case "1":
                        switch (newsBean.getPluralPicsFlag()){
                            case 1:
                                style = "1";
                                displayStyle = 4;
                                // Takes at most the first three image URLs. An empty image list
                                // turns multipleImages off.
                                if(newsBean.getImagess().size() == 1){
                                    multipleImages = true;
                                    img1 = newsBean.getImagess().get(0).getImageUrlString();
                                }else if(newsBean.getImagess().size() == 2){
                                    multipleImages = true;
                                    img1 = newsBean.getImagess().get(0).getImageUrlString();
                                    img2 = newsBean.getImagess().get(1).getImageUrlString();
                                }else if(newsBean.getImagess().size() >= 3){
                                    multipleImages = true;
                                    img1 = newsBean.getImagess().get(0).getImageUrlString();
                                    img2 = newsBean.getImagess().get(1).getImageUrlString();
                                    img3 = newsBean.getImagess().get(2).getImageUrlString();
                                }else{
                                    multipleImages = false;
                                }
                                break;
                            case 0:
                                style = "1";
                                // Flag 0 and any flag not listed use the item's common style. Flag
                                // 2 forces display style 3.
                                displayStyle = newsBean.getCommonStyle();
                                break;
                            case 2:
                                style = "1";
                                displayStyle = 3;
                                break;
                            default:
                                style = "1";
                                displayStyle = newsBean.getCommonStyle();
                        }
                        break;
                    case "2":
                        style = "2";
                        if(newsBean.getImagess().size() == 1){
                            multipleImages = true;
                            img1 = newsBean.getImagess().get(0).getImageUrlString();
                        }else if(newsBean.getImagess().size() == 2){
                            multipleImages = true;
                            img1 = newsBean.getImagess().get(0).getImageUrlString();
                            img2 = newsBean.getImagess().get(1).getImageUrlString();
                        }else if(newsBean.getImagess().size() >= 3){
                            multipleImages = true;
                            img1 = newsBean.getImagess().get(0).getImageUrlString();
                            img2 = newsBean.getImagess().get(1).getImageUrlString();
                            img3 = newsBean.getImagess().get(2).getImageUrlString();
                        }else{
                            multipleImages = false;
                        }
                        break;
                    case "3":
                        style = "9";
                        break;
                    case "4":
                        style = "8";
                        break;
                    case "5":
                        style = "3";
                        // Video items take their display style from getVideoStyle.
                        displayStyle = newsBean.getVideoStyle();
                        break;
                    case "101":
                        style = "10";
                        break;
                    case "8":
                        style = "5";
                        // For type "8" the bean's own ID is overwritten with the room id. Because
                        // the bean is the object held in bannerList, the change stays for later
                        // clicks.
                        newsBean.setID(newsBean.getRoomId());
                        break;
                    default:
                        break;
                }
                GlobalNewsBean globalNewsBean = new GlobalNewsBean(newsBean.getTitle(),
                        newsBean.getID(),
                        newsBean.getRedirectURL(),
                        newsBean.getLogo(),
                        displayStyle,
                        newsBean.getPublishDate(),
                        style,
                        Integer.parseInt(newsBean.getHitCount()),
                        newsBean.getSource(),
                        newsBean.getCatalogID(),
                        multipleImages,
                        img1,img2,img3,
                        newsBean.getLivetype());
                ItemSkipUtils.getInstance().skipByType(globalNewsBean, getContext());
            }
        });

        complain.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            openComplaint(view);
        });
    }

    private void onResetClick(View view){
        clearInvoiceForm();
    }

    private void onInvoiceScanClick(View view){
        // Asks for the camera with request code 5. If permission is granted, the scanner opens for
        // a result under requestScanCode. If it is denied, the settings tips dialog is shown.
        MPermissionUtils.requestPermissions(LuckDrawFragment.this, 5, new String[]{Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                RouterManager.navigateToForResult(getActivity(), "/news/scanCode", requestScanCode);
            }
            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(getContext());
            }
        });
    }

    private void onCommitClick(View view){
        submitInvoice();
    }

    private void initViews() {
        // Shows the content state straight away and watches the layout's bounds so onLayoutChange
        // can detect the soft keyboard.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.addOnLayoutChangeListener(this);

        if (StringUtils.isEmpty(drawId)) {
            banner.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            presenter.getSectionsTop(drawId);
        }

        // setFilters replaces any filters from the layout, so CashierInputFilter is the only
        // filter on the amount field.
        InputFilter[] filters = {new CashierInputFilter()};
        invoiceSum.setFilters(filters);

        // Site 181 shows the merchant row, its divider and the complaint icon, and hides the
        // my-tickets block. All other sites get the reverse. submitInvoice requires a merchant
        // only for site 181, matching this.
        int siteId = CommonUtils.getInstance().getSiteId();
        if (siteId == 181) {
            businessLayout.setVisibility(View.VISIBLE);
            businessDivider.setVisibility(View.VISIBLE);
            complain.setVisibility(View.VISIBLE);
            ticketsLayout.setVisibility(View.GONE);
        } else {
            businessLayout.setVisibility(View.GONE);
            businessDivider.setVisibility(View.GONE);
            complain.setVisibility(View.GONE);
            ticketsLayout.setVisibility(View.VISIBLE);
        }

        if (liveMode) {
            presenter.getMenuSecList(columnId, "2");
        } else {
            presenter.getMenuSecList(columnId, "1");
        }

        // Only pull-down refresh is used. Load-more is switched off.
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setEnableLoadMore(false);

        loadingDialog = new LoadingDialog.Builder(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);
    }

    @Override
    public void showPhaseError(String msg) {
        // Without a phase the whole invoice form is replaced by the empty-state text.
        invoiceLayout.setVisibility(View.GONE);
        invocieEmptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPhase(LuckDrawPhaseBean phaseInfo) {
        // A successful phase shows the form again. It uses the phase name, or a no-activity label
        // when the name is empty, and updates the minimum amount used by submitInvoice.
        invoiceLayout.setVisibility(View.VISIBLE);
        invocieEmptyTv.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(phaseInfo.getName())) {
            phase.setText(phaseInfo.getName());
        } else {
            phase.setText("暂无活动");
        }
        minAmount = phaseInfo.getAmountLow();
    }

    @Override
    public void setAddReceiptResult(boolean success, String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Toasty.normal(getContext(), msg).show();

        // Only a successful submission clears the form. On failure the entered values stay for
        // another try.
        if (success) {
            // 重置表单
            clearInvoiceForm();
        }
    }

    @Override
    public void showWinnerError(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void setWinnerList(boolean success, List<LuckDrawInfoBean> data) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // On success, a dialog offers a details button that opens the winner list for this data.
        // Otherwise a fail dialog is shown, closed by its cancel button.
        if (success) {
            OtherDialog.Builder builder = new OtherDialog.Builder(getContext());
            builder.setContentView(R.layout.news_dialog_luck_draw_success)
                    .setClickListener(R.id.to_detail, (view) -> {
                        AutoTrackerAgent.onViewClickAgent(view);
                        openWinnerList(data, view);
                    })
                    .show();
        } else {
            OtherDialog.Builder builder = new OtherDialog.Builder(getContext());
            builder.setContentView(R.layout.news_dialog_luck_draw_fail)
                    .setCloseButton(R.id.cancel)
                    .show();
        }
    }

    @Override
    public void showReceiptError(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void setReceiptList(List<LuckDrawInfoBean> data) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Any non-null list, even an empty one, opens the tickets page together with the phone
        // number. Only a null list shows the no-invoice toast.
        if(data != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) data);
            bundle.putString("phone", queryTicketsPhone.getText().toString());
            RouterManager.navigateToPathWithBundle("/news/luckDrawTickets", bundle);
        }else{
            Toasty.normal(getContext(), "暂无发票信息！").show();
        }
    }

    @Override
    public void setLiveList(boolean success, List<LuckDrawLiveBean> list) {
        // Ends the refresh animation first, so it stops whether or not the load succeeded.
        refresh.finishRefresh();
        if (success) {
            luckdrawLiveLayout.setVisibility(View.VISIBLE);
            // Only the first live entry is shown.
            liveInfo = list.get(0).getMenuLive();
            liveTitle.setText(liveInfo.getTitle());

            Glide.with(getContext().getApplicationContext())
                    .load(liveInfo.getCoverPic())
                    .apply(new RequestOptions()
                            .error(R.drawable.cover_large_default)
                            .placeholder(R.drawable.cover_large_default)
                            .transform(new GlideRoundTransform(4)))
                    .into(liveCover);

            // A missing status is treated as "0", which falls to the default label. Only 2, 3, 6
            // and 7 have their own labels.
            String status = "0";
            if (!StringUtils.isEmpty(liveInfo.getStatus())) {
                status = liveInfo.getStatus();
            }
            int mediaState = Integer.parseInt(status);

            switch (mediaState) {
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

            // 当点击数不少于minPlay参数时显示数据
            try {
                // For example, with a minPlay of 100, hits of "250" show a formatted count and
                // "50" hide it. A minPlay of 0, empty hits, or any parse failure caught below also
                // hide it.
                int minPlay = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
                if (minPlay == 0) {
                    //隐藏
                    scanNum.setVisibility(View.GONE);

                } else {
                    if (StringUtils.isEmpty(liveInfo.getHits())) {
                        scanNum.setVisibility(View.GONE);
                    } else {
                        int count = Integer.parseInt(liveInfo.getHits());
                        if (count >= minPlay) {
                            scanNum.setText(StringUtils.formatCount("" + liveInfo.getHits()) + " 关注");
                            scanNum.setVisibility(View.VISIBLE);
                        } else {
                            scanNum.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                scanNum.setVisibility(View.GONE);
            }

        } else {
            luckdrawLiveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSectionsTop(boolean success, List<NewsBean> data) {
        // Ends the refresh animation for the banner request. setLiveList does the same for its own
        // request.
        refresh.finishRefresh();
        if (success) {
            banner.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            // A new list replaces the old one, so click positions follow the pages set below.
            bannerList = new ArrayList<>();
            bannerList.addAll(data);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                titles.add(bannerList.get(i).getTitle());
            }
            String[] bannerTile = new String[titles.size()];
            titles.toArray(bannerTile);
            // A single item shows its title as a text banner with looping turned off.
            if (bannerList.size() == 1) {
                banner.setTextBanner(bannerTile[0]);
                //隐藏标题下方的圆圈
                banner.setCanLoop(false);
            }

            // Each page gets a BannerImageHolderView. Pages turn every 3000 ms, with off and on
            // indicator drawables, the titles, and right alignment.
            banner.setPages(new SimpleHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new BannerImageHolderView();
                        }
                    }, bannerList)
                    .startTurning(3000L)
                    .setPageIndicator(new int[]{
                            R.drawable.news_banner_indicator_off,
                            R.drawable.news_banner_indicator_on
                    }, bannerTile)
                    .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            banner.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * 打开中奖信息
     */
    private void openWinnerList(List<LuckDrawInfoBean> data, View view) {
        // The cast requires the list's runtime class to be Serializable. The phone number is read
        // from the query field when the details button is tapped.
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) data);
        bundle.putString("phone", queryPhone.getText().toString());
        RouterManager.navigateToPathWithBundle("/news/luckDrawWinner", bundle);
    }

    /**
     * 提交发票鉴定
     */
    private void submitInvoice() {
        // The checks run in order, and the first one that fails shows a toast and stops: code,
        // number, amount, minimum amount, merchant (site 181 only), date, phone.
        if (StringUtils.isEmpty(invoiceCode.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票代码！").show();
            return;
        }

        if (StringUtils.isEmpty(invoiceNum.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票号码！").show();
            return;
        }

        if (StringUtils.isEmpty(invoiceSum.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票金额！").show();
            return;
        }

        // With a minAmount of 10.0, an amount of "5" is rejected with a message ending in
        // "10.0元！", because the double is concatenated in its default form.
        if(Double.parseDouble(invoiceSum.getText().toString()) < minAmount){
            Toasty.normal(getContext(), "发票金额不得低于" + minAmount + "元！").show();
            return;
        }

        if (StringUtils.isEmpty(invoiceBusiness.getText().toString())) {
            if (CommonUtils.getInstance().getSiteId() == 181) {
                Toasty.normal(getContext(), "请填写开票商家！").show();
                return;
            }
        }

        // The date text is set only by the picker or by a scan, so this checks that one of them
        // has run since the last reset.
        if (StringUtils.isEmpty(invoiceDatetime.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票日期！").show();
            return;
        }

        if (!StringUtils.isPhoneNumber(invoicePhone.getText().toString())) {
            Toasty.normal(getContext(), "请输入正确的手机号").show();
            return;
        }

        // The dialog is dismissed in setAddReceiptResult. It is not cancelable, so a missing callback
        // would leave it on screen.
        loadingDialog.setMessage("提交中...");
        loadingDialog.show();
        // The date is sent in its displayed form, such as the "…年3月7日" text, not as the separate
        // parts.
        presenter.addReceipt(invoiceCode.getText().toString(),
                invoiceNum.getText().toString(),
                invoiceSum.getText().toString(),
                invoiceDatetime.getText().toString(),
                invoicePhone.getText().toString(),
                invoiceBusiness.getText().toString());
    }

    /**
     * 打开检举投诉
     */
    private static void openComplaint(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "发票投诉");
        bundle.putString("url", CommonUtils.getInstance().getComplainUrl());
    }

    /**
     * 清空表单内容
     */
    private void clearInvoiceForm() {
        // Clears every input field, and resets invoiceYear so the picker reopens on today.
        invoiceCode.setText("");
        invoiceNum.setText("");
        invoiceSum.setText("");
        invoicePhone.setText("");
        invoiceDatetime.setText("");
        invoiceBusiness.setText("");
        invoiceYear = "";
    }

    /**
     * newInstance is the only place that sets the draw id, column id, live mode and keyboard
     * callback. The first three also go into the arguments, which onCreate reads back, so a
     * recreated fragment keeps them; the keyboard callback is not restored.
     */
    public static LuckDrawFragment newInstance(String dramId, String columnId, boolean liveMode, HomeActivityInterface interf) {
        LuckDrawFragment luckDrawFragment = new LuckDrawFragment();
        luckDrawFragment.setDrawId(dramId);
        luckDrawFragment.setColumnId(columnId);
        luckDrawFragment.setLiveMode(liveMode);
        luckDrawFragment.setHomeInterface(interf);
        Bundle args = new Bundle();
        args.putString("drawId", dramId);
        args.putString("columnId", columnId);
        args.putBoolean("liveMode", liveMode);
        luckDrawFragment.setArguments(args);

        return luckDrawFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are filled before super.onCreate runs, so any work done there already sees
        // them. After recreation this is the only source of these values.
        Bundle args = getArguments();
        if (args != null) {
            drawId = args.getString("drawId");
            columnId = args.getString("columnId");
            liveMode = args.getBoolean("liveMode");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from newInstance. A value set only through this setter is not in the arguments, so it
     * does not survive recreation.
     */
    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
    }

    public void setHomeInterface(HomeActivityInterface interf) {
        this.homeInterface = interf;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on this fragment's scan request when result data is present. result_type 1
        // carries the decoded text, and 2 means decoding failed.
        if ((requestCode == requestScanCode) && (data != null)) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                if (StringUtils.isNotEmpty(result)) {

                    // The comma-separated fields are used by position: 2 is the code, 3 the
                    // number, 4 the amount, and 5 an eight-digit date. Its characters 0–3, 4–5 and
                    // 6–7 become year, month and day, so a date part of "0307" after the year
                    // shows as "3月7日". A missing field or a non-digit hits the catch; fields
                    // already filled stay filled.
                    String[] invoiceMsgs = result.split(",");
                    try {
                        invoiceCode.setText(invoiceMsgs[2]);
                        invoiceNum.setText(invoiceMsgs[3]);
                        if (StringUtils.isNotEmpty(invoiceMsgs[4])) {
                            invoiceSum.setText(invoiceMsgs[4]);
                        }
                        if (StringUtils.isNotEmpty(invoiceMsgs[5])) {
                            String year = invoiceMsgs[5].substring(0, 4);
                            String month = invoiceMsgs[5].substring(4, 6);
                            String day = invoiceMsgs[5].substring(6, 8);
                            invoiceDatetime.setText("" + Integer.parseInt(year) + "年" + Integer.parseInt(month) + "月" + Integer.parseInt(day) + "日");
                            invoiceYear = year;
                            invoiceMonth = month;
                            invoiceDay = day;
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
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero to skip the first layout pass. With a 360 px threshold, a
        // bottom that moves from 1900 to 1100 (a drop of 800) counts as the keyboard opening.
        if (oldBottom != 0 && bottom != 0 &&
                (oldBottom - bottom > keyboardHeightThreshold)) {
            // 软键盘弹出
            if (liveMode) {
                // Only live mode reacts. The callback comes from newInstance and is null after
                // recreation, hence the check.
                if (homeInterface != null) {
                    homeInterface.hideBottomBar();
                }
            }
        }
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 5 matches the code passed to MPermissionUtils.requestPermissions for the
        // camera. When it matches and the permission is granted, the scanner is opened.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            RouterManager.navigateToForResult(getActivity(), "/news/scanCode", requestScanCode);
        } else {
            Toasty.normal(getContext(), "您没有相机权限，请在手机设置中授权！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class holding one reused ImageView per banner page. bindData() loads the item's logo into it,
     * with the default large cover as placeholder and error image.
     */
    class BannerImageHolderView implements SimpleHolder<NewsBean> {
        /**
         * One view per holder. createView builds it before bindData loads an image into it.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // Glide crops the image with centerCrop, then FIT_XY scales it to the view's bounds.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void bindData(Context context, int position, NewsBean data) {
            // Loads with the application context, so the request is not tied to an activity. The
            // default large cover is shown while loading and on error.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(new RequestOptions().centerCrop()
                            .placeholder(R.drawable.cover_large_default)
                            .error(R.drawable.cover_large_default))
                    .into(imageView);
        }


    }

}
