/*
 * Binds union rows of type "11", "12" or "13" into item_newslist_union: the title, a hidden video
 * tag, the cover, and a text tag chosen from the type. isForViewType and the switch in convert
 * list the same three codes, so adding a code means changing both.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 展示联合（镇街,行局,专题）Bean
 */

public class ItemUnionList implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemUnionList(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int position) {
        // Each comparison calls equals on the literal, so a null type matches none of the three.
        return "11".equals(globalNewsBean.getType()) || "12".equals(globalNewsBean.getType()) || "13".equals(globalNewsBean.getType());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_union;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {

        // 标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        //隐藏视频标识
        holder.getView(R.id.video_tag).setVisibility(View.GONE);
        // 头部图片
        ImageView cover = (ImageView) holder.getView(R.id.cover);
        // The cover is trimmed through CutImageUrl and uses the large default drawable.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default, 4))
                .into(cover);
        //新增tag
        TextView tag = (TextView) holder.getView(R.id.tag);
        // "11" maps to 镇街, "12" to 行局 and "13" to 专题. The "未知" default is reached only if convert
        // gets a row that isForViewType would reject; a null type would throw here.
        switch (globalNewsBean.getType()) {
            case "11":
                tag.setText("镇街");
                break;
            case "12":
                tag.setText("行局");
                break;
            case "13":
                tag.setText("专题");
                break;
            default:
                tag.setText("未知");
                break;
        }
    }
}
