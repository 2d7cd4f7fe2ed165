/*
 * Binds type "4" rows with newsStyle 2 to the grouped advert layout. convert sets the title and
 * loads the cover from the URL returned by ImageUrlUtils.CutImageUrl. Only the layout id and the
 * style value differ from the style-1 advert delegate.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemAdvGroup implements ItemViewDelegate<GlobalNewsBean> {

	private Context context;

	public ItemAdvGroup(Context context) {
		this.context = context;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_newslist_advgroup;
	}

	@Override
	public boolean isForViewType(GlobalNewsBean item, int position) {
		// Style 2 keeps this delegate apart from the style 0 and style 1 delegates of the same
		// type "4"; a null type yields false rather than an exception.
		return "4".equals(item.getType()) && item.getNewsStyle() == 2;
	}

	@Override
	public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
		TextView mTitle = (TextView) holder.getView(R.id.title);
		mTitle.setText(globalNewsBean.getTitle());

		final RoundAngleImageView mCover = (RoundAngleImageView) holder.getView(R.id.cover);
		// Glide's into on the holder's cover view replaces any load still pending for the previous
		// item bound to this recycled row.
		Glide.with(context)
				.load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
				.apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
				.into(mCover);
	}

}
