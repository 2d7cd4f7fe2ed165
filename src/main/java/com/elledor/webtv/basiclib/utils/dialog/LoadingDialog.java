package com.elledor.webtv.basiclib.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.elledor.webtv.basiclib.R;

/**
 * A small loading dialog: a spinner (or a given image) with an optional message below it.
 */
public class LoadingDialog {

    public static class Builder {
        private Context context;
        private Dialog dialog;
        private ProgressBar progressView;
        private ImageView iconView;
        private TextView messageView;
        private String message = "加载中...";

        public Builder(Context context) {
            this(context, false);
        }

        /**
         * showMessage true shows the message line from the start, with the default "加载中..."
         * until setMessage replaces it.
         */
        public Builder(Context context, boolean showMessage) {
            this.context = context;
            dialog = new Dialog(context, DialogUtils.getDialogTheme());
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
            progressView = contentView.findViewById(R.id.dialog_progress);
            iconView = contentView.findViewById(R.id.dialog_icon);
            messageView = contentView.findViewById(R.id.dialog_message);
            messageView.setText(message);
            messageView.setVisibility(showMessage ? View.VISIBLE : View.GONE);
            dialog.setContentView(contentView);
        }

        public Builder setCancelable(boolean flag) {
            dialog.setCancelable(flag);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /**
         * Sets the text of the message line; setShowMessage decides whether the line is shown.
         */
        public Builder setMessage(String message) {
            this.message = message;
            messageView.setText(message);
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            messageView.setVisibility(showMessage ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Shows the given image in place of the spinner.
         */
        public Builder setIcon(@DrawableRes int resId) {
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            return this;
        }

        /**
         * Shows an upload or download percentage after the message, e.g. "提交中... 45%".
         */
        public Builder setProgress(int percent) {
            messageView.setText(message + " " + percent + "%");
            messageView.setVisibility(View.VISIBLE);
            return this;
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
