/*
 * An ItemTouchHelper whose touch handling is supplied by a HistoryCallback built around the given
 * HistortyAdapter.
 */
package com.ixnevex.cloud.webtv.yunshang.home.search.aboutrecyclerview;

import android.support.v7.widget.helper.ItemTouchHelper;

public class HistoryItemTouchHelper extends ItemTouchHelper {

    public HistoryItemTouchHelper(HistortyAdapter recyclerViewAdapter) {
        super(new HistoryCallback(recyclerViewAdapter));
    }

}
