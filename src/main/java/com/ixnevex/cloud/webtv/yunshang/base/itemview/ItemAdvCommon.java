/*
 * Binds type "4" rows whose newsStyle is 1 to the common advert layout, setting the title and
 * loading the cover through ImageUrlUtils.CutImageUrl. It is one of three newsStyle-split
 * delegates for type "4". Each claims a single style value (0, 1 or 2), so at most one of them
 * matches a row.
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

public class ItemAdvCommon implements ItemViewDelegate<GlobalNewsBean> {

	private Context context;

	public ItemAdvCommon(Context context) {
		this.context = context;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_newslist_advcommon;
	}

	@Override
	public boolean isForViewType(GlobalNewsBean item, int position) {
		// The literal-first equals returns false for a null type instead of throwing.
		return "4".equals(item.getType()) && item.getNewsStyle() == 1;
	}

	@Override
	public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
		TextView mTitle = (TextView) holder.getView(R.id.title);
		mTitle.setText(globalNewsBean.getTitle());

		final RoundAngleImageView mCover = (RoundAngleImageView) holder.getView(R.id.cover);
		// The cover URL is passed through CutImageUrl before loading, and the same large default
		// drawable is given for both option arguments.
		Glide.with(context)
				.load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
				.apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
				.into(mCover);
	}

}
