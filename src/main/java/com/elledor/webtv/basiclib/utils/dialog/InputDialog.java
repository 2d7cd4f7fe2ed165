/*
 * Builds an input dialog much like the confirm dialog: the constructor inflates the layout into a
 * themed Dialog sized to 80% of the screen width, the setters fill views and wire clicks, and
 * show() and dismiss() open and close it. dismiss() is offered on the Builder because the positive
 * button never closes the dialog itself, so closing after an accepted input goes through it.
 */
package com.elledor.webtv.basiclib.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elledor.webtv.basiclib.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

/**
 * A dialog with a title, one text input and two buttons. The positive button hands the typed text
 * to its listener as the clicked view's tag and leaves the dialog open, so the listener can check
 * the input and dismiss it; the negative button closes the dialog.
 */
public class InputDialog {

    public static class Builder {
        private Dialog dialog;
        private TextView titleView, positiveView, negativeView;
        private EditText inputView;

        public Builder(Context context) {
            dialog = new Dialog(context, DialogUtils.getDialogTheme());
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_dialog, null);
            titleView = contentView.findViewById(R.id.dialog_title);
            inputView = contentView.findViewById(R.id.dialog_input);
            positiveView = contentView.findViewById(R.id.dialog_positive);
            negativeView = contentView.findViewById(R.id.dialog_negative);
            dialog.setContentView(contentView);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // E.g. a 720-pixel-wide screen gives a 576-pixel dialog.
            lp.width = (int) (dm.widthPixels * 0.8);
            dialog.getWindow().setAttributes(lp);
        }

        public Builder setCancelable(boolean flag) {
            dialog.setCancelable(flag);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            titleView.setText(title);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final View.OnClickListener onClickListener) {
            positiveView.setText(text);
            positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    // Overwritten on each click with the current text, which may be empty; the
                    // listener reads it from view.getTag() as a String.
                    view.setTag(inputView.getText().toString());
                    // With a null listener the positive button does nothing visible, as the dialog
                    // stays open.
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                }
            });
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final View.OnClickListener onClickListener) {
            negativeView.setText(text);
            negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    // Closes before the listener runs, as the confirm dialog's buttons do.
                    dialog.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                }
            });
            return this;
        }

        public void show() {
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
}
