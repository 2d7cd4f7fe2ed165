// Stand-in for Fresco's SimpleDraweeView (com.facebook.fresco:fresco:2.0.0, served but needs Fresco.initialize and native code): a plain image view.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SimpleDraweeView extends AppCompatImageView {
    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
