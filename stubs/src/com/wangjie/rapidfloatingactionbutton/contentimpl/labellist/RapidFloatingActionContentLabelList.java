// Stand-in for RapidFloatingActionButton (com.github.wangjiegulu:RapidFloatingActionButton, not served here): the list of label + icon rows shown above the button (a LinearLayout); a tap on a label or an icon is reported with the row's position and item.
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RapidFloatingActionContentLabelList extends LinearLayout {
    public interface OnRapidFloatingActionContentLabelListListener<T> {
        void onRFACItemLabelClick(int position, RFACLabelItem<T> item);

        void onRFACItemIconClick(int position, RFACLabelItem<T> item);
    }

    private final List<RFACLabelItem> items = new ArrayList<>();
    private OnRapidFloatingActionContentLabelListListener listener;
    /**
     * The four shadow settings are stored but never used in rebuild, so icons get no shadow here,
     * unlike the library, which draws one from these values.
     */
    private int iconShadowRadius;
    private int iconShadowColor;
    private int iconShadowDx;
    private int iconShadowDy;

    public RapidFloatingActionContentLabelList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnRapidFloatingActionContentLabelListListener(OnRapidFloatingActionContentLabelListListener listener) {
        this.listener = listener;
    }

    public RapidFloatingActionContentLabelList setItems(List<RFACLabelItem> items) {
        this.items.clear();
        this.items.addAll(items);
        rebuild();
        return this;
    }

    public RapidFloatingActionContentLabelList setIconShadowRadius(int radius) {
        iconShadowRadius = radius;
        return this;
    }

    public RapidFloatingActionContentLabelList setIconShadowColor(int color) {
        iconShadowColor = color;
        return this;
    }

    public RapidFloatingActionContentLabelList setIconShadowDx(int dx) {
        iconShadowDx = dx;
        return this;
    }

    public RapidFloatingActionContentLabelList setIconShadowDy(int dy) {
        iconShadowDy = dy;
        return this;
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final RFACLabelItem item = items.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            TextView label = new TextView(context);
            label.setText(item.getLabel());
            if (item.getLabelColor() != null) {
                label.setTextColor(item.getLabelColor());
            }
            if (item.getLabelSizeSp() != null) {
                label.setTextSize(item.getLabelSizeSp());
            }
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRFACItemLabelClick(position, item);
                    }
                }
            });
            ImageView icon = new ImageView(context);
            int size = (int) (40 * density);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Only the normal colour is applied to the circle; there is no pressed-state drawable,
            // so the icon does not change colour when tapped as it does in the library.
            if (item.getIconNormalColor() != null) {
                circle.setColor(item.getIconNormalColor());
            }
            icon.setBackground(circle);
            if (item.getResId() > 0) {
                icon.setImageResource(item.getResId());
            }
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRFACItemIconClick(position, item);
                    }
                }
            });
            LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            labelLp.rightMargin = (int) (8 * density);
            row.addView(label, labelLp);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowLp.bottomMargin = (int) (12 * density);
            rowLp.gravity = Gravity.END;
            addView(row, rowLp);
        }
    }
}
