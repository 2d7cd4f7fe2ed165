// Stand-in for PopupView (package com.library, no known coordinate, not served here): a text field showing the chosen item; a tap opens a menu of the items and the choice is shown and reported (checkId is the item's index).
package com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class PopupView extends AppCompatTextView {
    private final List<String> items = new ArrayList<>();
    private OnPopupItemClickListener listener;
    private int position = -1;

    public PopupView(Context context) {
        this(context, null);
    }

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int entries = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries != 0) {
            setItemsFromList(java.util.Arrays.asList(context.getResources().getStringArray(entries)));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    public void setItemsFromList(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        setPostion(items.isEmpty() ? -1 : 0);
    }

    public void setOnItemClickListener(OnPopupItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the item at position as the chosen one (out-of-range positions are ignored). */
    public void setPostion(int position) {
        if (position >= 0 && position < items.size()) {
            this.position = position;
            setText(items.get(position));
        }
    }

    private void showMenu() {
        PopupMenu menu = new PopupMenu(getContext(), this);
        for (int i = 0; i < items.size(); i++) {
            menu.getMenu().add(0, i, i, items.get(i));
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int index = item.getItemId();
                setPostion(index);
                if (listener != null) {
                    listener.onItemClick(index, index, items.get(index));
                }
                return true;
            }
        });
        menu.show();
    }
}
