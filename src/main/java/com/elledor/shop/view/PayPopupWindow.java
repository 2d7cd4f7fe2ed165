/*
 * Shows a payment popup with the price and a choice of payment type, with WeChat hidden and Alipay
 * preselected. The constructor finds the views in the inflated content and then wires the price
 * text, the radio group and the commit button. The commit button acts on the selected type and
 * hands it to a PayTypeInterface that the caller supplies.
 */
package com.elledor.shop.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elledor.shop.R;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.ToastUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import razerdp.basepopup.BasePopupWindow;

public class PayPopupWindow extends BasePopupWindow {
    private View contentView;
    private RadioGroup payTypeGroup;
    private TextView priceText, commitButton;
    private RadioButton wechatButton, alipayButton;

    /**
     * 2 stands for WeChat. initViews starts it at 1, and the radio group's listener keeps it in
     * step afterwards.
     */
    private int selectedPayType; //1:alipay
    private PayTypeInterface payTypeListener;

    public PayPopupWindow(Activity context, double price) {
        super(context);
        // initViews reads contentView, which only onCreatePopupView() assigns, so it must have run by now.
        // initListeners needs the views that initViews finds.
        initViews();
        initListeners(context, price);
    }

    private void initViews() {
        payTypeGroup = contentView.findViewById(R.id.pay_type_group);
        priceText = contentView.findViewById(R.id.pay_price_txt);
        commitButton = contentView.findViewById(R.id.pay_commit_btn);
        wechatButton = contentView.findViewById(R.id.pay_wechat_rBtn);
        alipayButton = contentView.findViewById(R.id.pay_alipay_rBtn);

        wechatButton.setVisibility(View.GONE);
        alipayButton.setChecked(true);
        // Set directly because the checked-change listener is attached only later, in
        // initListeners, so the setChecked call above does not update it.
        selectedPayType = 1;
    }

    private void initListeners(Context context, double price) {
        // setPrice writes into priceText, so initViews must have run first.
        setPrice(price);
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the selected type unchanged.
                if (checkedId == R.id.pay_wechat_rBtn) {
                    selectedPayType = 2;
                } else if (checkedId == R.id.pay_alipay_rBtn) {
                    selectedPayType = 1;
                }
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Type 2 only shows a notice. Type 1 notifies the listener and then calls dismiss(), so
                // setPayTypeInterface must be called before the user can commit.
                if (selectedPayType == 2) {
                    ToastUtils.showToast(context, "暂不支持微信支付");
                }
                else if (selectedPayType == 1) {
                    payTypeListener.onPayType(selectedPayType);
                    dismiss();
                } else {
                    ToastUtils.showToast(context, "请选择支付方式");
                }
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        // The show animation is the base class's default scale animation.
        return getDefaultScaleAnimation();
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @Override
    public View onCreatePopupView() {
        // Inflated without a parent; the stored reference is what initViews searches.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.shop_popup_window_pay, null);
        return contentView;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @SuppressLint("SetTextI18n")
    public void setPrice(double price) {
        // The price is formatted by StringUtils.formatPrice and prefixed with the yuan sign;
        // calling this again replaces the shown price.
        priceText.setText("¥" + StringUtils.formatPrice(price));
    }

    public interface PayTypeInterface {
        void onPayType(int payType);
    }

    public void setPayTypeInterface(PayTypeInterface payTypeListener) {
        this.payTypeListener = payTypeListener;
    }
}
