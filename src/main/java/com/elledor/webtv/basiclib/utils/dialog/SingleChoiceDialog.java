/*
 * Shows a list of strings anchored near the bottom of the screen, with a title and a cancel
 * button, and reports the item the user taps. The builder inflates a fixed layout, places the
 * window and binds a ListAdapter that holds the strings. Each add method appends to that adapter
 * and caps the list height once it reaches ten rows. The item-click handler reads the chosen
 * string back from the adapter by position, closes the dialog, then calls the caller's callback.
 */
package com.elledor.webtv.basiclib.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.elledor.webtv.basiclib.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 简单的列表选择弹窗
 */
public class SingleChoiceDialog {
    public interface OnItemClickListener {
        void onItemSelected(String s, int p);
    }

    public static class Builder {
        private Context context;
        private Dialog dialog;
        private View contentView;
        private WindowManager windowManager;
        private DisplayMetrics metrics;
        private ViewHolder viewHolder;
        private ListAdapter adapter;

        public Builder(Context context) {
            this.context = context;
            init();
        }

        /**
         * The window takes 95% of the screen width and is anchored to the bottom. With BOTTOM
         * gravity, lp.y lifts it above the bottom edge. Both values come from widthPixels: 1080 px
         * gives a width of 1026 px and a gap of 27 px.
         */
        private void init() {
            dialog = new Dialog(context, DialogUtils.getListDialogTheme());
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_easy_list_dialog,
                    null);
            dialog.setContentView(contentView);
            viewHolder = new ViewHolder(contentView);
            metrics = new DisplayMetrics();
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (metrics.widthPixels * 0.95);
            lp.gravity = Gravity.BOTTOM;
            lp.y = (int) (metrics.widthPixels * 0.025);
            dialog.getWindow().setAttributes(lp);
            // The adapter is attached while still empty; later additions refresh the list through
            // notifyDataSetChanged.
            adapter = new ListAdapter(context);
            viewHolder.listView.setAdapter(adapter);
            //页面事件
            viewHolder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    dismiss();
                }
            });
        }

        /**
         * Colors only the cancel text; the title and the rows keep their layout colors.
         */
        public Builder setTextColor(@ColorInt int textColor) {
            viewHolder.cancelView.setTextColor(textColor);
            return this;
        }

        /**
         * From the tenth item on, the list height is fixed at 65% of the screen height, so 1920 px
         * gives 1248 px. It is never set back, and shorter lists keep the layout's height.
         */
        public Builder addItem(String s) {
            adapter.addItem(s);
            if (adapter.getCount() >= 10) {
                //条目达到10条时限制列表高度
                viewHolder.listView.getLayoutParams().height = (int) (metrics.heightPixels * 0.65);
            }
            return this;
        }

        /**
         * Uses the same height rule as addItem, checked once after the whole batch, so a batch
         * that crosses ten rows is capped too.
         */
        public Builder addItems(List<String> strings) {
            adapter.addItems(strings);
            if (adapter.getCount() >= 10) {
                //条目达到10条时限制列表高度
                viewHolder.listView.getLayoutParams().height = (int) (metrics.heightPixels * 0.65);
            }
            return this;
        }

        /**
         * Arrays.asList wraps the array and addAll copies its elements into the adapter's list, so
         * later changes to the array do not reach the dialog.
         */
        public Builder addItemsArray(String[] strings) {
            adapter.addItems(Arrays.asList(strings));
            if (adapter.getCount() >= 10) {
                //条目达到10条时限制列表高度
                viewHolder.listView.getLayoutParams().height = (int) (metrics.heightPixels * 0.65);
            }
            return this;
        }

        /**
         * The dialog closes before onItemSelected runs. The string is taken from the adapter's
         * list at position i, the same entry getView shows in that row.
         */
        public Builder setItemClickListener(final OnItemClickListener onItemClickListener) {
            viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, final long
                        l) {
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemSelected(adapter.getItems().get(i), i);
                    }
                }
            });
            return this;
        }

        public Builder setTitle(CharSequence title) {
            viewHolder.titleView.setText(title);
            return this;
        }

        public Builder setTitleWithColor(CharSequence title, @ColorRes int colorRes) {
            viewHolder.titleView.setText(title);
            // ContextCompat.getColor receives the color resource id, not a packed color value.
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, colorRes));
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
         * Holds the dialog layout's views, looked up once in init.
         */
        class ViewHolder {
            TextView titleView, cancelView;
            LinearLayout layout;
            ListView listView;

            public ViewHolder(View view) {
                //标题
                titleView = view.findViewById(R.id.dialog_title);
                //取消按钮
                cancelView = view.findViewById(R.id.dialog_cancel);
                //列表
                listView = view.findViewById(R.id.dialog_list);
                //布局
                layout = view.findViewById(R.id.dialog_layout);
            }
        }
    }

    /**
     * Backs the list with a List of strings that it changes in place. addItem and addItems need a
     * non-null list; getCount alone treats null as empty.
     */
    private static class ListAdapter extends BaseAdapter {
        //上下文
        private Context context;
        //数据
        private List<String> items;

        /**
         * Each addition calls notifyDataSetChanged so a visible ListView redraws.
         */
        public void addItem(String string) {
            items.add(string);
            notifyDataSetChanged();
        }

        public void addItems(List<String> strings) {
            items.addAll(strings);
            notifyDataSetChanged();
        }

        public List<String> getItems() {
            return items;
        }

        /**
         * Keeps the caller's list reference without copying it, so the caller's later changes show
         * after the next refresh.
         */
        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public ListAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        public ListAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so the id passed to item clicks equals the row
            // index.
            return i;
        }

        /**
         * Reuses a recycled row when the ListView passes one and reads its ViewHolder from the
         * tag; only new rows are inflated. Inflation uses the parent's params, but the row is not
         * attached to the parent.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_easy_list_dialog, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.titleView.setText(items.get(i));
            return view;
        }

        /**
         * Caches the row's title TextView, so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView titleView;

            public ViewHolder(View view) {
                //标题
                titleView = view.findViewById(R.id.item_title);
            }
        }
    }
}
