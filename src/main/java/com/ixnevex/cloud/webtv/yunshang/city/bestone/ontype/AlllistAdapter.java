/*
 * Binds each entry's title and phone into its row and lets the user open the dialer for that
 * number; the number is kept as the call button's tag so one shared listener serves every row.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AlllistAdapter extends CommonAdapter<BestoneItemTypeBean> {

    private Activity context;

    public AlllistAdapter(Activity context, List<BestoneItemTypeBean> list) {
        super(context, R.layout.bestone_all, list);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, BestoneItemTypeBean bestoneItemTypeBean, int position) {
        holder.setText(R.id.searchTitle, bestoneItemTypeBean.getTitle());
        holder.setText(R.id.searchPhone, bestoneItemTypeBean.getPhone());
        // The tag is read back in onClick; when a recycled row is rebound, it is overwritten with
        // the new entry's phone.
        holder.getView(R.id.gocall).setTag(bestoneItemTypeBean.getPhone());
        holder.getView(R.id.gocall).setOnClickListener(onClickListener);
    }

    //设置点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = (String) v.getTag();
            toCall(phone);
        }
    };

    //拨打电话
    private void toCall(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

}
