/*
 * Shows a volunteer's score ledger for one chosen year and month, with a header whose year and
 * month labels open a shared drop-down picker. The volunteer id comes from the launching intent.
 * The current year and month are loaded first, and each pick in the picker reloads through the
 * presenter. The picker's adapter always displays the list `dates`, which is refilled from either
 * the year options or the month options. Which picker is open is tracked only by whether each
 * label's right-hand arrow drawable is the "up" or the "down" icon.
 */
package com.elledor.module_practice.score.mine.bill;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.civilized.PracticeScoreBillBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

@Route(path = "/practice/practice_score_bill")
public class PracticeScoreBillActivity extends BaseActivity implements PracticeScoreBillContract.PracticeScoreBillView{

    @BindView(R2.id.date_layout)
    LinearLayout dateLayout;

    @BindView(R2.id.recycle_date)
    RecyclerView recycleDate;

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    @BindView(R2.id.year)
    TextView year;

    @BindView(R2.id.month)
    TextView month;

    /**
     * Read from the intent extra "id"; sent with every bill request and compared with a transfer's
     * receiver id to choose the sign of the amount.
     */
    private String volunteerId;//志愿者id

    private List<PracticeScoreBillBean> bills = new ArrayList<>();//积分
    /**
     * Backing list of the picker adapter; it holds the same bean objects as yearDates or
     * monthDates, so a checked state set through it persists when that picker is reopened.
     */
    private List<PracticeBillDateBean> dates = new ArrayList<>();//日期
    /**
     * Stored without the 年 suffix, exactly as sent to the server.
     */
    private String selectedYear;//选择年
    private String selectedMonth;//选择月

    /**
     * Built once in setupViews: the current year followed by the ten years before it.
     */
    private List<PracticeBillDateBean> yearDates = new ArrayList<>();//年份集合
    private List<PracticeBillDateBean> monthDates = new ArrayList<>();//月份集合

    /**
     * Snapshot of the year label's compound drawables; index 2 is the right-hand drawable that
     * carries the open or closed arrow.
     */
    private Drawable[] yearDrawables;//年份下拉图标
    private Drawable[] monthDrawables;//月份下拉图标

    private CommonAdapter billAdapter;
    private CommonAdapter dateAdapter;

    private LinearLayoutManager layoutManager;

    private PracticeScoreBillPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_score_bill;
    }

    /**
     * volunteerId and the presenter must be set before setupViews, because setupViews ends by
     * issuing the first bill request.
     */
    @Override
    protected void initViews() {
        volunteerId = getIntent().getStringExtra("id");

        presenter = new PracticeScoreBillPresenter(this);
        setupViews();
    }

    @SuppressLint("SetTextI18n")
    private void setupViews(){
        loadMask.setStatus(LoadingLayout.Success);

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        recycleDate.setLayoutManager(new LinearLayoutManager(this));
        dateAdapter = new CommonAdapter<PracticeBillDateBean>(this,R.layout.practice_item_bill_date,dates) {
            @Override
            protected void convert(ViewHolder holder, PracticeBillDateBean practiceBillDateBean, int position) {
                holder.setText(R.id.date,practiceBillDateBean.getDate());
                // The checked entry gets the base colour and its tag view, and every other entry
                // gets the black colour, so each bind resets the state of a recycled row.
                if (practiceBillDateBean.isIschecked()){
                    holder.setTextColorRes(R.id.date,R.color.global_base);
                    holder.setVisible(R.id.tag,true);
                }else {
                    holder.setTextColorRes(R.id.date,R.color.global_black_lv1);
                    holder.setVisible(R.id.tag,false);
                }
            }
        };
        recycleDate.setAdapter(dateAdapter);

        layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        billAdapter = new CommonAdapter<PracticeScoreBillBean>(this,R.layout.practice_item_score_bill,bills) {
            @Override
            protected void convert(ViewHolder holder, PracticeScoreBillBean practiceScoreBillBean, int position) {
                holder.setText(R.id.date, DateUtils.formatChineseDateTimeHao(practiceScoreBillBean.getTime()));
                // The ledger entry's type picks which nested object supplies the text: "check"
                // adds score, "exchange" subtracts it, and "transfer" depends on the direction.
                // Any other type sets only the date text.
                switch (practiceScoreBillBean.getType()){
                    case "check":
                        holder.setText(R.id.content,practiceScoreBillBean.getCheck().getDetail());
                        holder.setText(R.id.score,"+"+practiceScoreBillBean.getCheck().getScore()+"分");
                        break;
                    case "exchange":
                        holder.setText(R.id.content,practiceScoreBillBean.getExchange().getDetail());
                        holder.setText(R.id.score,"-"+practiceScoreBillBean.getExchange().getScore()+"分");
                        break;
                    case "transfer":
                        holder.setText(R.id.content,practiceScoreBillBean.getTransfer().getSender()
                                +"赠送积分给"+practiceScoreBillBean.getTransfer().getReceiver());
                        // A transfer shows "+" when this volunteer is the receiver and "-"
                        // otherwise; for example, a transfer of 5 sent by this volunteer shows
                        // "-5分".
                        if (practiceScoreBillBean.getTransfer().getReciverVolid().equals(volunteerId)){
                            holder.setText(R.id.score,"+"+practiceScoreBillBean.getTransfer().getScore()+"分");
                        }else {
                            holder.setText(R.id.score,"-"+practiceScoreBillBean.getTransfer().getScore()+"分");
                        }
                        break;
                }
            }
        };
        recycleView.setAdapter(billAdapter);

        Calendar calendar = Calendar.getInstance();
        int yearNum = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added; for January, 0 becomes 1 and is shown as
        // "1月".
        int monthNum = calendar.get(Calendar.MONTH)+1;

        year.setText(yearNum+"年");
        month.setText(monthNum+"月");
        selectedYear = String.valueOf(yearNum);
        selectedMonth = String.valueOf(monthNum);

        // If the current year is Y, this builds Y年 down to (Y-10)年, eleven entries in all, with
        // only the first one checked and every entry flagged as a year.
        for (int i = 0;i< 11;i++){
            if (i == 0){
                yearDates.add(new PracticeBillDateBean((yearNum-i)+"年",true,true));
            }else {
                yearDates.add(new PracticeBillDateBean((yearNum-i)+"年",false,true));
            }
        }

        // Twelve month entries, 1月 to 12月; the entry at index monthNum-1 is checked, for example
        // index 2 ("3月") when monthNum is 3.
        for (int i = 0;i<12;i++){
            if (i == monthNum-1){
                monthDates.add(new PracticeBillDateBean((i+1)+"月",true,false));
            }else {
                monthDates.add(new PracticeBillDateBean((i+1)+"月",false,false));
            }
        }

        // The first load always uses the current year and month.
        presenter.loadBills(volunteerId,selectedYear,selectedMonth);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        // A retry reuses whatever year and month are currently selected.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                presenter.loadBills(volunteerId,selectedYear,selectedMonth);
            }
        });

        dateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked entry's year flag tells which list is open, because `dates` holds
                // either all year entries or all month entries.
                if (dates.get(position).isYear()){
                    // Positions in `dates` match positions in yearDates because `dates` was filled
                    // by addAll from yearDates when the year picker opened.
                    for (int i = 0;i<yearDates.size();i++){
                        if (position == i){
                            yearDates.get(i).setIschecked(true);
                            dates.get(i).setIschecked(true);
                        }else {
                            yearDates.get(i).setIschecked(false);
                            dates.get(i).setIschecked(false);
                        }
                    }

                    // The picker text is stored without its 年 suffix; for example "Y年" becomes "Y"
                    // for the request.
                    selectedYear = dates.get(position).getDate().replace("年","");
                    year.setText(dates.get(position).getDate());

                    // Picking a year closes the picker, so the year arrow is reset to the "down"
                    // icon if it was showing "up".
                    yearDrawables = year.getCompoundDrawables();
                    if (Objects.requireNonNull(yearDrawables[2].getConstantState())
                            .equals(getResources().getDrawable(R.drawable.practice_arrow_up_icon).getConstantState())){
                        year.setCompoundDrawablesWithIntrinsicBounds(null,null,
                                getResources().getDrawable(R.drawable.practice_arrow_down_icon),null);
                    }
                }else {
                    for (int i = 0;i<monthDates.size();i++){
                        if (position == i){
                            monthDates.get(i).setIschecked(true);
                            dates.get(i).setIschecked(true);
                        }else {
                            monthDates.get(i).setIschecked(false);
                            dates.get(i).setIschecked(false);
                        }
                    }

                    monthDrawables = month.getCompoundDrawables();
                    if (Objects.requireNonNull(monthDrawables[2].getConstantState())
                            .equals(getResources().getDrawable(R.drawable.practice_arrow_up_icon).getConstantState())){
                        month.setCompoundDrawablesWithIntrinsicBounds(null,null,
                                getResources().getDrawable(R.drawable.practice_arrow_down_icon),null);
                    }

                    // The 月 suffix is stripped the same way, so "3月" is sent as "3".
                    selectedMonth = dates.get(position).getDate().replace("月","");
                    month.setText(dates.get(position).getDate());
                }

                // Refreshes the picker rows so only the newly checked entry is highlighted.
                dateAdapter.notifyDataSetChanged();

                dateLayout.setVisibility(View.GONE);

                loadMask.setStatus(LoadingLayout.Loading);
                // Every pick triggers a full reload for the new year and month; showBills then
                // replaces the whole ledger.
                presenter.loadBills(volunteerId,selectedYear,selectedMonth);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Drawables are compared by their ConstantState, because getDrawable returns a new Drawable
     * object on each call.
     */
    @OnClick({R2.id.back_btn,R2.id.year,R2.id.month,R2.id.outside})
    public void onViewClicked(View view){
        //箭头图标朝上表示对应的下拉框已展开
        if (view.getId() == R.id.back_btn){
            finish();
        }else if (view.getId() == R.id.year){
            yearDrawables = year.getCompoundDrawables();
            monthDrawables = month.getCompoundDrawables();

            // Opening the year picker first resets the month arrow, so at most one label shows the
            // "up" arrow.
            if (Objects.requireNonNull(monthDrawables[2].getConstantState())
                    .equals(getResources().getDrawable(R.drawable.practice_arrow_up_icon).getConstantState())){
                month.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getResources().getDrawable(R.drawable.practice_arrow_down_icon),null);
            }

            // A "down" year arrow means the year picker is closed: the arrow flips to "up",
            // `dates` is refilled with the year entries, and the panel is shown. Otherwise the
            // arrow flips back to "down".
            if (Objects.requireNonNull(yearDrawables[2].getConstantState())
                    .equals(getResources().getDrawable(R.drawable.practice_arrow_down_icon).getConstantState())){
                year.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getResources().getDrawable(R.drawable.practice_arrow_up_icon),null);
                dates.clear();
                dates.addAll(yearDates);
                dateAdapter.notifyDataSetChanged();
                dateLayout.setVisibility(View.VISIBLE);
            }else {
                year.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getResources().getDrawable(R.drawable.practice_arrow_down_icon),null);
                dateLayout.setVisibility(View.GONE);
            }
        }else if (view.getId() == R.id.month){
            yearDrawables = year.getCompoundDrawables();
            monthDrawables = month.getCompoundDrawables();

            // Mirror of the year branch: the year arrow is reset first, then the month arrow is
            // toggled.
            if (Objects.requireNonNull(yearDrawables[2].getConstantState())
                    .equals(getResources().getDrawable(R.drawable.practice_arrow_up_icon).getConstantState())){
                year.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getResources().getDrawable(R.drawable.practice_arrow_down_icon),null);
            }

            if (Objects.requireNonNull(monthDrawables[2].getConstantState())
                    .equals(getResources().getDrawable(R.drawable.practice_arrow_down_icon).getConstantState())){
                month.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getResources().getDrawable(R.drawable.practice_arrow_up_icon),null);
                // `dates` is refilled from monthDates, so the click handler's isYear check will
                // take the month branch.
                dates.clear();
                dates.addAll(monthDates);
                dateAdapter.notifyDataSetChanged();
                dateLayout.setVisibility(View.VISIBLE);
            }else {
                month.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getResources().getDrawable(R.drawable.practice_arrow_down_icon),null);
                dateLayout.setVisibility(View.GONE);
            }
        }else if (view.getId() == R.id.outside){
            // A tap outside the panel resets both arrows to "down" and hides the panel without
            // changing the selection.
            yearDrawables = year.getCompoundDrawables();
            monthDrawables = month.getCompoundDrawables();

            if (Objects.requireNonNull(monthDrawables[2].getConstantState())
                    .equals(getResources().getDrawable(R.drawable.practice_arrow_up_icon).getConstantState())){
                month.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getResources().getDrawable(R.drawable.practice_arrow_down_icon),null);
            }

            if (Objects.requireNonNull(yearDrawables[2].getConstantState())
                    .equals(getResources().getDrawable(R.drawable.practice_arrow_up_icon).getConstantState())){
                year.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        getResources().getDrawable(R.drawable.practice_arrow_down_icon),null);
            }

            dateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The network check comes first, so when the device is offline the network message replaces
     * whatever message the model sent.
     */
    @Override
    public void showError(String message) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            // The model's "no record" messages contain 暂无, so the empty-content icon is used for
            // them and the error icon is used for anything else.
            if (message.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(message);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(message);
            }
        }
    }

    @Override
    public void showBills(List<PracticeScoreBillBean> list) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        // The list is cleared and refilled rather than reassigned, because billAdapter keeps a
        // reference to this same list object.
        bills.clear();
        bills.addAll(list);

        billAdapter.notifyDataSetChanged();
    }

    /**
     * One picker row: its display text (with the 年 or 月 suffix), whether it is the current
     * selection, and whether it belongs to the year list or the month list.
     */
    class PracticeBillDateBean implements Serializable{
        private String date;
        private boolean ischecked;
        private boolean isYear;

        PracticeBillDateBean(String date, boolean ischecked, boolean isYear) {
            this.date = date;
            this.ischecked = ischecked;
            this.isYear = isYear;
        }

        public String getDate() {
            return date;
        }

        public boolean isIschecked() {
            return ischecked;
        }

        boolean isYear() {
            return isYear;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }

        public void setYear(boolean year) {
            isYear = year;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * Page-view logging under the tag "practiceScoreBill", paired with the onResume call below.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this,"practiceScoreBill");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this,"practiceScoreBill");
    }
}
