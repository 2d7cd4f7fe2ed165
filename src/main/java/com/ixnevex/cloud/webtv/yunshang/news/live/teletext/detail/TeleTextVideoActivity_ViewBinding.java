/*
 * Binds the views of the video teletext screen into fields of a TeleTextVideoActivity and later
 * clears them. The constructor finds each view by id in the given root and stores it on the target
 * with the requested type. unbind drops the target and nulls each of those fields, and it may run
 * only once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.heartLayout.PeriscopeLayout;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Binds a smaller set than the teletext activity's binding. It has no foreshow, toolbar or app bar
 * views, but adds an expand/collapse image and a video tips label.
 */
public class TeleTextVideoActivity_ViewBinding<T extends TeleTextVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeleTextVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw IllegalStateException
    // naming the quoted field, so the layout must contain every id below.
    target.editbar = Utils.findRequiredViewAsType(source, R.id.editbar, "field 'editbar'", EditBar.class);
    // Here video_player must be a QYVideoPlayer, not the SimpleGSYVideoPlayer that the other
    // binding expects.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", QYVideoPlayer.class);
    target.advCover = Utils.findRequiredViewAsType(source, R.id.adv_cover, "field 'advCover'", ImageView.class);
    target.advClose = Utils.findRequiredViewAsType(source, R.id.adv_close, "field 'advClose'", ImageView.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'advLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    target.teletextVp = Utils.findRequiredViewAsType(source, R.id.teletext_vp, "field 'teletextVp'", ViewPager.class);
    target.memberSendGood = Utils.findRequiredViewAsType(source, R.id.member_send_good, "field 'memberSendGood'", TextView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", PeriscopeLayout.class);
    target.heartView = Utils.findRequiredViewAsType(source, R.id.heart_view, "field 'heartView'", RelativeLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", ImageView.class);
    target.videoTips = Utils.findRequiredViewAsType(source, R.id.video_tips, "field 'videoTips'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  /**
   * As CallSuper requires, subclasses that override this must call it, or these fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editbar = null;
    target.videoPlayer = null;
    target.advCover = null;
    target.advClose = null;
    target.advLayout = null;
    target.tabLayout = null;
    target.shareBtn = null;
    target.teletextVp = null;
    target.memberSendGood = null;
    target.praiseNum = null;
    target.heartLayout = null;
    target.heartView = null;
    target.loadMask = null;
    target.expandCollapse = null;
    target.videoTips = null;
    target.tips = null;
  }
}
