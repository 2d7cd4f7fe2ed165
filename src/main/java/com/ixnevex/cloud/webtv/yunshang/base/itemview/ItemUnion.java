/*
 * Binds items of types "11", "12" and "13" to one shared row with a title, a cover and a tag whose
 * text names the type. The video tag is always hidden, and the cover URL goes through
 * ImageUrlUtils before Glide loads it. On each bind the tag colour is reset from colours captured
 * once from the layout. Those captured colours are state shared by every row this delegate binds.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 联动类型 镇街+行局+专题
 */
public class ItemUnion implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context used for Glide loads and for resolving the red tag colour resource.
     */
    private Context context;

    /**
     * Tag text colours from the layout, taken from the first view bound.
     */
    private ColorStateList defaultTagColors;

    public ItemUnion(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int i) {
        if ("11".equals(globalNewsBean.getType())
                || "12".equals(globalNewsBean.getType())
                || "13".equals(globalNewsBean.getType())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_union;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int i) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());

        ImageView videoTag = holder.getView(R.id.video_tag);
        // Hidden on every bind, so a reused row never shows it.
        videoTag.setVisibility(View.GONE);

        RoundAngleImageView cover = holder.getView(R.id.cover);

        Glide.with(context)
                .load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);

        // The tag text follows the type; the layout colour is restored first and only "13" sets red.
        TextView tag = holder.getView(R.id.tag);
        // The capture happens before any setTextColor call in this method, so it records the
        // layout colour even when a "13" item is bound first.
        if (defaultTagColors == null) {
            defaultTagColors = tag.getTextColors();
        }
        tag.setTextColor(defaultTagColors);
        switch (globalNewsBean.getType()) {
            case "11":
                tag.setText("镇街");
                break;
            case "12":
                tag.setText("行局");
                break;
            case "13":
                tag.setText("专题");
                // Only this case sets red; the layout colour is restored before the switch for
                // recycled views.
                tag.setTextColor(context.getResources().getColor(R.color.tag_red));
                break;
            // isForViewType admits only the three codes, so this label appears only if convert is
            // given an item this delegate did not claim.
            default:
                tag.setText("未知");
                break;
        }
    }
}
