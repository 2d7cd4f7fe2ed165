/*
 * Builds a tab from a centred title TextView and a small badge TextView pinned to the top end
 * corner. Each setter that changes the title, icon or checked state ends in applyState. applyState
 * reapplies the text, the text size, and the colour and top icon for the current checked flag, so
 * these setters can be called in any order. The badge is set apart from applyState and does not
 * change with the checked state.
 */
package com.elledor.webtv.commonlib.utils.vertical;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Standard tab: a title, optionally with an icon above it and a badge number, whose text colour
 * and icon follow the selected state.
 */
public class QTabView extends TabView {

    private final TextView titleView;
    private final TextView badgeView;
    private TabTitle title;
    private TabIcon icon;
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels; for example, a density of 2 gives 20 px on each side.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        badgeView = new TextView(context);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBackgroundColor(Color.RED);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setVisibility(GONE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        // A default title must exist before applyState runs, because it reads the title's fields
        // with no null check.
        title = new TabTitle.Builder(context).build();
        applyState();
    }

    public QTabView setTitle(TabTitle title) {
        // A null title falls back to the default title for the same reason.
        this.title = title == null ? new TabTitle.Builder(getContext()).build() : title;
        applyState();
        return this;
    }

    public QTabView setIcon(TabIcon icon) {
        // A null icon is allowed and leaves the title with no drawable.
        this.icon = icon;
        applyState();
        return this;
    }

    public QTabView setBadge(int num) {
        // Zero or a negative number hides the badge; the old text stays set but is not shown.
        if (num > 0) {
            badgeView.setText(String.valueOf(num));
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        applyState();
    }

    private void applyState() {
        titleView.setText(title.content);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.textSize);
        titleView.setTextColor(checked ? title.selectedColor : title.normalColor);
        Drawable top = null;
        if (icon != null) {
            int res = checked ? icon.selectedIcon : icon.normalIcon;
            // A resource id of 0 for the current state means that state shows no icon.
            if (res != 0) {
                top = ContextCompat.getDrawable(getContext(), res);
            }
        }
        // Passing null for the top drawable clears an icon left from the other state.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
    }

    /**
     * Icon resources for a tab in its two states.
     */
    public static class TabIcon {
        private final int selectedIcon;
        private final int normalIcon;

        public TabIcon(int selectedIcon, int normalIcon) {
            this.selectedIcon = selectedIcon;
            this.normalIcon = normalIcon;
        }

    }

    /**
     * Title text of a tab and its colours in the two states.
     */
    public static class TabTitle {
        private final String content;
        private final int selectedColor;
        private final int normalColor;
        private final int textSize;

        private TabTitle(Builder builder) {
            this.content = builder.content;
            this.selectedColor = builder.selectedColor;
            this.normalColor = builder.normalColor;
            this.textSize = builder.textSize;
        }

        public static class Builder {
            private String content = "";
            /**
             * Both colours default to the same grey, so a title built without setTextColor looks
             * the same whether or not the tab is selected.
             */
            private int selectedColor = 0xFF757575;
            private int normalColor = 0xFF757575;
            /**
             * The builder has no setter for this, so every title is shown at 14 sp.
             */
            private int textSize = 14;

            public Builder(Context context) {
            }

            public Builder setContent(String content) {
                // Null becomes an empty string, so applyState never sets null text.
                this.content = content == null ? "" : content;
                return this;
            }

            /**
             * @param selectedColor colour while the tab is selected
             * @param normalColor   colour otherwise
             */
            public Builder setTextColor(int selectedColor, int normalColor) {
                this.selectedColor = selectedColor;
                this.normalColor = normalColor;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
