package com.elledor.webtv.commonlib.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field for identity card numbers. It edits like any EditText; its text is read and set by
 * the screen that shows it.
 */
public class CustomKeyboardEditText extends AppCompatEditText {

    public CustomKeyboardEditText(Context context) {
        super(context);
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
