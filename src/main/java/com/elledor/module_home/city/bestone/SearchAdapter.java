/*
 * Lists search results as rows with a title and a phone number, styling the first occurrence of
 * the current keyword in each. A tap on a row's call button becomes a dialer intent for that row's
 * number. The number travels from bind to click as the button's tag, so one listener serves all
 * rows.
 */
package com.elledor.module_home.city.bestone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.elledor.module_home.R;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchAdapter extends CommonAdapter<BestoneItemTypeBean> {
    private String keyword;
    private Activity activity;
    private View.OnClickListener clickListener = v -> {
        AutoTrackerAgent.onViewClickAgent(v);
        onCallClick(v);
    };

    public SearchAdapter(Activity activity, List<BestoneItemTypeBean> datas) {
        super(activity, R.layout.home_bestone_search, datas);
        this.activity = activity;
    }

    private void onCallClick(View v) {
        String phone = (String) v.getTag();
        dial(phone);
    }

    /**
     * Splits on the first match only. For example, keyword 12 in 0512-1234 gives x 05, y 12 and z
     * -1234, and only y gets the home_bestone_key style. Text without the keyword is set plain.
     */
    private void highlight(TextView textView, String result){
        if (result.contains(keyword)){
            int start = result.indexOf(keyword);
            int end = start + keyword.length();
            String x = result.substring(0, start);
            String y = result.substring(start, end);
            String z = result.substring(end, result.length());
            textView.setText(new SpanUtils(activity).append(x).append(y).setSpans(new TextAppearanceSpan(activity, R.style.home_bestone_key)).append(z).create());
        }else {
            textView.setText(result);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void dial(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        activity.startActivity(intent);
    }

    @Override
    protected void convert(ViewHolder holder, BestoneItemTypeBean bean, int position) {
        TextView title = holder.getView(R.id.searchTitle);
        highlight(title, bean.getTitle());
        TextView phone = holder.getView(R.id.searchPhone);
        highlight(phone, bean.getPhone());
        // The tag carries this row's number to onCallClick, because the listener is shared by
        // every row.
        holder.getView(R.id.gocall).setTag(bean.getPhone());
        holder.getView(R.id.gocall).setOnClickListener(clickListener);
    }

    /**
     * Must be set before rows are bound, because highlight reads this field.
     */
    public void setKeyword(String key) {
        keyword = key;
    }
}
