/*
 * Binds the views of the teletext detail screen into fields of a TeleTextActivity and later clears
 * them. The constructor looks up each view by resource id in the given root view and stores it on
 * the target, cast to that field's type. unbind drops the target and nulls each of those fields.
 * The constructor must run after the layout holding all these ids is in place, and unbind may run
 * only once per binding, so the two form a single bind-then-release cycle over one activity
 * instance.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.heartLayout.PeriscopeLayout;
import com.ixnevex.cloud.webtv.yunshang.view.player.SimpleGSYVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Typed on any TeleTextActivity subtype, so one binding serves subclasses too. Implementing
 * ButterKnife's Unbinder lets the owner release every view through a single unbind call.
 */
public class TeleTextActivity_ViewBinding<T extends TeleTextActivity> implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and then uses that null to detect a second call.
   */
  protected T target;

  @UiThread
  public TeleTextActivity_ViewBinding(T target, View source) {
    // Stored before the lookups so that unbind can later reach the same instance.
    this.target = target;

    // A lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the requested class, so every id below must exist in the
    // layout. The order of the lookups does not matter, since no lookup reads an earlier one.
    target.editbar = Utils.findRequiredViewAsType(source, R.id.editbar, "field 'editbar'", EditBar.class);
    target.foreshowCover = Utils.findRequiredViewAsType(source, R.id.foreshow_cover, "field 'foreshowCover'", ImageView.class);
    target.foreshowTip = Utils.findRequiredViewAsType(source, R.id.foreshow_tip, "field 'foreshowTip'", TextView.class);
    target.foreshowTime = Utils.findRequiredViewAsType(source, R.id.foreshow_time, "field 'foreshowTime'", TextView.class);
    target.foreshowTipBtn = Utils.findRequiredViewAsType(source, R.id.foreshow_tipBtn, "field 'foreshowTipBtn'", ToggleButton.class);
    target.foreshowTitle = Utils.findRequiredViewAsType(source, R.id.foreshow_title, "field 'foreshowTitle'", TextView.class);
    target.foreshowLayout = Utils.findRequiredViewAsType(source, R.id.foreshow_layout, "field 'foreshowLayout'", RelativeLayout.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    // The player is bound as SimpleGSYVideoPlayer, so the layout's video_player must be that class
    // or a subclass. The video activity's binding expects a different player type for the same id.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SimpleGSYVideoPlayer.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.advCover = Utils.findRequiredViewAsType(source, R.id.adv_cover, "field 'advCover'", ImageView.class);
    target.advClose = Utils.findRequiredViewAsType(source, R.id.adv_close, "field 'advClose'", ImageView.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'advLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.personNum = Utils.findRequiredViewAsType(source, R.id.person_num, "field 'personNum'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    target.teletextVp = Utils.findRequiredViewAsType(source, R.id.teletext_vp, "field 'teletextVp'", ViewPager.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.memberSendGood = Utils.findRequiredViewAsType(source, R.id.member_send_good, "field 'memberSendGood'", TextView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", PeriscopeLayout.class);
    target.heartView = Utils.findRequiredViewAsType(source, R.id.heart_view, "field 'heartView'", RelativeLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.menuRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_recyclerView, "field 'menuRecyclerView'", RecyclerView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  /**
   * Annotated CallSuper, so a subclass that overrides it must call this version or these fields
   * are never cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer keeps the activity reachable.
    this.target = null;

    // Nulling each bound field drops the activity's references into the view tree. Code that reads
    // these fields after unbind will get null.
    target.editbar = null;
    target.foreshowCover = null;
    target.foreshowTip = null;
    target.foreshowTime = null;
    target.foreshowTipBtn = null;
    target.foreshowTitle = null;
    target.foreshowLayout = null;
    target.cover = null;
    target.imageLayout = null;
    target.videoPlayer = null;
    target.videoLayout = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.advCover = null;
    target.advClose = null;
    target.advLayout = null;
    target.tabLayout = null;
    target.personNum = null;
    target.shareBtn = null;
    target.teletextVp = null;
    target.coordinatorLayout = null;
    target.memberSendGood = null;
    target.praiseNum = null;
    target.heartLayout = null;
    target.heartView = null;
    target.loadMask = null;
    target.menuRecyclerView = null;
    target.tips = null;
  }
}
