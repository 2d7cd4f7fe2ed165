/*
 * Binds search results to rows that show a title and a phone number, with the searched keyword
 * styled inside each, and opens the dialer when a row's call button is tapped. The activity must
 * call setInputText before rows are bound, because the highlight code reads that keyword. Each
 * call button carries its phone number as its tag, so one shared listener serves all rows.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchAdapter extends CommonAdapter<BestoneItemTypeBean> {
    private Activity context;
    private String inputText;

    public SearchAdapter(Activity context, List<BestoneItemTypeBean> datas) {
        super(context, R.layout.bestone_search, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, BestoneItemTypeBean item, int position) {
        setInput((TextView) holder.getView(R.id.searchTitle), item.getTitle());
        setInput((TextView) holder.getView(R.id.searchPhone), item.getPhone());
        holder.getView(R.id.gocall).setTag(item.getPhone());
        holder.getView(R.id.gocall).setOnClickListener(onClickListener);
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    /**
     * Only the first occurrence is styled, and matching is case-sensitive. For example, with input
     * "Cafe 88 Cafe" and keyword "Cafe", start is 0 and end is 4, giving the pieces "", "Cafe" and
     * " 88 Cafe", so the second "Cafe" stays plain.
     */
    private void setInput(TextView view, String input) {
        if (input.contains(inputText)) {
            int start = input.indexOf(inputText);
            int end = start + inputText.length();
            String unselect1 = input.substring(0, start);
            String select = input.substring(start, end);
            String unselect2 = input.substring(end, input.length());
            SpannableStringBuilder builder = new SpanUtils(context)
                    .append(unselect1)
                    .append(select).setSpans(new TextAppearanceSpan(context, R.style.bestone_key))
                    .append(unselect2)
                    .create();
            view.setText(builder);
        } else {
            view.setText(input);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toCall((String) v.getTag());
        }
    };

    /**
     * ACTION_DIAL opens the dialer with the number already filled in and needs no call permission;
     * the user still places the call.
     */
    private void toCall(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }
}
