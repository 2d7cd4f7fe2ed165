/*
 * Binds each category to one grid cell built from bestone_classtype, setting its name as the text
 * and loading its image into the cell's image view with Glide. It is given the same list that the
 * activity refills, so changes show after notifyDataSetChanged.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneTypeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ClassAdapter extends CommonAdapter<BestoneTypeBean> {
    private Context context;

    public ClassAdapter(Context context, List<BestoneTypeBean> datas) {
        super(context, R.layout.bestone_classtype, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, BestoneTypeBean item, int position) {
        holder.setText(R.id.classtypeText, item.getTypeName());
        ImageView imageView = (ImageView) holder.getView(R.id.classtypeImg);
        Glide.with(context).load(item.getTypeImage()).into(imageView);
    }
}
