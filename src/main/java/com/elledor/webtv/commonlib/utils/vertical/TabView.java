package com.elledor.webtv.commonlib.utils.vertical;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One tab of a {@link VerticalTabLayout}; {@link #setChecked(boolean)} switches its look between
 * selected and normal.
 */
public abstract class TabView extends FrameLayout {

    public TabView(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);
}
