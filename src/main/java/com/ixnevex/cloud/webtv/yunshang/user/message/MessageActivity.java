/*
 * Shows the message history of the user named by the stored userName as a paged, pull-to-refresh
 * list. onCreate binds views, builds the adapter and listeners, then asks MessagePresenter for the
 * first page. The presenter calls MessageModel, whose network callback comes back through the
 * presenter to getMessageSuccess, getMessageError or netWorkError here. The field lastDate is the
 * paging cursor shared by those paths: when it is empty the next result replaces the list,
 * otherwise the result is appended. Each successful page is followed by a domark request for the
 * same user name.
 */
package com.ixnevex.cloud.webtv.yunshang.user.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.MessageBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route("message")
public class MessageActivity extends BaseActivity implements MessageContract.MessageView {

    @BindView(R.id.message_title)
    TextView messageTitle;
    @BindView(R.id.message_recyclerview)
    RecyclerView messageRecyclerview;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.message_refresh)
    SmartRefreshLayout messageRefresh;

    private MessagePresenter mPresenter;
    /**
     * Backing list handed to the adapter by reference, so getMessageSuccess changes it in place
     * and then notifies emptyWrapper instead of building a new adapter.
     */
    private List<MessageBean> mDataList = new ArrayList<>();
    /**
     * Paging cursor: the date of the last item of the latest page, or empty to ask for the first
     * page. It starts empty, so the request from onCreate counts as a fresh load.
     */
    private String lastDate = "";
    /**
     * Wraps the item adapter so the common empty layout shows when mDataList has no items. Change
     * notifications go to this wrapper because it is what the RecyclerView holds.
     */
    private EmptyWrapper<MessageBean> emptyWrapper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // The light status bar flag only exists from API 23, so the white bar with dark icons is
        // applied only there; older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Window window = getWindow();
            //由窗口绘制状态栏背景,才能调用 setStatusBarColor
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏为白色
            window.setStatusBarColor(Color.WHITE);
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before init and setListener, which both dereference the bound view
        // fields; in the other order those fields would still be null.
        ButterKnife.bind(this);
        mPresenter = new MessagePresenter(this);
        init();
        setListener();
        // The user name comes from the app's stored config. The first request passes the empty
        // lastDate, so its result replaces the list.
        String userName = (String) AppContext.getApp().getConValue("userName");
        mPresenter.getMessage(userName, lastDate);
    }


    /**
     * Sets up the refresh header and footer with load more enabled, and a vertical list whose
     * items are drawn by a CommonAdapter over mDataList, wrapped in emptyWrapper.
     */
    private void init() {
        messageTitle.setText("消息中心");
        messageRefresh.setRefreshFooter(new ClassicsFooter(this));
        messageRefresh.setRefreshHeader(new MaterialHeader(this));
        messageRefresh.setEnableLoadMore(true);
        messageRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<MessageBean> adapter = new CommonAdapter<MessageBean>(MessageActivity.this, R.layout.item_message, mDataList) {
            // Binds one message. type picks the title and headline: 1 shows the rate, 2 the
            // withdrawn money, and any other value a failure line. flag picks the styling: 0 shows
            // the red tag with dark colors and a styled description, while any other value hides
            // the tag and grays every text view.
            @Override
            protected void convert(ViewHolder holder, MessageBean item, int position) {
                ImageView red = holder.getView(R.id.item_message_tag);
                TextView title = holder.getView(R.id.item_message_title);
                TextView time = holder.getView(R.id.item_message_date);
                TextView detail = holder.getView(R.id.item_message_detail);
                TextView contentMain = holder.getView(R.id.item_message_content_main);
                TextView description = holder.getView(R.id.item_message_content_description);
                // Example: an item with type 3 falls into the else branch and gets the withdrawal
                // title. Because it is not 2, its headline is the failure text.
                if (item.getType() == 1) {
                    title.setText("系统通知");
                    contentMain.setText("汇率： 1：" + item.getRate());
                } else {
                    title.setText("提现通知");
                    if (item.getType() == 2)
                        contentMain.setText("提现金额：" + item.getMoney() + "元");
                    else
                        contentMain.setText("提现失败");
                }

                time.setText(item.getDate());
                if (item.getFlag() == 0) {
                    red.setVisibility(View.VISIBLE);
                    title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    time.setTextColor(getResources().getColor(R.color.global_black_lv2));
                    detail.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    contentMain.setTextColor(getResources().getColor(R.color.global_base));
                    // Each append is followed by setSpans, which styles that piece. Plain text
                    // therefore alternates with cash_tip_special pieces for the coin and money
                    // amounts. Type 1 dates the text with getDate; type 2 and all other types use
                    // getCashDate.
                    SpanUtils su = new SpanUtils(MessageActivity.this);
                    switch (item.getType()) {
                        case 1:
                            su.append("您于" + DateUtils.msgDateTranslate(item.getDate()) + "申请兑换的")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.cash_tip_normal))
                                    .append(item.getCoin() + "金币")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.cash_tip_special))
                                    .append("，已帮您兑换为零钱：")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.cash_tip_normal))
                                    .append(item.getMoney() + "元")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.cash_tip_special));
                            break;
                        case 2:
                            // A getPlatform() of 1 selects the first app name, and any other value
                            // selects the second.
                            su.append("您于" + DateUtils.msgDateTranslate(item.getCashDate()) + "发起的")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.cash_tip_normal))
                                    .append(item.getMoney() + "元")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.cash_tip_special))
                                    .append("提现申请，已处理完毕，请至" + (item.getPlatform() == 1 ? "支付宝" : "微信") + "核对")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.cash_tip_normal));
                            break;
                        default:
                            su.append("您于" + DateUtils.msgDateTranslate(item.getCashDate()) + "发起的")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.cash_tip_normal))
                                    .append(item.getMoney() + "元")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.cash_tip_special))
                                    .append("提现申请，提现失败，金额已返回至零钱")
                                    .setSpans(new TextAppearanceSpan(MessageActivity.this, R.style.cash_tip_normal));
                    }
                    description.setText(su.create());
                } else {
                    red.setVisibility(View.GONE);
                    title.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                    time.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                    detail.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                    contentMain.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                    description.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                    // Items whose flag is not 0 get the same wording as the styled branch, but as
                    // one plain string, so the gray color set above covers all of it.
                    String t = "";
                    switch (item.getType()) {
                        case 1:
                            t = "您于" + DateUtils.msgDateTranslate(item.getDate()) + "申请兑换的" + item.getCoin() + "金币，已帮您兑换为零钱：" + item.getMoney() + "元";
                            break;
                        case 2:
                            t = "您于" + DateUtils.msgDateTranslate(item.getCashDate()) + "发起的" + item.getMoney() + "元提现申请，已处理完毕，请至" + (item.getPlatform() == 1 ? "支付宝" : "微信") + "核对";
                            break;
                        default:
                            t = "您于" + DateUtils.msgDateTranslate(item.getCashDate()) + "发起的" + item.getMoney() + "元提现申请，提现失败，金额已返回至零钱";
                    }
                    description.setText(t);
                }
                // The listener is set again on every bind because holders are reused across
                // positions. It routes to waller through RouterManager.
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RouterManager.router("waller", MessageActivity.this);
                    }
                });
            }
        };
        emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.layout_common_emptyview);
        messageRecyclerview.setAdapter(emptyWrapper);
    }

    /**
     * The user name is captured once here, so both gestures keep using the value present at setup.
     * Refresh clears lastDate so its result replaces the list; load more sends the current cursor
     * so its result is appended.
     */
    private void setListener() {
        final String userName = (String) AppContext.getApp().getConValue("userName");
        messageRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                lastDate = "";
                mPresenter.getMessage(userName, lastDate);
            }
        });

        messageRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.getMessage(userName, lastDate);
            }
        });
    }

    /**
     * The view binding wires both ids to this method, and the switch tells them apart by id.
     */
    @OnClick({R.id.back_btn, R.id.message_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void getMessageSuccess(List<MessageBean> result) {
        // The same callback answers the initial load, a refresh and a load more, so both
        // indicators are stopped whichever gesture started the request.
        messageRefresh.finishRefresh();
        messageRefresh.finishLoadMore();
        // Example: after a refresh lastDate is empty, so a 10-item result replaces the list and
        // lastDate becomes the 10th item's date. The next load more sends that date, and its items
        // are appended.
        if (StringUtils.isEmpty(lastDate)) {
            mDataList.clear();
            mDataList.addAll(result);
        } else {
            mDataList.addAll(result);
        }
        // An empty page leaves lastDate unchanged, so another load more sends the same cursor
        // again.
        try {
            if (result.size() > 0)
                lastDate = result.get(result.size() - 1).getDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        emptyWrapper.notifyDataSetChanged();
        // Every successful page triggers domark for the user. The model only logs its outcome, so
        // it never changes the list shown here.
        String userName = (String) AppContext.getApp().getConValue("userName");
        mPresenter.domark(userName);
    }

    @Override
    public void getMessageError(String error_msg) {
        Toasty.normal(MessageActivity.this, error_msg).show();
        messageRefresh.finishRefresh();
        messageRefresh.finishLoadMore();
    }

    @Override
    public void netWorkError(String error_msg) {
        messageRefresh.finishRefresh();
        messageRefresh.finishLoadMore();
        Snackbar.make(rootLayout, error_msg, Snackbar.LENGTH_LONG).setAction("设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
            }
        }).show();
    }
}
