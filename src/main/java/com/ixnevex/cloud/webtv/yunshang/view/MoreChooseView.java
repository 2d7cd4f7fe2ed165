/*
 * Option row for a multiple-choice list. It inflates a text-and-checkbox layout into itself and
 * implements Checkable by forwarding setChecked, isChecked and toggle to the inner CheckBox, so
 * the checked state lives in that CheckBox.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

public class MoreChooseView extends FrameLayout implements Checkable{

    private TextView mTextView;
    private CheckBox checkBox;

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public TextView getmTextView() {
        return mTextView;
    }

    /**
     * Replacing this reference sends later setText calls to the given view, not to the inflated
     * one.
     */
    public void setmTextView(TextView mTextView) {
        this.mTextView = mTextView;
    }

    /**
     * Replacing the box also redirects all three Checkable methods to it.
     */
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public MoreChooseView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_signup_itemchoose,this);
        mTextView = (TextView) findViewById(R.id.sign_up_morechoose_option_tv);
        checkBox = (CheckBox) findViewById(R.id.sign_up_morechoose_cb);
    }

    public void setText(String text){
        mTextView.setText(text);
    }

    @Override
    public void setChecked(boolean b) {
        checkBox.setChecked(b);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
