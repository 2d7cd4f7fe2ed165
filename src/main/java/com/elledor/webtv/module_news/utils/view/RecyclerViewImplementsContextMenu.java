package com.elledor.webtv.module_news.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that supplies an AdapterView.AdapterContextMenuInfo for the item that was
 * long-pressed, so a screen registered with registerForContextMenu can read the item position in
 * onContextItemSelected as it would for a ListView.
 */
public class RecyclerViewImplementsContextMenu extends RecyclerView {
    private AdapterView.AdapterContextMenuInfo contextMenuInfo;

    public RecyclerViewImplementsContextMenu(Context context) {
        super(context);
    }

    public RecyclerViewImplementsContextMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewImplementsContextMenu(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        return rememberItem(originalView) && super.showContextMenuForChild(originalView);
    }

    @Override
    public boolean showContextMenuForChild(View originalView, float x, float y) {
        return rememberItem(originalView) && super.showContextMenuForChild(originalView, x, y);
    }

    /** Records the position and id of the item holding originalView; false when it is no item. */
    private boolean rememberItem(View originalView) {
        View item = findContainingItemView(originalView);
        int position = item == null ? NO_POSITION : getChildAdapterPosition(item);
        if (position == NO_POSITION) {
            return false;
        }
        contextMenuInfo = new AdapterView.AdapterContextMenuInfo(item, position, getAdapter().getItemId(position));
        return true;
    }
}
