/*
 * Binds each category to a grid cell, setting its name text and loading the bean's image value
 * into the cell's image view with Glide.
 */
package com.elledor.module_home.city.bestone;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elledor.module_home.R;
import com.elledor.webtv.commonlib.entity.home.BestoneTypeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ClassAdapter extends CommonAdapter<BestoneTypeBean> {
    private Context context;
    public ClassAdapter(Context context, List<BestoneTypeBean> datas) {
        super(context, R.layout.home_bestone_classtype, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, BestoneTypeBean bean, int position) {
        holder.setText(R.id.classtypeText, bean.getTypeName());
        ImageView img = holder.getView(R.id.classtypeImg);
        Glide.with(context).load(bean.getTypeImage()).into(img);
    }
}
