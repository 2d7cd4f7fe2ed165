/*
 * Supplies one cell per HomeBean.SecMenus entry to a grid-style AdapterView. Each cell shows the
 * menu name as text and the menu image, loaded with Glide. Cells are recycled through a ViewHolder
 * stored as the view's tag. An entry with an empty name hides the title. An entry with no image
 * hides the icon and shows the title at 15sp instead of 11sp.
 */
package com.elledor.module_home.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elledor.module_home.R;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;

import java.util.List;

/**
 * Description:  设置de栏目的适配器
 */
public class MyGridViewAdapter extends BaseAdapter {
    Context context;
    List<HomeBean.SecMenus> list;

    public MyGridViewAdapter(Context context, List<HomeBean.SecMenus> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, and its current size is read on each call.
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

    /**
     *
     *    适配器根据返回数据动态得到的
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The layout is inflated with a null parent, so the root's layout params from the XML
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_item_home_fragment_navigation, null);
            holder =  new ViewHolder();
            holder.titleView =  convertView.findViewById(R.id.title);
            holder.iconView = convertView.findViewById(R.id.icon);
            // The colour is read once for each newly inflated cell, and recycled cells keep
            // whatever colour they were created with.
            holder.titleView.setTextColor(HomeThemeColorUtil.getUnselectedColor());

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets visibility and size explicitly, so a recycled cell never keeps the
        // state left by its previous entry.
        if (StringUtils.isEmpty(list.get(position).getMenuName())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(list.get(position).getMenuName());
            holder.titleView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(list.get(position).getMenuImg())) {
            holder.iconView.setVisibility(View.GONE);
            // setTextSize with a plain number is in sp.
            holder.titleView.setTextSize(15);
        } else {
            holder.titleView.setTextSize(11);
            holder.iconView.setVisibility(View.VISIBLE);
            // Glide fetches the image asynchronously into the holder's icon view.
            Glide.with(context)                               //加载网络图片
                    .load(list.get(position).getMenuImg())
                    .into(holder.iconView);
        }
        return convertView;
    }

    /**
     * Caches the two lookups so findViewById runs only when a cell is first inflated.
     */
    class ViewHolder {
        TextView titleView;
        ImageView iconView;
    }
}
