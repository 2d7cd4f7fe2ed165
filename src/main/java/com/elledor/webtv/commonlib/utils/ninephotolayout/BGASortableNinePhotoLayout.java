/*
 * Keeps the photo list in data and rebuilds every child view from it after each change: one tile
 * per photo, plus an add tile while fewer than nine photos are held. PhotoGridLayout does the
 * placement. Taps on a photo, its delete mark or the add tile are only reported to the Delegate.
 * Sorting runs in dispatchTouchEvent: a long press stores the photo's index, later moves translate
 * that tile with the finger, and an up over another photo tile moves the photo within data,
 * rebuilds the tiles and reports the exchange.
 */
package com.elledor.webtv.commonlib.utils.ninephotolayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;

/**
 * Editable photo grid for forms: the picked photos as tiles with a delete mark, followed by an
 * "add" tile while fewer than nine are shown. Long-pressing a photo and dropping it on another
 * tile moves it there. Every action is passed to the {@link Delegate}; deleting is left to it
 * (through {@link #removeItem(int)}).
 */
public class BGASortableNinePhotoLayout extends PhotoGridLayout {

    /**
     * Receives every user action. The models argument is always the layout's own live list, not a
     * copy.
     */
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                     ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                        String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                  String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition,
                                      int toPosition, ArrayList<String> models);
    }

    /**
     * The add tile shows only while data has fewer photos than this. setData itself adds every
     * photo it is given.
     */
    private static final int MAX_ITEM_COUNT = 9;

    /**
     * List order equals child order: photo i is child i, and the add tile, when present, is the
     * last child.
     */
    private final ArrayList<String> data = new ArrayList<>();
    private Delegate delegate;

    /** Photo being dragged after a long press, or -1. */
    private int dragPosition = -1;
    /**
     * Finger position at the last down, in this view's coordinates; the drag translation is
     * measured from it.
     */
    private float dragStartX;
    private float dragStartY;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For an empty list this builds just the add tile, so the grid can be used right after
        // inflation.
        rebuild();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Shows these photos (paths or URLs) in place of the current ones.
     */
    public void setData(ArrayList<String> photos) {
        // The given photos are copied into data, so later changes to the caller's list are not
        // shown.
        data.clear();
        if (photos != null) {
            data.addAll(photos);
        }
        rebuild();
    }

    /**
     * The photos shown, in order. The list is the one the layout keeps.
     */
    public ArrayList<String> getData() {
        return data;
    }

    /**
     * Out-of-range positions are ignored. A valid removal rebuilds every tile, so the positions
     * captured by the listeners match the new order.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            rebuild();
        }
    }

    /**
     * Discards and recreates all tiles, reloading each image, instead of updating views in place;
     * this keeps each tile's captured position valid.
     */
    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addView(createPhotoTile(i));
        }
        if (data.size() < MAX_ITEM_COUNT) {
            addView(createAddTile());
        }
        requestLayout();
    }

    /**
     * The listeners below capture position, and it is right only until data changes; that is why
     * every change goes through rebuild.
     */
    private View createPhotoTile(final int position) {
        FrameLayout tile = new FrameLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        loadImage(imageView, data.get(position));
        tile.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                if (delegate != null) {
                    delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, data.get(position), data);
                }
            }
        });
        imageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Marks this photo as dragged, and dispatchTouchEvent handles the rest of the
                // gesture. The dim alpha is set on the image view, not on the tile that moves.
                dragPosition = position;
                v.setAlpha(0.6f);
                // Keeps this layout and its parents, such as a scroll view, from intercepting the
                // rest of the gesture while a photo is dragged.
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });

        TextView delete = new TextView(getContext());
        delete.setText("\u00d7");
        delete.setTextColor(Color.WHITE);
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        delete.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#99000000"));
        delete.setBackground(circle);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                if (delegate != null) {
                    // Nothing is removed here; the photo disappears only if the delegate calls
                    // removeItem.
                    delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, data.get(position), data);
                }
            }
        });
        // The delete mark is a 20 dp circle in the tile's top end corner, drawn over the photo
        // because it is added after it.
        int size = dp(20);
        tile.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return tile;
    }

    private View createAddTile() {
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        add.setTextColor(Color.parseColor("#999999"));
        add.setGravity(Gravity.CENTER);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.parseColor("#F5F5F5"));
        border.setStroke(dp(1), Color.parseColor("#DDDDDD"));
        add.setBackground(border);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                if (delegate != null) {
                    // The add tile reports data.size() as its position, which is the index a newly
                    // added photo would take.
                    delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, data.size(), data);
                }
            }
        });
        return add;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every down is recorded, because the long press that starts a drag comes later in
                // the same gesture.
                dragStartX = ev.getX();
                dragStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Child index equals photo index, so dragPosition selects the dragged tile.
                // Returning true keeps moves away from the children while dragging.
                if (dragPosition >= 0 && dragPosition < getChildCount()) {
                    View tile = getChildAt(dragPosition);
                    // The tile follows the finger from the down point: a down at (50, 60) and a
                    // move at (130, 75) shift it by (80, 15).
                    tile.setTranslationX(ev.getX() - dragStartX);
                    tile.setTranslationY(ev.getY() - dragStartY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragPosition >= 0) {
                    int from = dragPosition;
                    dragPosition = -1;
                    // A cancel never reorders; only an up over a tile yields a target.
                    int to = ev.getActionMasked() == MotionEvent.ACTION_UP ? tileIndexAt(ev.getX(), ev.getY()) : -1;
                    // The drop index counts visible tiles, so it can be the add tile's index,
                    // which equals data.size() and is rejected here, as is a drop on the photo's
                    // own tile.
                    if (to >= 0 && to < data.size() && to != from) {
                        // Moves rather than swaps: with photos A B C D, dragging from 0 to 2
                        // removes A to give B C D, then inserts it at 2 to give B C A D.
                        data.add(to, data.remove(from));
                        // Rebuilding also clears the dragged tile's translation and alpha, because
                        // every tile is new.
                        rebuild();
                        if (delegate != null) {
                            delegate.onNinePhotoItemExchanged(this, from, to, data);
                        }
                    } else if (from < getChildCount()) {
                        // Without a valid drop, the tile returns to its place at full opacity.
                        View tile = getChildAt(from);
                        tile.setTranslationX(0);
                        tile.setTranslationY(0);
                        tile.setAlpha(1f);
                        // The photo's own view keeps the long-press alpha; reset it too.
                        if (tile instanceof FrameLayout && ((FrameLayout) tile).getChildCount() > 0) {
                            ((FrameLayout) tile).getChildAt(0).setAlpha(1f);
                        }
                    }
                    // The up or cancel that ends a drag is not passed on to the children.
                    return true;
                }
                break;
            default:
                break;
        }
        // Outside a drag, events reach the tiles as usual; this is how clicks and the long press
        // itself are detected.
        return super.dispatchTouchEvent(ev);
    }
}
