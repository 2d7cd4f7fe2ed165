/*
 * Builds a general-purpose Android dialog from a layout the caller supplies, and wires its child
 * views by id through chained setters. The constructor creates the Dialog right away and sets its
 * window to 80% of the screen width. setContentView must run before any setter that looks up a
 * view, because contentView stays null until then. Some click setters dismiss the dialog before
 * calling back and others leave it open; each View click handler first passes the clicked view to
 * AutoTrackerAgent. The width and height setters reuse the shared dm and lp fields, and show()
 * finally displays the dialog.
 */
package com.elledor.webtv.basiclib.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.MyMovementModel;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

public class OtherDialog {
    public interface ImageLoader {
        void loadImage(Context context, ImageView imageView, String url);
    }

    public interface InputListener {
        void onInput(View view, String conetnt);
    }

    public interface CheckedChangeListener {
        void onCheckedId(int checkedId);
    }

    public interface CheckListener {
        void onCheck(boolean isChecked, Dialog dialog);
    }

    public static class Builder {
        private Context context;
        private Dialog dialog;
        private View contentView;
        private LayoutInflater inflater;
        private DisplayMetrics dm;
        private WindowManager.LayoutParams lp;
        private ImageLoader loader;

        /**
         * The inflater is taken once from the given context. init() then creates the dialog at
         * once, so window setters such as setWidthPercent, setGravity or setCancelable work before
         * any layout is set.
         */
        public Builder(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            init();
        }

        /**
         * Reads the display metrics into dm and keeps the window's attributes object in lp;
         * setWidthPercent and setHeightPercent reuse both. The default width is 80% of
         * widthPixels, so a 1080 px wide screen gives 864 px. The height is left as the attributes
         * give it.
         */
        private void init() {
            dialog = new Dialog(context, DialogUtils.getDialogTheme());
            dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            lp = dialog.getWindow().getAttributes();
            lp.width = (int) (dm.widthPixels * 0.8);
            dialog.getWindow().setAttributes(lp);
        }

        /**
         * Inflates with a null parent, so layout_* attributes on the layout root are not turned
         * into LayoutParams. Calling it again replaces contentView, and handlers bound to the old
         * views go with them.
         */
        public Builder setContentView(int layoutRes) {
            contentView = inflater.inflate(layoutRes, null);
            dialog.setContentView(contentView);
            return this;
        }

        /**
         * A click on this view goes through dismiss() and calls nothing else.
         */
        public Builder setCloseButton(@IdRes int closeId) {
            //设置关闭按钮的监听器
            contentView.findViewById(closeId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    dismiss();
                }
            });
            return this;
        }

        /**
         * The view behind viewId must be an AdapterView such as a ListView; otherwise the
         * assignment throws ClassCastException.
         */
        public Builder setAdapter(@IdRes int viewId, Adapter adapter) {
            AdapterView adapterView = contentView.findViewById(viewId);
            adapterView.setAdapter(adapter);
            return this;
        }

        public Builder setTextSequence(@IdRes int textViewId, CharSequence text) {
            TextView textView = contentView.findViewById(textViewId);
            textView.setText(text);
            return this;
        }

        public Builder setText(@IdRes int textViewId, String text) {
            TextView textView = contentView.findViewById(textViewId);
            textView.setText(text);
            return this;
        }

        /**
         * On confirm, the dialog is dismissed before onInput runs. The text is read from the
         * EditText at click time, not when this method is called. With a null listener the click
         * still closes the dialog.
         */
        public Builder setInputConfirm(@IdRes int inputEditId, @IdRes int confirmeId, InputListener
                inputListener) {
            final EditText editText = contentView.findViewById(inputEditId);
            contentView.findViewById(confirmeId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    dialog.dismiss();
                    if (inputListener != null) {
                        inputListener.onInput(view, editText.getText().toString());
                    }
                }
            });
            return this;
        }

        /**
         * Same wiring as setInputConfirm, but the dialog stays open after onInput. The listener
         * can check the text and close the dialog itself through dismiss().
         */
        public Builder setInputListener(@IdRes int inputEditId, @IdRes int confirmeId, InputListener
                inputListener) {
            final EditText editText = contentView.findViewById(inputEditId);
            contentView.findViewById(confirmeId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    if (inputListener != null) {
                        inputListener.onInput(view, editText.getText().toString());
                    }
                }
            });
            return this;
        }

        /**
         * Scales the display width read in init: p = 0.9 on a 1080 px screen gives 972 px. Because
         * lp is shared, a width set here survives a later setHeightPercent call.
         */
        public Builder setWidthPercent(float p) {
            lp.width = (int) (dm.widthPixels * p);
            dialog.getWindow().setAttributes(lp);
            return this;
        }

        /**
         * Scales heightPixels the same way: p = 0.5 on a 1920 px screen gives 960 px.
         */
        public Builder setHeightPercent(float p) {
            lp.height = (int) (dm.heightPixels * p);
            dialog.getWindow().setAttributes(lp);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.getWindow().setGravity(gravity);
            return this;
        }

        /**
         * true drops the window's own background, so only the layout's background shows.
         */
        public Builder setTransparentBackground(boolean transparent) {
            // Passing false leaves the current window background as it is and restores nothing.
            if (transparent) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return this;
        }

        public Builder setCancelable(boolean flag) {
            dialog.setCancelable(flag);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setImageBitmap(@IdRes int imageViewId, Bitmap bitmap) {
            ImageView imageView = contentView.findViewById(imageViewId);
            imageView.setImageBitmap(bitmap);
            return this;
        }

        public Builder setImageResource(@IdRes int resId, int drawableId) {
            ImageView imageView = contentView.findViewById(resId);
            imageView.setImageResource(drawableId);
            return this;
        }

        /**
         * Only stores the loader. setImageWithLoader reads it at call time, so it must be set
         * before those calls.
         */
        public Builder setImageLoader(ImageLoader loader) {
            //设置图片加载的监听器
            this.loader = loader;
            return this;
        }

        /**
         * MyMovementModel.getInstance() supplies the movement method. setFocusable(false) must
         * come after setMovementMethod, because setting a movement method makes the TextView
         * focusable again.
         */
        public Builder setSpannableText(@IdRes int textViewId, SpannableStringBuilder text) {
            TextView textView = contentView.findViewById(textViewId);
            MyMovementModel mm = MyMovementModel.getInstance();
            textView.setMovementMethod(mm);
            textView.setText(text);
            textView.setFocusable(false);
            return this;
        }

        /**
         * ScrollingMovementMethod lets the text scroll inside the TextView when it is taller than
         * the view.
         */
        public Builder setScrollableText(@IdRes int textViewId, String text) {
            TextView textView = contentView.findViewById(textViewId);
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            textView.setText(text);
            return this;
        }

        /**
         * Without a loader this call does nothing and the ImageView keeps its current image.
         */
        public Builder setImageWithLoader(@IdRes int imageViewId, String url) {
            //获取ImageView
            final ImageView imageView = contentView.findViewById(imageViewId);
            if (loader != null) {
                loader.loadImage(context, imageView, url);
            }
            return this;
        }

        /**
         * Loads through Glide bound to the builder's context. The view must be a RoundedImageView,
         * or the assignment throws ClassCastException.
         */
        public Builder setImageUrl(@IdRes int roundedImageViewId, String url) {
            RoundedImageView imageView = contentView.findViewById(roundedImageViewId);
            Glide.with(context).load(url).into(imageView);
            return this;
        }

        /**
         * The dialog is not dismissed here. The listener gets the checkbox state at click time
         * plus the Dialog, so it decides whether to close it.
         */
        public Builder setCheckListener(@IdRes int confirmId, @IdRes int checkBoxId,
                                        CheckListener checkListener) {
            final CheckBox checkBox = contentView.findViewById(checkBoxId);
            contentView.findViewById(confirmId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    if (checkListener != null) {
                        checkListener.onCheck(checkBox.isChecked(), dialog);
                    }
                }
            });
            return this;
        }

        /**
         * Sets the label, then on each click dismisses the dialog first and runs the optional
         * listener after.
         */
        public Builder setTextWithClick(@IdRes int viewId, final String s, final View.OnClickListener
                onClickListener) {
            TextView textView = contentView.findViewById(viewId);
            textView.setText(s);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    dialog.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });
            return this;
    }

        /**
         * check() runs before the listener is attached, so selecting the default id does not call
         * onCheckedId; only later changes reach it, with the newly checked id.
         */
        public Builder setCheckedChangeListener(@IdRes int radioGroupId, @IdRes final int
                defaultCheckId, final CheckedChangeListener checkedChangeListener) {
            RadioGroup radioGroup = contentView.findViewById(radioGroupId);
            radioGroup.check(defaultCheckId);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    checkedChangeListener.onCheckedId(i);
                }
            });
            return this;
        }

        /**
         * Closes the dialog before passing on the click; setClickListenerKeepOpen leaves it
         * visible.
         */
        public Builder setClickListener(@IdRes int viewId, final View.OnClickListener onClickListener) {
            contentView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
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
         * Passes on the click without dismissing, so any closing is left to the listener.
         */
        public Builder setClickListenerKeepOpen(@IdRes int viewId, final View.OnClickListener
                onClickListener) {
            contentView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                }
            });
            return this;
        }

        public Builder reserve(@IdRes int viewId, final Activity activity, final String s) {
            return this;
        }

        /**
         * Dismisses through dismiss() before passing on position and id, so the listener runs with
         * the dialog already closed.
         */
        public Builder setItemClickListener(@IdRes int viewId, final AdapterView.OnItemClickListener
                itemClickListener) {
            AdapterView adapterView = contentView.findViewById(viewId);
            adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, final long
                        l) {
                    dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(adapterView, view, i, l);
                    }
                }
            });
            return this;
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

        /**
         * Returns null until setContentView has run.
         */
        public View getContentView() {
            return contentView;
        }

        /**
         * The view found by the id must be a RelativeLayout, or the assignment throws
         * ClassCastException. resId is applied as a background resource.
         */
        public Builder setBackground(@IdRes int linearLayoutId, int resId) {
            RelativeLayout layout = contentView.findViewById(linearLayoutId);
            layout.setBackgroundResource(resId);
            return this;
        }
    }
}
