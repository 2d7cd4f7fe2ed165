/*
 * Renders the heading rows (index type 0) of the same multi-type list and sets only the
 * institution name, with no check state.
 */
package com.elledor.module_practice.volunteer.sign.search.item;

import android.content.Context;

import com.elledor.module_practice.R;
import com.elledor.module_practice.volunteer.sign.search.PracticeOrigationSearchActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Heading row of the team picker (index type 0): the name of the institution whose teams follow.
 */
public class ItemPracticeSearchTitle implements ItemViewDelegate<PracticeOrigationSearchActivity.SearchIndexBean> {

    private Context context;

    public ItemPracticeSearchTitle(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.practice_item_tag_search_title;
    }

    @Override
    public boolean isForViewType(PracticeOrigationSearchActivity.SearchIndexBean item, int position) {
        // Type 0 must stay apart from the team row's type 1, because the adapter picks a delegate
        // for each item by this check.
        return item.getType() == 0;
    }

    @Override
    public void convert(ViewHolder holder, PracticeOrigationSearchActivity.SearchIndexBean item, int position) {
        holder.setText(R.id.title, item.getName());
    }
}
