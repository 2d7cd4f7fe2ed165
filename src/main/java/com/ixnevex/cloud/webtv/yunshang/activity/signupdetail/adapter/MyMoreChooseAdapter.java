/*
 * Renders each multi-choice sign-up property as a titled row containing a nested list of
 * checkboxes. The property's option string is split into labels. The current selections are kept
 * in `CacheUitls.moreChooseEntity` under the property name, together with that property's maximum.
 * Checking a box adds its label unless the cap is reached, and unchecking removes it. Redraws read
 * the checked state back from that cache.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.MoreChooseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.yunshang.view.MoreChooseView;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are sign-up properties; this adapter reads the name, the option-name string and the
 * maximum selection count of each.
 */
public class MyMoreChooseAdapter extends MyBaseAdapter<OffLineCampaignDetailBean.SignUpProps> {

    /**
     * Overwritten on every bind, so it only holds the maximum of the row bound most recently; the
     * per-row cap is stored in the cached MoreChooseBean.
     */
    private int Max;
    private List<String> stringList = new ArrayList<>();
    /**
     * Re-read from the cache inside each checkbox callback, so this field never carries state
     * between rows.
     */
    MoreChooseBean moreChooseEntity;
    List<String> clist;

    public MyMoreChooseAdapter(Context mc) {
        super(mc);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        FatherViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mC).inflate(R.layout.item_signup_multichoose, null);
            holder = new FatherViewHolder();
            holder.title_name = (TextView) convertView.findViewById(R.id.sign_up_multichoose_item_title);
            holder.myListView = (MyListView) convertView.findViewById(R.id.sign_up_more_choose_item_lv);
            convertView.setTag(holder);
        } else {
            holder = (FatherViewHolder) convertView.getTag();
        }

        final String title_name = list.get(position).getName();
        holder.title_name.setText(title_name);
        // `getMaxSelected` must hold a decimal integer; a null or non-numeric value makes
        // `parseInt` throw during binding.
        Max = Integer.parseInt(list.get(position).getMaxSelected());
        String opName = list.get(position).getPropOptionNames();
        stringList = new ArrayList<>();
        // Splits on "$|". For "A$|B$|C", the first pass adds "A" and keeps "B$|C", the second adds
        // "B" and keeps "C", and the trailing add gives [A, B, C]. A string with no separator
        // yields a single option.
        while (opName.indexOf("$|") != -1) {
            stringList.add(opName.substring(0, opName.indexOf("$|")));
            opName = opName.substring(opName.indexOf("|") + 1);
        }
        stringList.add(opName);

        // A missing cache entry starts an empty selection list. An existing entry's list object is
        // reused, so selections already made are kept.
        MoreChooseBean cached = CacheUitls.moreChooseEntity.get(title_name);
        clist = cached != null ? cached.getSlist() : new ArrayList<String>();
        // Every bind keeps the selection list already cached for this title, so earlier choices
        // survive when the row is shown again.
        CacheUitls.moreChooseEntity.put(title_name, new MoreChooseBean(title_name, clist, Max));

        // Builds a fresh inner adapter on every bind, each closing over this row's `title_name`.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mC, R.layout.item_signup_itemchoose, stringList) {

            MoreChooseView view;

            @Override
            public View getView(final int po, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    view = new MoreChooseView(mC);
                } else {
                    view = (MoreChooseView) convertView;
                }
                final String name = getItem(po);
                view.setText(po + 1 + "." + name);
                // The old listener is detached before the checked state is restored, so restoring
                // a recycled checkbox does not add to or remove from the cached selection.
                view.getCheckBox().setOnCheckedChangeListener(null);
                // Checked state comes from the cache, not the view, which keeps scrolling and
                // rebinding consistent with the stored selections.
                view.getCheckBox().setChecked(CacheUitls.moreChooseEntity.get(title_name).getSlist().contains(name));
                view.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        final String n = name;
                        moreChooseEntity = CacheUitls.moreChooseEntity.get(title_name);
                        if (b) {
                            // With max 2 and [A, B] already stored, checking C finds size 2 < 2
                            // false, so C is not added and the box is reset.
                            if (moreChooseEntity.getSlist().size() < moreChooseEntity.getMax()) {
                                moreChooseEntity.getSlist().add(n);
                            } else {
                                Toast.makeText(mC, "此选项最多选" + moreChooseEntity.getMax() + "个", Toast.LENGTH_SHORT).show();
                                // Resetting the box fires this listener again with `b` false;
                                // `remove(n)` then finds nothing, because `n` was never added, and
                                // the list is unchanged.
                                compoundButton.setChecked(false);
                            }
                        } else {
                            // Removes the first occurrence of the label only.
                            moreChooseEntity.getSlist().remove(n);
                        }

                    }
                });
                return view;
            }
        };
        holder.myListView.setAdapter(arrayAdapter);
        // Called after the adapter is set so the height can be measured from the new children,
        // letting the nested list show every option inside the outer row.
        ListViewUtils.setListViewHeightBasedOnChildren(holder.myListView);
        return convertView;
    }

    class FatherViewHolder {
        TextView title_name;
        MyListView myListView;
    }
}
