/*
 * An ItemTouchHelper whose touch handling is supplied by a HistoryCallback built around the given
 * HistortyAdapter.
 */
package com.elledor.module_home.utils.aboutrecyclerview;

import androidx.recyclerview.widget.ItemTouchHelper;

public class HistoryItemTouchHelper extends ItemTouchHelper {

    public HistoryItemTouchHelper(HistortyAdapter recyclerViewAdapter) {
        super(new HistoryCallback(recyclerViewAdapter));
    }

}
