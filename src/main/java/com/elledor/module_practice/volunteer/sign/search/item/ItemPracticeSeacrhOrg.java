/*
 * Renders one selectable team row in a multi-type RecyclerView adapter: items with index type 1
 * get this layout, which shows the name, plus a check mark and an accent title color when the
 * row's bean is checked.
 */
package com.elledor.module_practice.volunteer.sign.search.item;

import android.content.Context;

import com.elledor.module_practice.R;
import com.elledor.module_practice.volunteer.sign.search.PracticeOrigationSearchActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Row of a selectable service team in the team picker (index type 1): the team's name and a mark
 * when it is the chosen one.
 */
public class ItemPracticeSeacrhOrg implements ItemViewDelegate<PracticeOrigationSearchActivity.SearchIndexBean> {

    private Context context;

    public ItemPracticeSeacrhOrg(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.practice_item_tag_search_org;
    }

    @Override
    public boolean isForViewType(PracticeOrigationSearchActivity.SearchIndexBean item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, PracticeOrigationSearchActivity.SearchIndexBean item, int position) {
        holder.setText(R.id.title, item.getName());
        // A type-1 row with no bean counts as unchecked instead of failing, so the mark stays
        // hidden and the title keeps the plain color.
        boolean checked = item.getBean() != null && item.getBean().isChecked();
        holder.setVisible(R.id.check, checked);
        holder.setTextColorRes(R.id.title, checked ? R.color.global_base : R.color.global_black_lv1);
    }
}
