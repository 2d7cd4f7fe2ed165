/*
 * Single shared reward dialog. It offers six amount tags in a flow layout, a payment radio group
 * and a pay button. The amount, the last tag position and the pay type are static, so they survive
 * across create calls and a reopened dialog reselects the last tag. The pay button dismisses the
 * dialog and calls the listener with 0 as the pay type and the chosen amount.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

public class RewardDialog {

    private static RewardDialog rewardDialog = new RewardDialog();
    /**
     * Starts at 2, which matches tag 0, the default value of mLastPostion.
     */
    private static int amount = 2;
    private Dialog dialog;
    private onRewardDialogPayListener listener;

    public interface onRewardDialogPayListener {

        void doPay(int payType, int amount);

    }

    static int mLastPostion;
    static int payType;
    private static TagAdapter<String> mTagAdapter;

    private RewardDialog() {

    }

    public static RewardDialog getInstance() {

        return rewardDialog;
    }

    /**
     * Each call builds a new dialog and overwrites the stored one; the listener set earlier on the
     * singleton carries over.
     */
    public Dialog create(Context context) {
        dialog = new Dialog(context, R.style.loadstyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reward, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);

        TagFlowLayout mFlowLayout = view.findViewById(R.id.id_flowlayout);
        RadioGroup radioGroup = view.findViewById(R.id.pay_radio_group);
        Button button = view.findViewById(R.id.pay_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, the tap neither dismisses the dialog nor pays.
                if (listener != null) {
                    dialog.dismiss();
                    listener.doPay(0, amount);
                }
            }
        });
        final String[] pay = new String[]{"￥2", "￥5", "￥10", "￥20", "￥50", "￥100"};
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both branches store 0, so the checked radio button does not change payType.
                if (checkedId == R.id.radio_button_alipay) {
                    payType = 0;
                } else {
                    payType = 0;
                }
            }
        });
        mTagAdapter = new TagAdapter<String>(pay) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag_flow,
                        mFlowLayout, false);
                tv.setText(t);
                return tv;
            }
        };
        mFlowLayout.setAdapter(mTagAdapter);
        // Restores the highlight on the tag chosen in an earlier dialog.
        mTagAdapter.setSelectedList(mLastPostion);
        // This local array shadows the static field, which is why the click handler writes
        // RewardDialog.amount explicitly; it lines up with the labels by index.
        final int[] amount = {2, 5, 10, 20, 50, 100};
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a new tag, e.g. position 3, sets the amount to 20. Tapping the already
                // chosen tag re-marks it as selected so it stays highlighted, and the amount is
                // left unchanged.
                if (mLastPostion != position) {
                    RewardDialog.amount = amount[position];

                } else {
                    Set<Integer> selectedList = new HashSet<Integer>();
                    selectedList.add(position);
                    mTagAdapter.setSelectedList(selectedList);
                }
                mLastPostion = position;
                return false;
            }
        });

        return dialog;
    }

    public void setOnPayListener(onRewardDialogPayListener listener) {
        this.listener = listener;
    }
}
