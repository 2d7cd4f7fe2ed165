/*
 * Builds and shows a confirm dialog in one pass: the Builder constructor inflates the layout into
 * a Dialog themed by DialogUtils and sizes it to 80% of the screen width, the setters fill the
 * views directly, and show() opens it. Each button setter records that its button was used and
 * wires its click handler through bindButton; show() reads those two flags to decide on the
 * divider. The setters change live views, so calling one after show() still updates the open
 * dialog.
 */
package com.elledor.webtv.basiclib.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.elledor.webtv.basiclib.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

/**
 * A confirm dialog with a title, a message and up to two buttons; colours are colour resource ids.
 */
public class CommonDialog {

    /**
     * Each Builder creates exactly one Dialog, in its constructor, and every setter acts on that
     * same dialog.
     */
    public static class Builder {
        private Context context;
        private Dialog dialog;
        private TextView titleView, messageView, positiveView, negativeView;
        private View line;
        /**
         * Set by the button setters and read only by show() for the divider.
         */
        private boolean positiveShown = false, negativeShown = false;

        public Builder(Context context) {
            this.context = context;
            dialog = new Dialog(context, DialogUtils.getDialogTheme());
            // Inflated without a parent; setContentView then places it in the dialog window.
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_common_dialog, null);
            titleView = contentView.findViewById(R.id.dialog_title);
            messageView = contentView.findViewById(R.id.dialog_message);
            positiveView = contentView.findViewById(R.id.dialog_positive);
            negativeView = contentView.findViewById(R.id.dialog_negative);
            line = contentView.findViewById(R.id.dialog_line1);
            dialog.setContentView(contentView);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // E.g. a 1080-pixel-wide screen gives an 864-pixel dialog; the cast drops any
            // fraction.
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

        public Builder setTitle(CharSequence title, @ColorRes int color) {
            titleView.setText(title);
            // The colour argument is a resource id resolved here; a raw colour value is not a
            // resource id and will not resolve.
            titleView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }

        public Builder setMessage(CharSequence message, @ColorRes int color) {
            messageView.setText(message);
            messageView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        /**
         * A click reports the view, closes the dialog and then calls the listener, which may be
         * null.
         */
        public Builder setPositiveButton(CharSequence text, final View.OnClickListener onClickListener) {
            positiveShown = true;
            bindButton(positiveView, text, onClickListener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final View.OnClickListener onClickListener,
                                         @ColorRes int color) {
            // Calls the plain overload first so the flag and click handler are set, then changes
            // only the colour.
            setPositiveButton(text, onClickListener);
            positiveView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final View.OnClickListener onClickListener) {
            negativeShown = true;
            bindButton(negativeView, text, onClickListener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final View.OnClickListener onClickListener,
                                         @ColorRes int color) {
            setNegativeButton(text, onClickListener);
            negativeView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        private void bindButton(TextView button, CharSequence text, final View.OnClickListener onClickListener) {
            // Made visible here, so a button that is never set keeps the visibility the layout
            // gives it.
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    // The dialog is already closed when the listener runs, so the listener cannot
                    // keep it open.
                    dialog.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                }
            });
        }

        /**
         * The divider between the buttons shows only when both buttons were set.
         */
        public void show() {
            if (positiveShown && negativeShown) {
                line.setVisibility(View.VISIBLE);
            }
            dialog.show();
        }
    }
}
