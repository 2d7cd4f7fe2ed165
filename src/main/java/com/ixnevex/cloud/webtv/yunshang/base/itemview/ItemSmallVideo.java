/*
 * Binds items of type "7" to a small-video row that shows only a title and a cover image. The
 * adapter picks this delegate through isForViewType. convert then sets the title and loads the
 * cover with Glide, using the video default drawable where the other delegates use the large cover
 * one.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemSmallVideo implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemSmallVideo(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int i) {
        if ("7".equals(globalNewsBean.getType())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_smallvideo;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int i) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());

        RoundAngleImageView cover = holder.getView(R.id.cover);

        // The cover URL is loaded as given, without the ImageUrlUtils step that the picture
        // delegates apply.
        Glide.with(context)
                .load(globalNewsBean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_video_default, R.drawable.cover_video_default))
                .into(cover);
    }
}
