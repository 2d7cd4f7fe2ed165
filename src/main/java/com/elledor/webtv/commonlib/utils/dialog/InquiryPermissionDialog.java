/*
 * Builds a dialog from an inflated layout and lets callers set its title, message and buttons with
 * chained calls before showing it. The Builder inflates the views and sizes the window in its
 * constructor, so every setter works on views that already exist and show only displays them. Each
 * added button records the click with the tracker, dismisses the dialog and then runs the caller's
 * listener. The saving variant also stores the never_inquiry checkbox state in SpfManager under
 * the caller's key before it dismisses.
 */
package com.elledor.webtv.commonlib.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.elledor.webtv.basiclib.utils.dialog.DialogUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

public class InquiryPermissionDialog {
    public static class Builder {
        private Context context;
        private Dialog dialog;
        private View contentView;
        private ViewHolder holder;

        /**
         * Everything is built here, so any setter can be chained straight after construction.
         */
        public Builder(Activity context) {
            this.context = context;
            initDialog();
        }

        private void initDialog() {
            dialog = new Dialog(context, DialogUtils.getDialogTheme());
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_inquiry_permission, null);
            holder = new ViewHolder(contentView);
            dialog.setContentView(contentView);

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Window width is 80% of the display width, e.g. 864 px on a 1080 px display; the
            // height keeps the dialog's default.
            lp.width = (int) (dm.widthPixels * 0.8d);
            dialog.getWindow().setAttributes(lp);
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public Builder setMessageRes(int id) {
            this.holder.message.setText(id);
            return this;
        }


        /**
         * colorRes is a color resource id resolved through ContextCompat, not an ARGB value; the
         * same holds for every color argument in this builder.
         */
        public Builder setMessageResWithColor(int id, int colorRes) {
            this.holder.message.setText(id);
            this.holder.message.setTextColor(ContextCompat.getColor(this.context,colorRes));
            return this;
        }

        public Builder setMessage(CharSequence s) {
            this.holder.message.setText(s);
            return this;
        }

        public Builder setMessageLinkColor(CharSequence s, int color) {
            this.holder.message.setText(s);
            // The movement method makes clickable spans in s react to taps.
            this.holder.message.setMovementMethod(LinkMovementMethod.getInstance());
            this.holder.message.setTextColor(ContextCompat.getColor(this.context,color));
            return this;
        }

        /**
         * id must name a TextView in this layout; calling again with the same id replaces that
         * view's earlier text and listener.
         */
        public Builder addButton(@IdRes int id, final String cmd, final View.OnClickListener onClickListener) {
            TextView textView = (TextView) this.contentView.findViewById(id);
            textView.setText(cmd);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tracking comes first, then dismissal, and only then the caller's listener,
                    // which may be null.
                    AutoTrackerAgent.onViewClickAgent(view);
                    dialog.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }

                }
            });
            return this;
        }

        /**
         * 添加一个保存按钮，并在点击按钮后将用户选择信息保存起来
         *
         * @param id
         * @param key
         * @param cmd
         * @param onClickListener
         * @return
         */
        public Builder addButtonSavingCheck(@IdRes int id, final String key, final String cmd, final View.OnClickListener onClickListener) {
            TextView textView = (TextView) this.contentView.findViewById(id);
            textView.setText(cmd);
            // The checkbox is found once but read at click time, so the state saved is the one at
            // the moment of the press.
            final CheckBox checkBox = (CheckBox) this.contentView.findViewById(R.id.never_inquiry);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    // The checked state is saved before dismissal; SpfManager applies it to memory
                    // at once, so the caller's listener can already read it back under key.
                    SpfManager.getInstance(context).putBoolean(key, checkBox.isChecked());
                    dialog.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }

                }
            });
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.holder.title.setText(title);
            return this;
        }
        public Builder setTitleWithColor(CharSequence title, int colorRes) {
            this.holder.title.setText(title);
            this.holder.title.setTextColor(ContextCompat.getColor(this.context,colorRes));
            return this;
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        /**
         * Finds the layout's fixed views once so the setters do not search the view tree on each
         * call.
         */
        static class ViewHolder {
            TextView title;
            TextView message;
            TextView positive;
            TextView negative;
            CheckBox neverInquiry;

            public ViewHolder(View parent) {
                title = (TextView) parent.findViewById(R.id.dialog_title);
                message = (TextView) parent.findViewById(R.id.dialog_message);
                positive = (TextView) parent.findViewById(R.id.dialog_positive);
                negative = (TextView) parent.findViewById(R.id.dialog_negative);
                neverInquiry = (CheckBox) parent.findViewById(R.id.never_inquiry);
            }
        }

    }
}
