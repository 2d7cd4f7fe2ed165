/*
 * Shows the user's message history as a list with pull-to-refresh and load-more, acting as the
 * view in a view, presenter and model trio. initViews builds the presenter and the RecyclerView
 * adapter, and initListeners binds the refresh callbacks and starts the first fetch. Results come
 * back through showMessages, showNetworkError or showToastAndStopRefresh, which MessagePresenter
 * calls once the model's request completes. The messages list and lastDate are shared state:
 * messages backs the adapter, and lastDate holds the date of the last item received so the next
 * load-more can send it.
 */
package com.elledor.cloud.webtv.module_integral.message;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.cloud.webtv.module_integral.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.MessageBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/inter/message")
public class MessageActivity extends BaseActivity implements MessageContract.MessageView {

    @BindView(R2.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R2.id.message_title)
    TextView messageTitle;
    @BindView(R2.id.message_refresh)
    SmartRefreshLayout messageRefresh;
    @BindView(R2.id.message_recyclerview)
    RecyclerView messageRecyclerview;

    /**
     * Wraps the item adapter so that an empty list shows the common empty layout. This wrapper,
     * not the inner adapter, is what the RecyclerView holds and what gets notified.
     */
    private EmptyWrapper<MessageBean> emptyWrapper;

    /**
     * Handed to the adapter by reference and always changed in place, never reassigned, so the
     * adapter keeps seeing every update.
     */
    private List<MessageBean> messages=new ArrayList<>();
    /**
     * Paging cursor holding the date of the last message received. When it is empty, the next
     * result replaces the list; otherwise the result is appended.
     */
    private String lastDate="";

    /**
     * Created in initViews and then used by initListeners and the refresh callbacks, so initViews
     * has to run before any of them.
     */
    private MessagePresenter messagePresenter;

    @Override
    protected void initViews() {
        // The presenter receives this activity and builds the model in its constructor, so all
        // three are wired together before any fetch is made.
        messagePresenter = new MessagePresenter(this);
        initViews2();
    }

    private void initViews2(){
        messageTitle.setText("消息中心");
        messageRefresh.setRefreshFooter(new ClassicsFooter(this));
        messageRefresh.setRefreshHeader(new MaterialHeader(this));
        messageRefresh.setEnableLoadMore(true);
        messageRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Rows are bound from the shared messages list. convert picks the title and main line from
        // the type, and picks the styling and description form from the flag.
        final CommonAdapter<MessageBean> commonAdapter = new CommonAdapter<MessageBean>(this, R.layout.inter_item_message, messages) {
            @Override
            protected void convert(ViewHolder holder, MessageBean messageBean, int position) {
                ImageView tag = holder.getView(R.id.item_message_tag);
                TextView title = holder.getView(R.id.item_message_title);
                TextView date = holder.getView(R.id.item_message_date);
                TextView detail = holder.getView(R.id.item_message_detail);
                TextView contentMain = holder.getView(R.id.item_message_content_main);
                TextView contentDescription = holder.getView(R.id.item_message_content_description);

                // Type 1 puts the rate in the main line. Every other type puts the money amount
                // there, for example a getMoney of 5 is shown as the amount 5 followed by the
                // currency unit.
                if (messageBean.getType()==1){
                    title.setText("系统通知");
                    contentMain.setText("汇率： 1："+messageBean.getRate());
                }else{
                    title.setText("提现通知");
                    contentMain.setText("金额："+messageBean.getMoney()+"元");
                }

                // The date is shown as received, while the description reformats it through
                // formatChineseMonthDayTime.
                date.setText(messageBean.getDate());

                // Flag 0 makes the tag visible, applies dark and base colours, and builds a styled
                // description. Any other flag hides the tag, greys the text and uses a plain
                // string. Visibility and colours are set explicitly in each branch because holders
                // are recycled and would otherwise keep the previous row's look.
                if (messageBean.getFlag()==0){
                    tag.setVisibility(View.VISIBLE);
                    title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    date.setTextColor(getResources().getColor(R.color.global_black_lv2));
                    detail.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    contentMain.setTextColor(getResources().getColor(R.color.global_base));

                    // Normal and special text appearance styles alternate so that the coin and
                    // money amounts stand out from the surrounding wording.
                    SpanUtils utils=new SpanUtils(MessageActivity.this);
                    // Type 1 dates its sentence from getDate, while types 2 to 4 date theirs from
                    // getCashDate. Any type outside 1 to 4 falls to default, which also uses
                    // getCashDate with its own closing wording.
                    switch (messageBean.getType()){
                        case 1:
                            utils.append("您于"+ DateUtils.formatChineseMonthDayTime(messageBean.getDate())+"申请兑换的")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_normal))
                                    .append(messageBean.getCoin()+"金币")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_special))
                                    .append("，已帮您兑换为零钱：")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_normal))
                                    .append(messageBean.getMoney()+"元")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_special));
                            break;
                        case 2:
                            // The wallet name is chosen by platform: 1 selects the first name, and
                            // any other value, including 0, selects the second.
                            utils.append("您于"+ DateUtils.formatChineseMonthDayTime(messageBean.getCashDate())+"申请提现的")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_normal))
                                    .append(messageBean.getMoney()+"元零钱")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_special))
                                    .append("已提现至您"+(messageBean.getPlatform()==1?"支付宝":"微信")+"账户")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_normal));
                            break;
                        case 3:
                            utils.append("您于"+ DateUtils.formatChineseMonthDayTime(messageBean.getCashDate())+"申请提现的")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_normal))
                                    .append(messageBean.getMoney()+"元零钱")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_special))
                                    .append("，因账户原因审核不通过")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_normal));
                            break;
                        case 4:
                            utils.append("您于"+ DateUtils.formatChineseMonthDayTime(messageBean.getCashDate())+"申请提现的")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_normal))
                                    .append(messageBean.getMoney()+"元零钱")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_special))
                                    .append("，提现失败，零钱已原路返回")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_normal));
                            break;
                        default:
                            utils.append("您于"+ DateUtils.formatChineseMonthDayTime(messageBean.getCashDate())+"申请提现的")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_normal))
                                    .append(messageBean.getMoney()+"元")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_special))
                                    .append("提现失败，金额已返回至零钱")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.inter_cash_tip_normal));
                            break;
                    }
                    contentDescription.setText(utils.create());
                }else{
                    tag.setVisibility(View.GONE);
                    title.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                    date.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                    detail.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                    contentMain.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                    contentDescription.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                    String description="";
                    // Matches the styled switch case for case and produces the same wording as one
                    // unstyled string.
                    switch (messageBean.getType()){
                        case 1:
                            description="您于"+ DateUtils.formatChineseMonthDayTime(messageBean.getDate())+"申请兑换的"+messageBean.getCoin()+"金币，已帮您兑换为零钱："+messageBean.getMoney()+"元";
                            break;
                        case 2:
                            description="您于"+ DateUtils.formatChineseMonthDayTime(messageBean.getCashDate())+"申请提现的"+messageBean.getMoney()+"元零钱，已提现至您"+(messageBean.getPlatform()==1?"支付宝":"微信")+"账户";
                            break;
                        case 3:
                            description="您于"+ DateUtils.formatChineseMonthDayTime(messageBean.getCashDate())+"申请提现的"+messageBean.getMoney()+"元零钱，因账户原因审核不通过";
                            break;
                        case 4:
                            description="您于"+ DateUtils.formatChineseMonthDayTime(messageBean.getCashDate())+"申请提现的"+messageBean.getMoney()+"元零钱，提现失败，零钱已原路返回";
                            break;
                        default:
                            description="您于"+ DateUtils.formatChineseMonthDayTime(messageBean.getCashDate())+"申请提现的"+messageBean.getMoney()+"元零钱，提现失败，金额已返回至零钱";
                            break;
                    }
                    contentDescription.setText(description);
                }


                // This listener is set again on every bind, replacing the holder's earlier one.
                // Its target does not depend on the item, so every row's detail opens the same
                // wallet route.
                detail.setOnClickListener(this::onDetailClick);
            }

            // Records the click with the tracker before routing.
            void onDetailClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                navigateToWallet(view);
            }

            private void navigateToWallet(View v) {
                RouterManager.navigateToPath("/inter/waller");
            }
        };

        emptyWrapper = new EmptyWrapper<>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.inter_layout_common_emptyview);
        messageRecyclerview.setAdapter(emptyWrapper);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // The ImmersionBar passed in is not used; the base class's initImmersionBar is called
        // instead.
        initImmersionBar();
    }

    /**
     * Clearing lastDate first sends the result down the replace branch in showMessages, and the
     * same empty date is what the request carries.
     */
    private void onRefresh(String userName, RefreshLayout refreshLayout) {
        lastDate="";
        messagePresenter.fetchMessages(userName, "");
    }

    /**
     * Sends the date of the last item received, so the result is appended. If nothing has loaded
     * yet, lastDate is still empty and the result replaces the list instead.
     */
    private void onLoadMore(String userName, RefreshLayout refreshLayout) {
        messagePresenter.fetchMessages(userName, lastDate);
    }

    private void bindRefreshListeners() {
        // The user name is read once here and captured by both lambdas, so later refreshes keep
        // using the name that was current when the listeners were bound.
        final String userName = CommonUtils.getInstance().getUserName();
        // The lambdas passed to f0 and a0 route to onRefresh and onLoadMore. The RefreshLayout
        // argument is forwarded but not read.
        messageRefresh.setOnRefreshListener(refreshLayout -> onRefresh(userName, refreshLayout));
        messageRefresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(userName, refreshLayout));
    }

    @Override
    protected void initListeners() {
        bindRefreshListeners();
        // This is the initial load. lastDate is still empty at this point, so the first result
        // replaces the list.
        final String userName = CommonUtils.getInstance().getUserName();
        messagePresenter.fetchMessages(userName, lastDate);
    }

    @OnClick({R2.id.back_btn, R2.id.right_text})
    public void onViewClicked(View view) {
        // The binding uses R2 ids while this check uses R ids; a back_btn click closes the screen.
        int i = view.getId();
        if (i == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void showToastAndStopRefresh(String msg) {
        // Shows the message and then calls finishRefresh() and finishLoadMore() on the refresh
        // layout, the same pair that showNetworkError and showMessages call.
        Toasty.normal(this, msg).show();
        messageRefresh.finishRefresh();
        messageRefresh.finishLoadMore();
    }

    @Override
    public void showNetworkError(String msg) {
        messageRefresh.finishRefresh();
        messageRefresh.finishLoadMore();
        // Shows a long snackbar whose action opens the system Wi-Fi settings, passing request code
        // 0 to startActivityForResult.
        Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG)
                .setAction("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        //跳转系统设置网络界面
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivityForResult(intent, 0);
                    }
                })
                .show();

    }

    @Override
    public void showMessages(List<MessageBean> msgs) {
        messageRefresh.finishRefresh();
        messageRefresh.finishLoadMore();

        // Worked case: the first fetch returns 20 items, so with lastDate empty the list becomes
        // those 20 and lastDate takes item 20's date. A load-more then sends that date, and a page
        // of 15 is appended, giving 35. An empty page adds nothing and leaves lastDate unchanged.
        if (StringUtils.isEmpty(lastDate)){
            messages.clear();
            messages.addAll(msgs);
        }else{
            messages.addAll(msgs);
        }
        // The cursor comes from the last element of the new page, not of the whole list. The catch
        // only prints the stack trace and leaves lastDate as it was.
        try{
            if (msgs.size()>0){
                lastDate=msgs.get(msgs.size()-1).getDate();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Notifies the wrapper because it is the adapter attached to the RecyclerView.
        emptyWrapper.notifyDataSetChanged();

        // Every successful page, load-more pages included, sends a mark request. This happens
        // after the list is rendered, so the rows show the flags exactly as this page returned
        // them.
        String userName = CommonUtils.getInstance().getUserName();
        messagePresenter.flagMessagesRead(userName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inter_activity_message;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is supplied; this screen drives its own messagePresenter instead.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
