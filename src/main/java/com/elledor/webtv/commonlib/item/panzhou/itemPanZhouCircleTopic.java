/*
 * Binds type "16" items into a topic row: a Glide-loaded cover, the title wrapped in '#', and a
 * read count shown only at or above a configured minimum. Unlike the other PanZhou delegates it
 * does not check newsStyle, so every type "16" item goes to this layout.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class itemPanZhouCircleTopic implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public itemPanZhouCircleTopic(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_circle_topic;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean mData, int position) {
        RoundedImageView cover = holder.getView(R.id.cover);
        // The placeholder and error drawable stop a reused row from showing the previous topic's
        // cover.
        Glide.with(context).load(mData.getCover()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(cover);
        // The title is wrapped directly, so a title of "abc" shows "#abc#" and an empty title
        // shows "##".
        holder.setText(R.id.title, "#" + mData.getTitle() + "#");
        TextView scan = holder.getView(R.id.scan);
        // Every outcome sets the visibility because holders are recycled. Any exception, such as a
        // non-integer minimum from CommonUtils, hides the count rather than breaking the bind.
        try {
            int scanNumCount = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (scanNumCount == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mData.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    // With a minimum of 1000, a scanNum of 1500 shows the count passed through
                    // formatCount with "阅" appended, and 999 hides it.
                    if (mData.getScanNum() >= scanNumCount) {
                        scan.setText(StringUtils.formatCount(mData.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }

                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }


    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The constant-first equals returns false for a null type instead of throwing.
        return "16".equals(item.getType());
    }
}
