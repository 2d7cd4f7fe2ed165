/*
 * Supplies the cells of the home navigation grid, one per secondary menu in the given list.
 * getView reuses recycled cells through a ViewHolder kept in the view's tag. It sets the name and
 * icon for each position and sizes the text by whether an icon exists. getItem and getItemId
 * return null and 0 for every position, so position is the only link from a cell back to its menu.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

    Context context;
    List<HomeBean.SecMenus> list;

    public MyGridViewAdapter(Context context, List<HomeBean.SecMenus> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only new cells inflate the layout and look up their children; the text color is set
            // once here and kept across reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_fragment_navigation, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.title);
            holder.iv = (ImageView) convertView.findViewById(R.id.icon);
            holder.tv.setTextColor(HomeThemeColorUtil.getTabNormalColor());

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled cell may carry the state of a
        // different menu.
        if (StringUtils.isEmpty(list.get(position).getMenuName())) {
            holder.tv.setVisibility(View.GONE);
        } else {
            holder.tv.setText(list.get(position).getMenuName());
            holder.tv.setVisibility(View.VISIBLE);
        }
        // Without an icon the label grows to 15 and the icon is hidden; with one, the label is 11
        // and Glide loads the image into the cell.
        if (StringUtils.isEmpty(list.get(position).getMenuImg())) {
            holder.iv.setVisibility(View.GONE);
            holder.tv.setTextSize(15f);
        } else {
            holder.tv.setTextSize(11f);
            holder.iv.setVisibility(View.VISIBLE);
            Glide.with(context).
                    load(list.get(position).getMenuImg()).
                    into(holder.iv);
        }
        return convertView;
    }

    /**
     * Caches a cell's two children so getView skips findViewById on reuse.
     */
    class ViewHolder {
        ImageView iv;
        TextView tv;
    }
}
