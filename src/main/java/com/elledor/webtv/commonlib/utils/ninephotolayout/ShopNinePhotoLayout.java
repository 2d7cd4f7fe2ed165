/*
 * Keeps at most nine photo strings from setData and builds one ImageView per kept photo through
 * the inherited loadImage, hiding the grid when none remain. Each view's click listener reports
 * its index, that photo and the shared data list to whichever delegate is set at the moment of the
 * tap.
 */
package com.elledor.webtv.commonlib.utils.ninephotolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only grid of up to nine shop photos, three per row; tapping one tells the delegate.
 */
public class ShopNinePhotoLayout extends PhotoGridLayout {

    public interface Delegate {
        void onClickNinePhotoItem(ShopNinePhotoLayout photoLayout, View view, int position, String model,
                                  List<String> models);
    }

    private static final int MAX_COUNT = 9;

    private final ArrayList<String> data = new ArrayList<>();
    private Delegate delegate;

    public ShopNinePhotoLayout(Context context) {
        this(context, null);
    }

    public ShopNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        data.clear();
        if (photos != null) {
            // Only the first nine photos are kept; for example, 12 photos keep indexes 0 to 8, and
            // a null list leaves the grid empty and gone.
            data.addAll(photos.subList(0, Math.min(photos.size(), MAX_COUNT)));
        }
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // A captured copy of i, so each listener reports its own index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            loadImage(imageView, data.get(i));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    if (delegate != null) {
                        // The delegate receives the live data list, which the next setData clears
                        // and refills.
                        delegate.onClickNinePhotoItem(ShopNinePhotoLayout.this, v, position, data.get(position), data);
                    }
                }
            });
            addView(imageView);
        }
        setVisibility(data.isEmpty() ? GONE : VISIBLE);
        requestLayout();
    }
}
