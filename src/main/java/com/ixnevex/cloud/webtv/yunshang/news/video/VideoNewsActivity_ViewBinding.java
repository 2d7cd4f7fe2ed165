/*
 * Binds the views of a VideoNewsActivity layout into the activity's fields, then clears them
 * again. The constructor looks up each view by id inside the given source view and casts it to the
 * field's type. unbind nulls the same seven fields and drops the target, so each binding can be
 * unbound only once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.GoldCoinTimeView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;

public class VideoNewsActivity_ViewBinding<T extends VideoNewsActivity> implements Unbinder {
	/**
	 * The activity being bound. It is set to null by unbind, which is how a second unbind is
	 * detected.
	 */
	protected T target;

	@UiThread
	public VideoNewsActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Every lookup is required. If source has no view with this id, or the view has another
		// type, ButterKnife fails with a message that names the field given here.
		target.editbar = Utils.findRequiredViewAsType(source, R.id.editbar, "field 'editbar'", EditBar.class);
		target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", QYVideoPlayer.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
		target.coinTimeView = Utils.findRequiredViewAsType(source, R.id.coin_time_view, "field 'coinTimeView'", GoldCoinTimeView.class);
		target.coinLayout = Utils.findRequiredViewAsType(source, R.id.coin_layout, "field 'coinLayout'", CardView.class);
		target.coinLoginTips = Utils.findRequiredViewAsType(source, R.id.coin_login_tips, "field 'coinLoginTips'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call finds target already null and throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.editbar = null;
		target.videoPlayer = null;
		target.recyclerView = null;
		target.loadMask = null;
		target.coinTimeView = null;
		target.coinLayout = null;
		target.coinLoginTips = null;

		// This is cleared last, after the activity's fields, so the guard above only trips once
		// every field has been released.
		this.target = null;
	}
}
