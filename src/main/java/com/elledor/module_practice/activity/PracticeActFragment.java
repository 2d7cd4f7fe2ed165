/*
 * Shows a paged, pull-to-refresh list of volunteer activities in one of several modes chosen by
 * listType. newInstance or the saved-state restore in onCreate sets the mode fields, and then
 * initView registers on the event bus, creates the presenter and runs loadData. loadData builds
 * the views and adapter, wires the listeners, and asks the presenter for the first page. Results
 * come back through showActivityList or showLoadError, each flagged as a load-more or not.
 * pageIndex is shared state across all these paths: every fresh load resets it to 1, and each
 * successful page moves it to the next page to fetch.
 */
package com.elledor.module_practice.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.substreet.detail.StreetDetailActivity;
import com.elledor.module_practice.team.detail.PracticeTeamDetailActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @explain： 志愿者活动列表
 */
public class PracticeActFragment extends BaseFragment implements PracticeActContract.PracticeActView {

    /**
     * Created in initView before loadData runs, and every list request goes through it, so no
     * listener may fire before initView.
     */
    private PracticeActPresenter presenter;
    /**
     * Built in initViews over activityList itself, so changes to that list show up once
     * notifyDataSetChanged is called.
     */
    private CommonAdapter adapter;//志愿者活动列表适配器
    private HeaderAndFooterWrapper<PracticeAcitivityBean> headerAdapter;
    /**
     * Y of the last ACTION_DOWN on the loading mask, in view pixels; onLoadMaskTouch reads it
     * again on ACTION_UP.
     */
    private float touchDownY;
    /**
     * Signed vertical travel of the last gesture on the mask: positive means the finger moved
     * down.
     */
    private float touchDeltaY;
    private String orgId;//获取志愿者活动的机构ID
    private String instId;//传递给详情页的单位ID
    private String matchType;//机构配置
    /**
     * Next page to request, sent as a string such as "1". Fresh loads set it to 1, the first
     * successful page sets it to 2, and each successful load-more adds one.
     */
    private int pageIndex = 1;
    /**
     * Updated on every text change, not only on submit, so refresh and load-more in type 0 use
     * whatever is currently typed.
     */
    private String searchKeyword = "";
    /**
     * One of ALL, RECRUIT, SERVICE or END, set from the spinner position; only type 0 requests
     * send it.
     */
    private String statusFilter = "ALL";//默认为全部

    /**
     * Backing list shared with the adapter and read by index in the item click handler; it is
     * cleared only on a non-load-more result.
     */
    private List<PracticeAcitivityBean> activityList = new ArrayList<>();
    /**
     * Read once when the fragment is constructed; the login event handler reads it again.
     */
    private String userName = CommonUtils.getInstance().getUserName();
    /**
     * 0 requests the searchable activity list, 1 a per-user list using orgId and userName, and 2 a
     * per-org list using orgId; initViews also picks the item layout and search bar visibility
     * from it.
     */
    private int listType = 0;//列表类型，决定加载接口与条目布局

    /**
     * Its status (Loading, Success or Error) decides both what covers the list and whether
     * onLoadMaskTouch consumes touches.
     */
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R2.id.search_btn)
    TextView searchBtn;
    @BindView(R2.id.search_txt_delete)
    ImageButton searchDel;
    @BindView(R2.id.search_txt)
    EditText searchTxt;
    @BindView(R2.id.spinner)
    Spinner spinner;

    /**
     * Values are set through setters instead of fragment arguments, which is why
     * onSaveInstanceState and onCreate copy them by hand so they survive re-creation.
     */
    public static PracticeActFragment newInstance(String orgId, int listType, String instId, String matchType) {
        PracticeActFragment fragment = new PracticeActFragment();
        fragment.setOrgId(orgId);
        fragment.setListType(listType);
        fragment.setInstId(instId);
        fragment.setMatchType(matchType);
        return fragment;
    }

    //加载遮罩未隐藏时，按上下滑动距离通知所在页面
    private boolean onLoadMaskTouch(View v, MotionEvent event) {
        // Once the list is shown, returning false lets touches pass through to the content under
        // the mask.
        if (loadMask.getStatus() == LoadingLayout.Success) {
            return false;
        }

        // Only DOWN and UP are acted on, but the method returns true for every event, including
        // DOWN, so the mask keeps receiving the gesture up to its UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //判断滑动距离
                touchDeltaY = event.getY() - touchDownY;
                if (loadMask.getStatus() != LoadingLayout.Success) {
                    // Example: down at y=100 and up at 150 gives +50, which expands the host app
                    // bar; up at 60 gives -40, which collapses it; anything from -30 to 30 does
                    // nothing.
                    if (touchDeltaY > 30) {
                        // Only the two detail activities are handled; in any other host the
                        // gesture is consumed with no effect.
                        if (getActivity() instanceof StreetDetailActivity) {
                            ((StreetDetailActivity) getActivity()).expandAppBar();
                        } else if (getActivity() instanceof PracticeTeamDetailActivity) {
                            ((PracticeTeamDetailActivity) getActivity()).expandAppBar();
                        }
                    } else if (touchDeltaY < -30) {
                        if (getActivity() instanceof StreetDetailActivity) {
                            ((StreetDetailActivity) getActivity()).collapseAppBar();
                        } else if (getActivity() instanceof PracticeTeamDetailActivity) {
                            ((PracticeTeamDetailActivity) getActivity()).collapseAppBar();
                        }

                    }
                }
                break;
        }

        return true;
    }

    /**
     * @explain： 加载数据
     */
    private void loadData() {
        // initViews must come first because initData attaches the item click listener to the
        // adapter that initViews creates.
        initViews();
        initData();
        // Only types 0, 1 and 2 issue a request here; each branch sends the current pageIndex,
        // which is 1 on first creation.
        switch (listType) {
            case 0:
                presenter.getActivityList(pageIndex + "", statusFilter, searchKeyword, matchType);
                break;
            case 1:
                presenter.getUserActivityList(orgId, pageIndex + "", userName);
                break;
            case 2:
                presenter.getOrgActivityList(orgId, pageIndex + "");
                break;
        }
    }

    /**
     * @explain： 初始化布局
     */
    private void initViews() {
        // The mask covers the list until showActivityList or showLoadError changes its status.
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setEnableLoadMore(true);
        refresh.setNestedScrollingEnabled(true);
        MaterialHeader materialHeader = new MaterialHeader(getContext());
        refresh.setRefreshHeader(materialHeader);//设置刷新头部
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        //状态筛选下拉框

        //设置数据源
        ArrayAdapter<CharSequence> spinnerArrayAdapter = ArrayAdapter.createFromResource(getContext(), R.array.practice_practice_search, R.layout.practice_spinner_search_layout);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.practice_spinner_item_layout);
        spinner.setPopupBackgroundResource(R.drawable.practice_spinner_search_bg);
        // The drop-down offset is given in dp and converted to pixels for the current screen
        // density.
        spinner.setDropDownVerticalOffset(StringUtils.dp2px(getContext(), 25));
        spinner.setBackgroundColor(Color.TRANSPARENT);
        spinner.setAdapter(spinnerArrayAdapter);
        //设置列表显示
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);

        int layoutId;
        // Only type 0 shows the search bar; type 1 and type 2 use the compact practice_item_act
        // row, and every other value uses practice_item_activity.
        switch (listType) {
            case 0:
                searchLayout.setVisibility(View.VISIBLE);
                layoutId = R.layout.practice_item_activity;
                break;
            case 1:
                searchLayout.setVisibility(View.GONE);
                layoutId = R.layout.practice_item_act;
                break;
            case 2:
                searchLayout.setVisibility(View.GONE);
                layoutId = R.layout.practice_item_act;
                break;
            case 3:
                searchLayout.setVisibility(View.GONE);
                layoutId = R.layout.practice_item_activity;
                break;
            case 4:
                searchLayout.setVisibility(View.GONE);
                layoutId = R.layout.practice_item_activity;
                break;
            default:
                searchLayout.setVisibility(View.GONE);
                layoutId = R.layout.practice_item_activity;
                break;
        }

        // The anonymous adapter binds one bean per row; rows are recycled, so every visible field
        // and color is set on each bind.
        adapter = new CommonAdapter<PracticeAcitivityBean>(getContext(), layoutId, activityList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, final PracticeAcitivityBean item, final int position) {
                RoundedImageView coverImg = (RoundedImageView) holder.getView(R.id.cover);
                // Glide is bound to the application context, and the same default cover serves as
                // placeholder and error image.
                Glide.with(getContext().getApplicationContext()).load(item.getLogo()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(coverImg);
                final TextView titleTxt = (TextView) holder.getView(R.id.title);
                final TextView addrTxt = (TextView) holder.getView(R.id.address);
                final TextView endTimeTxt = (TextView) holder.getView(R.id.end_time);
                final TextView serviceTimeTxt = (TextView) holder.getView(R.id.service_time);
                final TextView score = (TextView) holder.getView(R.id.love_counts);
                final TextView personTxt = (TextView) holder.getView(R.id.person_txt);
                final TextView personNumTxt = (TextView) holder.getView(R.id.person_num);
                final TextView hostTxt = (TextView) holder.getView(R.id.host);

                final TextView ostTimeTxt = (TextView) holder.getView(R.id.expect_time);
                final ImageView statusImg = (ImageView) holder.getView(R.id.status);
                final TextView tagTxt = (TextView) holder.getView(R.id.tag);

                List<PracticeAcitivityBean.PracticeActTag> typesList = item.getTypes();
                // Tag names are joined with "、": names A, B and C give "A、B、C". A null or empty
                // list makes the tag view INVISIBLE, so it still takes up its space.
                if (typesList != null && item.getTypes().size() > 0) {
                    tagTxt.setVisibility(View.VISIBLE);
                    StringBuilder nameBuild = new StringBuilder();
                    for (int i = 0; i < item.getTypes().size(); i++) {
                        if (i == 0) {
                            nameBuild.append(item.getTypes().get(i).getName());
                        } else {
                            nameBuild.append("、");
                            nameBuild.append(item.getTypes().get(i).getName());
                        }
                    }
                    holder.setText(R.id.tag, nameBuild.toString());
                } else {
                    tagTxt.setVisibility(View.INVISIBLE);
                }

                //签到方式
                if (item.getSigninType() == 0) {
                    holder.setText(R.id.sign_type, "定位签到");
                } else {
                    holder.setText(R.id.sign_type, "扫码签到");
                }

                titleTxt.setText(item.getName());
                addrTxt.setText("地址：" + item.getAddress());
                //报名结束时间
                endTimeTxt.setText("招募截止：" + DateUtils.formatChineseDateTimeStrict(item.getEndTime()));
                //服务时间
                String strEnd = !StringUtils.isEmpty(item.getRegistrationStart()) ? item.getRegistrationStart() : "";
                String strStart = !StringUtils.isEmpty(item.getRegistrationDeadline()) ? item.getRegistrationDeadline() : "";
                serviceTimeTxt.setText("服务时间：" + DateUtils.formatChineseDateTime(strEnd) + " -" + DateUtils.formatChineseDateTime(strStart));

                //签到方案
                int signTupe = item.getActSignType();
                if (signTupe == 1) {
                    ostTimeTxt.setVisibility(View.GONE);
                } else {
                    ostTimeTxt.setVisibility(View.VISIBLE);
                    ostTimeTxt.setText("预计服务时长：" + item.getServiceTime() + "小时");
                }
                score.setText(item.getScore() + "分");

                // Shown as joined over demanded, for example "12/30".
                personNumTxt.setText(item.getVolunteerNum() + "/" + item.getQuantityDemanded());

                // Putting the constant first keeps a null matchType from throwing; only "1"
                // switches the host label.
                if ("1".equals(matchType)) {
                    hostTxt.setText("爱心对接：" + item.getSource());
                } else {
                    hostTxt.setText("主办单位：" + item.getSource());
                }

                // A switch on a String throws NullPointerException when the value is null, so
                // getStatus must be non-null. Each branch sets all nine colors and the icon
                // because a recycled row would otherwise keep the previous row's colors.
                switch (item.getStatus()) {
                    case "NOT_BEGIN":
                        //未开始
                        titleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv1));
                        addrTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        endTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        serviceTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        personTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        personNumTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                        tagTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        hostTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        ostTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        Glide.with(getContext().getApplicationContext()).load(R.drawable.practice_act_forecast_icon).into(statusImg);
                        break;
                    case "BEGINNING":
                        //进行中
                        titleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv1));
                        addrTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        endTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        serviceTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        personTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));

                        personNumTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));

                        tagTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        hostTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        ostTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        Glide.with(getContext().getApplicationContext()).load(R.drawable.practice_act_on_icon).into(statusImg);

                        break;
                    case "END":
                        //已结束
                        titleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_global_black_lv1_60per));
                        addrTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color_60per));
                        endTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color_60per));
                        serviceTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color_60per));
                        personTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color_60per));
                        personNumTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color_60per));
                        tagTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color_60per));
                        hostTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color_60per));
                        ostTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color_60per));
                        Glide.with(getContext().getApplicationContext()).load(R.drawable.practice_act_end_icon).into(statusImg);
                        break;
                    case "SERVICE":
                        //服务中
                        titleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv1));
                        addrTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        endTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        serviceTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        personTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        personNumTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                        tagTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        hostTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        ostTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        Glide.with(getContext().getApplicationContext()).load(R.drawable.practice_act_service_icon).into(statusImg);
                        break;
                    case "RECRUIT":
                        //招募中
                        titleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv1));
                        addrTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        endTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        serviceTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        personTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        personNumTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                        tagTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        hostTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        ostTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        Glide.with(getContext().getApplicationContext()).load(R.drawable.practice_act_join_icon).into(statusImg);
                        break;
                    default:
                        // Unknown statuses are drawn the same way as BEGINNING, with the same
                        // icon.
                        titleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv1));
                        addrTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        endTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        serviceTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        personTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        personNumTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.global_base));
                        tagTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        hostTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        ostTimeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.practice_normal_color));
                        Glide.with(getContext().getApplicationContext()).load(R.drawable.practice_act_on_icon).into(statusImg);
                }
            }
        };

        // The adapter is set directly with no header wrapper, so click positions match
        // activityList indices.
        recycleView.setAdapter(adapter);
    }

    /**
     * @explain： 错误提示时点击重新加载
     */
    private void reload(View view) {
        // Shows a loading label on the retry button but leaves the mask in Error until a result
        // arrives.
        loadMask.setReloadButtonText("加载中...");
        // A retry always starts from the first page, whatever page had been reached.
        pageIndex = 1;
        switch (listType) {
            case 0:
                presenter.getActivityList(pageIndex + "", statusFilter, searchKeyword, matchType);
                break;
            case 1:
                presenter.getUserActivityList(orgId, pageIndex + "", userName);
                break;
            case 2:
                presenter.getOrgActivityList(orgId, pageIndex + "");
                break;
        }
    }

    public void setListType(int listType) {
        this.listType = listType;
    }


    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    @Override
    protected void initView() {
        BusFactory.getBus().register(this);
        presenter = new PracticeActPresenter(this);
        loadData();
    }

    /*
     * @Description 显示服务端返回的错误信息
     */
    @Override
    public void showLoadError(String msgErr, boolean isLoadMore) {
        // Both paths restore the retry label that the refresh and reload paths change to the
        // loading text.
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more only stops the footer and keeps the list and pageIndex, so the next
        // load-more asks for the same page again.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            // Checks run in order: no network first, then a message containing "暂无" shows the
            // empty-content image, then the generic error image. msgErr must be non-null once the
            // network check passes.
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (msgErr.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msgErr);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msgErr);
            }
        }
    }


    /**
     * @describe 展示活动列表
     */
    @Override
    public void showActivityList(List<PracticeAcitivityBean> list, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // Example: a refresh that fetched page 1 sets 2; a load-more that fetched page 2 makes it
        // 3. A fresh load always asks for page 1, so 2 can be set outright.
        pageIndex = isLoadMore ? pageIndex + 1 : 2;

        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // Clearing before addAll makes a fresh load replace the rows instead of adding to
            // them.
            activityList.clear();
        }
        // list must be non-null. An empty load-more page leaves the rows unchanged but still
        // advances pageIndex.
        activityList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * @describe 绑定监听
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        loadMask.setOnReloadListener(v -> reload(v));

        // Pull-to-refresh restarts at page 1, and showActivityList then replaces the rows because
        // isLoadMore is false.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadMask.setReloadButtonText("加载中...");
                pageIndex = 1;
                switch (listType) {
                    case 0:
                        presenter.getActivityList(pageIndex + "", statusFilter, searchKeyword, matchType);
                        break;
                    case 1:
                        presenter.getUserActivityList(orgId, pageIndex + "", userName);
                        break;
                    case 2:
                        presenter.getOrgActivityList(orgId, pageIndex + "");
                        break;
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Sends pageIndex unchanged, since it already points at the next page after the
                // last success.
                switch (listType) {
                    case 0:
                        presenter.getActivityList(pageIndex + "", statusFilter, searchKeyword, matchType);
                        break;
                    case 1:
                        presenter.getUserActivityList(orgId, pageIndex + "", userName);
                        break;
                    case 2:
                        presenter.getOrgActivityList(orgId, pageIndex + "");
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The id is turned into a string and sent with the unit id and title to the detail
                // route; position indexes activityList directly.
                bundle.putString("id", activityList.get(position).getId() + "");
                bundle.putString("userName", userName);
                bundle.putString("instId", instId);
                bundle.putString("userName", userName);
                bundle.putString("title", activityList.get(position).getName());
                RouterManager.navigateToPathWithBundle("/practice/practice_act_detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The mask consumes swipes while it is visible so the host app bar can still be opened or
        // closed from an empty or error screen.
        loadMask.setOnTouchListener((v, event) -> {
            return onLoadMaskTouch(v, event);
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new filter always restarts from page 1, so results from different filters are
                // never mixed across pages. Only type 0 uses the filter, so this runs for type 0
                // only, also on the first selection the spinner reports.
                if (listType != 0) {
                    return;
                }
                pageIndex = 1;
                switch (i) {
                    case 0:
                        statusFilter = "ALL";
                        break;
                    case 1:
                        statusFilter = "RECRUIT";
                        break;
                    case 2:
                        statusFilter = "SERVICE";
                        break;
                    case 3:
                        statusFilter = "END";
                        break;
                    default:
                        statusFilter = "ALL";
                        break;
                }
                presenter.getActivityList(pageIndex + "", statusFilter, searchKeyword, matchType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /**
         * 搜索框输入监听
         */
        searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword = s.toString();
                if (StringUtils.isNotEmpty(s.toString()) && s.toString().trim().length() > 0) {
                    searchBtn.setText("搜索");
                    searchDel.setVisibility(View.VISIBLE);
                } else {
                    searchBtn.setText("取消");
                    searchDel.setVisibility(View.GONE);
                }
            }
        });

        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //判断是否是搜索键
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = searchTxt.getText().toString();
                    pageIndex = 1;
                    presenter.getActivityList(pageIndex + "", statusFilter, searchKeyword, matchType);
                    hideSoftInput();
                }
                return false;
            }
        });


    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values newInstance set through setters, since those live only in fields and
        // would be lost when the fragment is re-created.
        if (savedInstanceState != null) {
            orgId = savedInstanceState.getString("orgId");
            listType = savedInstanceState.getInt("listType");
            instId = savedInstanceState.getString("instId");
            matchType = savedInstanceState.getString("matchType");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read back in onCreate.
        outState.putString("orgId", orgId);
        outState.putInt("listType", listType);
        outState.putString("instId", instId);
        outState.putString("matchType", matchType);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so layout parameters from the root of the layout file are not
        // applied against a container.
        return inflater.inflate(R.layout.practice_fragment_practice_activity, null);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Delivered on the main thread, so the handler may touch views and start presenter calls
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        if (message != null) {
            // A login event reloads page 1, because type 1 depends on the user. userName is read
            // again here so the reload uses the logged-in user.
            userName = CommonUtils.getInstance().getUserName();
            pageIndex = 1;
            switch (listType) {
                case 0:
                    presenter.getActivityList(pageIndex + "", statusFilter, searchKeyword, matchType);
                    break;
                case 1:
                    presenter.getUserActivityList(orgId, pageIndex + "", userName);
                    break;
                case 2:
                    presenter.getOrgActivityList(orgId, pageIndex + "");
                    break;
            }
        }
    }


    /**
     * @explain： 初始化沉浸式
     */
    @Override
    public void initImmersionBar() {
        // Dark status-bar icons on a white bar, with the content fitted to the system windows.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus does not keep this fragment after it
        // is destroyed.
        BusFactory.getBus().unregister(this);
    }

    @OnClick({R2.id.search_btn, R2.id.search_txt_delete})
    public void onViewClicked(View view) {
        // The search button's label decides what it does: the search label searches page 1 with
        // the keyword, or shows a toast when the keyword is empty. The cancel label reloads page 1
        // with the current keyword, which is empty or only whitespace at that point.
        int i = view.getId();
        if (i == R.id.search_btn) {
            if (searchBtn.getText().toString().equals("搜索")) {
                hideSoftInput();
                if (StringUtils.isNotEmpty(searchKeyword)) {
                    pageIndex = 1;
                    presenter.getActivityList(pageIndex + "", statusFilter, searchKeyword, matchType);
                } else {
                    showToastWithDuration("搜索内容不能为空！", 4);
                }
            } else {
                //点击取消后的变化
                pageIndex = 1;
                presenter.getActivityList(pageIndex + "", statusFilter, searchKeyword, matchType);
            }
        } else if (i == R.id.search_txt_delete) {
            // Clearing the text runs afterTextChanged, which resets searchKeyword to "" and
            // switches the button to the cancel label; the list itself reloads only when that
            // button is tapped.
            searchTxt.setText("");
        }
    }

}
