/*
 * Renders each single-choice sign-up property as a titled one-column grid of radio options. The
 * option string is split into labels on "$|". Checking an option writes that label into
 * `CacheUitls.sendinfomap` under the property name, so the map holds the choice the user checked
 * last.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.yunshang.view.ChooseView;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are sign-up properties; only the name and the option-name string are read.
 */
public class MySingleSelectionAdapter extends MyBaseAdapter<OffLineCampaignDetailBean.SignUpProps> {

    /**
     * Rebuilt on every bind and handed to that bind's inner adapter, so each row keeps its own
     * list object.
     */
    private List<String> stringList = new ArrayList<>();

    public MySingleSelectionAdapter(Context mc) {
        super(mc);
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mC).inflate(R.layout.item_signup_single_selection, null);
            holder = new ViewHolder();
            holder.myGridView = (MyGridView) convertView.findViewById(R.id.sign_up_single_gv);
            holder.title_tv = (TextView) convertView.findViewById(R.id.sign_up_single_selection_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same split rule as the multi-choice adapter: "X$|Y" gives [X, Y], and a string without
        // "$|" gives one option.
        String opname = list.get(position).getPropOptionNames();
        stringList = new ArrayList<>();
        while (opname.indexOf("$|") != -1) {
            stringList.add(opname.substring(0, opname.indexOf("$|")));
            opname = opname.substring(opname.indexOf("|") + 1);
        }
        stringList.add(opname);
        // Captured as `final` so the radio callbacks below record the choice under this row's
        // property name.
        final String name = list.get(position).getName();
        holder.title_tv.setText(name);
        //单选
        holder.myGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        // A transparent selector hides the grid's own highlight, leaving the radio button as the
        // only visible sign of selection.
        holder.myGridView.setSelector(new ColorDrawable(0));
        ArrayAdapter<String> choiceAdapter = new ArrayAdapter<String>(mC, R.layout.item_signup_single, stringList) {
            ChooseView mChooseView;

            @Override
            public View getView(final int itemPosition, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    mChooseView = new ChooseView(mC);
                } else {
                    mChooseView = (ChooseView) convertView;
                }
                mChooseView.setText(itemPosition + 1 + "." + getItem(itemPosition));
                // Only a check writes to the map; unchecking leaves the earlier value in place, so
                // switching options overwrites the entry rather than clearing it.
                mChooseView.getmRadioButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            CacheUitls.sendinfomap.put(name, getItem(itemPosition));
                        }
                    }
                });
                return mChooseView;
            }
        };

        holder.myGridView.setAdapter(choiceAdapter);
        holder.myGridView.setNumColumns(1);
        // Sizes the grid for one column from its adapter, which must already be set, so the whole
        // option list shows inside the row.
        ListViewUtils.calGridViewWidthAndHeigh(1, holder.myGridView, 40);
        return convertView;
    }

    class ViewHolder {
        MyGridView myGridView;
        TextView title_tv;
    }

}
