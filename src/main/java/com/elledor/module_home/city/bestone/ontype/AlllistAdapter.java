/*
 * Shows each service entry in a row with its title and phone number, and opens the phone dialer
 * for that number when the row's call button is tapped.
 */
package com.elledor.module_home.city.bestone.ontype;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elledor.module_home.R;
import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AlllistAdapter extends CommonAdapter<BestoneItemTypeBean> {

    private Activity activity;

    public AlllistAdapter(Activity activity, List<BestoneItemTypeBean> items) {
        super(activity, R.layout.home_bestone_all, items);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, BestoneItemTypeBean item, int position) {
        holder.setText(R.id.searchTitle, item.getTitle());
        holder.setText(R.id.searchPhone, item.getPhone());
        // The number is stored in the button's tag so that a single shared listener can serve
        // every row and still know which number to dial.
        holder.getView(R.id.gocall).setTag(item.getPhone());
        holder.getView(R.id.gocall).setOnClickListener(clickListener);
    }
    private View.OnClickListener clickListener = v -> {
        AutoTrackerAgent.onViewClickAgent(v);
        onCallClick(v);
    };
    private void onCallClick(View v) {
        dialPhone((String)v.getTag());
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    private void dialPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in; the user
        // still has to place the call.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        activity.startActivity(intent);
    }
}
