/*
 * Builds an update prompt from a fixed layout: icon, title, version text, message, two optional
 * buttons and two divider lines. The constructor inflates the layout, caches its views in a
 * ViewHolder and sets the window to 80% of the screen width. Each button setter makes its button
 * visible, records a flag, and binds a click handler that dismisses first and then calls the
 * caller's listener. show() reads those flags to decide which dividers to reveal, just before
 * displaying.
 */
package com.elledor.webtv.basiclib.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.elledor.webtv.basiclib.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

public class UpdateDialog {

    public static class Builder {
        private Context context;
        private Dialog dialog;
        private View contentView;
        private ViewHolder viewHolder;
        /**
         * Set by the button setters and read only in show(). They are never cleared.
         */
        private boolean positiveShown = false, negativeShown = false;

        /**
         * Stores the Activity as the Context used for inflating, for the window service and for
         * color lookups.
         */
        public Builder(Activity activity) {
            this.context = activity;
            init();
        }

        /**
         * The default width is 80% of widthPixels, so 720 px gives 576 px; the height is left as
         * the window attributes give it.
         */
        private void init() {
            dialog = new Dialog(context, DialogUtils.getDialogTheme());
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_update_dialog, null);
            viewHolder = new ViewHolder(contentView);
            dialog.setContentView(contentView);
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (dm.widthPixels * 0.8);
            dialog.getWindow().setAttributes(lp);
        }


        /**
         * Exposes the underlying Dialog so callers can reach what the builder does not wrap.
         */
        public Dialog getDialog() {
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public Builder setCancelable(boolean flag) {
            dialog.setCancelable(flag);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setIcon(int resId) {
            viewHolder.iconView.setImageResource(resId);
            return this;
        }

        /**
         * resId is a string resource, resolved by TextView.setText(int).
         */
        public Builder setMessageRes(int resId) {
            viewHolder.messageView.setText(resId);
            return this;
        }

        /**
         * Both arguments are resource ids: resId names a string, and color is resolved with
         * ContextCompat.getColor against the builder's context.
         */
        public Builder setMessageResWithColor(int resId, @ColorRes int color) {
            viewHolder.messageView.setText(resId);
            viewHolder.messageView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        public Builder setMessage(CharSequence message) {
            viewHolder.messageView.setText(message);
            return this;
        }

        public Builder setMessageWithColor(CharSequence message, @ColorRes int color) {
            viewHolder.messageView.setText(message);
            viewHolder.messageView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        /**
         * Makes the button visible and sets the flag that show() uses for the dividers. A click
         * dismisses the dialog first and then runs the optional listener.
         */
        public Builder setPositiveButton(CharSequence text, final View.OnClickListener onClickListener) {
            viewHolder.negativeView.setVisibility(View.VISIBLE);
            negativeShown = true;
            viewHolder.negativeView.setText(text);
            viewHolder.negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
         * Same as setPositiveButton, plus a text color resolved from the color resource id.
         */
        public Builder setPositiveButtonWithColor(CharSequence text, final View.OnClickListener onClickListener, @ColorRes int color) {
            viewHolder.negativeView.setVisibility(View.VISIBLE);
            negativeShown = true;
            viewHolder.negativeView.setText(text);
            viewHolder.negativeView.setTextColor(ContextCompat.getColor(context, color));
            viewHolder.negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
         * Same pattern as setPositiveButton for the other button, and it sets the other flag.
         * Setting both buttons turns on the second divider in show().
         */
        public Builder setNegativeButton(CharSequence text, final View.OnClickListener onClickListener) {
            viewHolder.positiveView.setVisibility(View.VISIBLE);
            positiveShown = true;
            viewHolder.positiveView.setText(text);
            viewHolder.positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
         * Same as setNegativeButton, plus a text color resolved from the color resource id.
         */
        public Builder setNegativeButtonWithColor(CharSequence text, final View.OnClickListener onClickListener, @ColorRes int color) {
            viewHolder.positiveView.setVisibility(View.VISIBLE);
            positiveShown = true;
            viewHolder.positiveView.setText(text);
            viewHolder.positiveView.setTextColor(ContextCompat.getColor(context, color));
            viewHolder.positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
         * resId is a string resource id.
         */
        public Builder setTitleRes(int resId) {
            viewHolder.titleView.setText(resId);
            return this;
        }

        public Builder setTitleResWithColor(int resId, @ColorRes int color) {
            viewHolder.titleView.setText(resId);
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        public Builder setTitle(CharSequence title) {
            viewHolder.titleView.setText(title);
            return this;
        }

        /**
         * The color is a resource id, and it is resolved through ContextCompat.getColor.
         */
        public Builder setVersionCode(CharSequence version, @ColorRes int color) {
            viewHolder.versionView.setText(version);
            viewHolder.versionView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        public Builder setTitleWithColor(CharSequence title, @ColorRes int color) {
            viewHolder.titleView.setText(title);
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, color));
            return this;
        }

        /**
         * Divider visibility is decided here, not in the button setters, so buttons must be set
         * before show(). One button gives line1 only, both give line1 and line2, and none leaves
         * both as the layout defines them. Buttons set after show() do not update the dividers.
         */
        public void show() {
            if (dialog != null) {
                if (positiveShown || negativeShown) {
                    viewHolder.line1.setVisibility(View.VISIBLE);
                }
                if (positiveShown && negativeShown) {
                    viewHolder.line2.setVisibility(View.VISIBLE);
                }
                dialog.show();
            }
        }

        /**
         * Looks up the layout's views once, so the setters only touch cached fields.
         */
        class ViewHolder {
            ImageView iconView;
            TextView titleView, messageView, positiveView, negativeView,versionView;
            FrameLayout layout;
            View line1, line2;

            public ViewHolder(View view) {
                //图标
                iconView = view.findViewById(R.id.dialog_icon);
                //标题
                titleView = view.findViewById(R.id.dialog_title);
                // The text target for setVersionCode.
                versionView = view.findViewById(R.id.version_code);
                //消息
                messageView = view.findViewById(R.id.dialog_message);
                //正向按钮
                positiveView = view.findViewById(R.id.dialog_positive);
                //负向按钮
                negativeView = view.findViewById(R.id.dialog_negative);
                //布局
                layout = view.findViewById(R.id.dialog_layout);
                //分隔线
                line1 = view.findViewById(R.id.dialog_line1);
                line2 = view.findViewById(R.id.dialog_line2);
            }
        }
    }
}
