/*
 * Binds navigation menu entries into grid cells, each with a title and an icon. Cells are recycled
 * through a ViewHolder kept in the view's tag. Each call therefore resets visibility and text size
 * in both branches, since a recycled cell may still carry another item's state.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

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
    Context context ;
    List<HomeBean.SecMenus> list ;
    public  MyGridViewAdapter(Context context , List<HomeBean.SecMenus> list){
        this.context = context ;
        this.list = list ;
    }
    @Override
    public int getCount() {
        // list must be non-null, or this throws.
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
        ViewHolder holder ;
        if (convertView ==null){
            // Inflated without a parent. The text colour is set only here, because it does not
            // change per item.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_home_fragment_navigation,null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.title);
            holder.iv = (ImageView) convertView.findViewById(R.id.icon) ;
            holder.tv.setTextColor(HomeThemeColorUtil.getTabNormalColor());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty or missing name hides the title instead of showing blank text.
        if(StringUtils.isEmpty(list.get(position).getMenuName())) {
            holder.tv.setVisibility(View.GONE);
        } else {
            holder.tv.setText(list.get(position).getMenuName());
            holder.tv.setVisibility(View.VISIBLE);
        }

        // Without an icon the title is 15sp; with one it drops to 11sp. Glide loads into the
        // recycled holder's ImageView each time.
        if(StringUtils.isEmpty(list.get(position).getMenuImg())) {
            holder.iv.setVisibility(View.GONE);
            holder.tv.setTextSize(15);
        } else {
            holder.tv.setTextSize(11);
            holder.iv.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getMenuImg()).into(holder.iv);
        }
        return convertView;
    }
    class ViewHolder{
        TextView tv ;
        ImageView iv ;
    }
}
