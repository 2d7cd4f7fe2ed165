/*
 * Shows a fixed-size dialog where the user types a name; OK passes non-empty text to the
 * registered ChangeNameListener, and both buttons close the dialog. The constructor inflates the
 * content view and wires its click handlers, and onCreate later attaches that view and sizes the
 * window. setListener therefore has to be called before the user can press OK with text entered.
 */
package com.elledor.module_activities.act.signup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.elledor.module_activities.R;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

public class ChangeNameDialog extends Dialog {
    private View contentView;
    private ChangeNameListener listener;

    /**
     * Callback for the typed text; it is called only when the text is non-empty.
     */
    interface ChangeNameListener {
        void onNameChanged(String name);
    }

    public void setListener(ChangeNameListener listener) {
        this.listener = listener;
    }

    public ChangeNameDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * Inflates the content view right away so bindListeners can find the buttons and edit field
     * before the dialog is ever shown.
     */
    public ChangeNameDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.act_BaseDialogStyle);
        contentView = LayoutInflater.from(context).inflate(R.layout.act_change_work_name_dialog, null);
        bindListeners();
    }

    private void bindListeners() {
        contentView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                dismiss();
            }
        });

        // Captured once here; the OK handler reads the field's current text at click time, not at
        // bind time.
        EditText workNameEdit = contentView.findViewById(R.id.work_name);
        Button okBtn = contentView.findViewById(R.id.ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                String name = workNameEdit.getText().toString();
                // Empty text skips the callback, but the dialog still dismisses, so pressing OK on
                // an empty field behaves like cancel apart from the click tracking.
                if (!TextUtils.isEmpty(name)) {
                    listener.onNameChanged(name);
                }
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the window attributes are read and changed, and the
        // window size comes from 300 and 151 passed through StringUtils.dp2px.
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = StringUtils.dp2px(getContext(), 300.0F);
        params.height = StringUtils.dp2px(getContext(), 151.0F);
        window.setAttributes(params);
    }

}
