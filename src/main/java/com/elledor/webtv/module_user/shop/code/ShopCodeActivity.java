/*
 * Shows the redemption code screen for one shop order. initViews reads the order id, deadline text
 * and start text from the launching intent, then asks its own ShopCodePresenter to fetch the
 * order. The result arrives in showOrder, which fills in the name, validity period, price, code
 * number, status and QR image. A failure arrives in showError, which switches the loading layout
 * to an error state. Its reload button repeats the fetch with the stored order id. The presenter
 * lives in a field, not in the base class, because createPresenter returns null.
 */
package com.elledor.webtv.module_user.shop.code;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.user.ShoppingOrderBean;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.share.UserShareUtil;
import com.weavey.loading.lib.LoadingLayout;

@Route(path = "/users/code")
public class ShopCodeActivity extends BaseActivity implements ShopCodeContract.ShopCodeView{

    @BindView(R2.id.codeNum)
    TextView codeNum;
    @BindView(R2.id.titleName)
    TextView titleName;
    @BindView(R2.id.price)
    TextView price;
    @BindView(R2.id.qrCode)
    ImageView qrCode;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.deadline)
    TextView deadline;
    @BindView(R2.id.mStatus)
    TextView mStatus;
    private ShopCodePresenter presenter;
    private String orderId;
    private String deadlineText;
    private String startText;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        // The loading state covers the content until showOrder or showError replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopCodePresenter(this);
        orderId=getIntent().getStringExtra("id");
        // This extra must be present, because showOrder calls equals on deadlineText. The start
        // extra may be empty.
        deadlineText = getIntent().getStringExtra("deadline");
        startText = getIntent().getStringExtra("start");
        presenter.loadOrder(orderId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // This label shows progress during a retry. showError and showOrder both set it
                // back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadOrder(orderId);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_shop_code;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void showError(String msg) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        // The network check runs first, so when offline the fixed network message replaces msg.
        // When online, msg must be non-null because contains is called on it.
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            // "暂无" is the substring of the message ShopCodeModel sends for API code 202. That case
            // gets the empty-content image, and every other message gets the error image.
            if (msg.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msg);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }
        }
    }

    @OnClick(R2.id.title_back)
    public void onViewClicked() {
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showOrder(ShoppingOrderBean order) {
        // Resetting the label here means a later failed retry shows the retry text again.
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        titleName.setText(order.getItemName());
        // "不限期" is shown unformatted. Otherwise an empty start gives only the formatted deadline,
        // and a non-empty start gives "start ~ deadline".
        if(deadlineText.equals("不限期")){
            deadline.setText("有效期："+ deadlineText);
        }else {
            if (StringUtils.isEmpty(startText)){
                deadline.setText("有效期："+ DateUtils.formatChineseDateTimeShort(deadlineText));
            }else {
                deadline.setText("有效期："+DateUtils.formatChineseDate(startText)+" ~ "+DateUtils.formatChineseDateTimeShort(deadlineText));
            }

        }
        price.setText("总价："+order.getItemPrice()+"积分");
        codeNum.setText(order.getId());
        // NOT_CHECKED is pending when the deadline is "不限期" or DateUtils.isBeforeNow returns true
        // for it, and expired otherwise. Any other status counts as redeemed. Both the expired and
        // redeemed cases use the dimmer colour and the five-argument UserShareUtil constructor
        // with true.
        if (order.getOrderStatus().equals("NOT_CHECKED")) {
            if (deadlineText.equals("不限期")||DateUtils.isBeforeNow(deadlineText)){
                mStatus.setText("待兑换");
                codeNum.setTextColor(getResources().getColor(R.color.global_black_lv2));
                // The instance is not stored. Only the constructor call, which is given qrCode, is
                // made.
                new UserShareUtil(this,200,order.getId(),qrCode);
            } else {
                mStatus.setText("已过期");
                codeNum.setTextColor(getResources().getColor(R.color.shop_41per_mask));
                new UserShareUtil(this,200,order.getId(),qrCode,true);
            }
        } else {
            mStatus.setText("已兑换");
            codeNum.setTextColor(getResources().getColor(R.color.shop_41per_mask));
            new UserShareUtil(this, 200, order.getId(), qrCode, true);
        }
    }



}
