/*
 * Binds the views of TeleTextVideoActivity's layout to its fields and clears them again under
 * ButterKnife's Unbinder contract. The one-argument constructor searches the activity's window
 * decor view. The two-argument one searches any given root and fills each field from its layout
 * id. unbind clears every bound field, and a second call throws.
 */
package com.elledor.webtv.module_live.teletext.detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.commonlib.utils.heartLayout.PeriscopeLayout;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.video.detailvideo.QYVideoPlayer;
import com.elledor.webtv.module_live.R;
import com.weavey.loading.lib.LoadingLayout;

public class TeleTextVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as cleared.
   */
  private TeleTextVideoActivity target;

  @UiThread
  public TeleTextVideoActivity_ViewBinding(TeleTextVideoActivity target) {
    // The decor view is the window's root, so the whole content layout is searched; the content
    // view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeleTextVideoActivity_ViewBinding(TeleTextVideoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws IllegalStateException
    // naming the field from the quoted text, so layout ids and field types must match.
    target.editbar = Utils.findRequiredViewAsType(source, R.id.editbar, "field 'editbar'", EditBar.class);
    // The layout must declare QYVideoPlayer itself here, not a generic video view, or the typed
    // lookup fails.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", QYVideoPlayer.class);
    target.advCover = Utils.findRequiredViewAsType(source, R.id.adv_cover, "field 'advCover'", ImageView.class);
    target.advClose = Utils.findRequiredViewAsType(source, R.id.adv_close, "field 'advClose'", ImageView.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'advLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    target.teletextVp = Utils.findRequiredViewAsType(source, R.id.teletext_vp, "field 'teletextVp'", ViewPager.class);
    target.memberSendGood = Utils.findRequiredViewAsType(source, R.id.member_send_good, "field 'memberSendGood'", TextView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
    // heartLayout must be a PeriscopeLayout, while heartView next to it is a plain RelativeLayout.
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", PeriscopeLayout.class);
    target.heartView = Utils.findRequiredViewAsType(source, R.id.heart_view, "field 'heartView'", RelativeLayout.class);
    // loadMask must be the library LoadingLayout class.
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", ImageView.class);
    target.videoTips = Utils.findRequiredViewAsType(source, R.id.video_tips, "field 'videoTips'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.foreshowCover = Utils.findRequiredViewAsType(source, R.id.foreshow_cover, "field 'foreshowCover'", ImageView.class);
    target.foreshowTip = Utils.findRequiredViewAsType(source, R.id.foreshow_tip, "field 'foreshowTip'", TextView.class);
    target.foreshowTime = Utils.findRequiredViewAsType(source, R.id.foreshow_time, "field 'foreshowTime'", TextView.class);
    target.foreshowTipBtn = Utils.findRequiredViewAsType(source, R.id.foreshow_tipBtn, "field 'foreshowTipBtn'", ToggleButton.class);
    target.foreshowTitle = Utils.findRequiredViewAsType(source, R.id.foreshow_title, "field 'foreshowTitle'", TextView.class);
    target.foreshowLayout = Utils.findRequiredViewAsType(source, R.id.foreshow_layout, "field 'foreshowLayout'", RelativeLayout.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
    // indexLayout is bound from the video_layout id, so renaming either the field or the id means
    // keeping this pairing in step.
    target.indexLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'indexLayout'", RelativeLayout.class);
    target.textLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'textLayout'", RelativeLayout.class);
    // indexView, unlike indexLayout, comes from index_view.
    target.indexView = Utils.findRequiredViewAsType(source, R.id.index_view, "field 'indexView'", ImageView.class);
    target.shopLayout = Utils.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", CardView.class);
    // shopCover and saleOut need RoundedImageView in the layout, not a plain ImageView.
    target.shopCover = Utils.findRequiredViewAsType(source, R.id.shop_cover, "field 'shopCover'", RoundedImageView.class);
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'shopTitle'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.exchangeBtn = Utils.findRequiredViewAsType(source, R.id.exchange_btn, "field 'exchangeBtn'", ImageView.class);
    target.saleOut = Utils.findRequiredViewAsType(source, R.id.sale_out, "field 'saleOut'", RoundedImageView.class);
    // playBtn comes from the foreshow_play_btn id and must be an ImageButton.
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.foreshow_play_btn, "field 'playBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below still has a target.
    TeleTextVideoActivity target = this.target;
    // Guards against a double unbind, since target is null only after an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first drops this binding's reference to the activity.
    this.target = null;

    // Every field set in the constructor is nulled here, so views stop being reachable through the
    // activity; each field added above needs a matching line.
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
    target.foreshowCover = null;
    target.foreshowTip = null;
    target.foreshowTime = null;
    target.foreshowTipBtn = null;
    target.foreshowTitle = null;
    target.foreshowLayout = null;
    target.cover = null;
    target.imageLayout = null;
    target.indexLayout = null;
    target.textLayout = null;
    target.indexView = null;
    target.shopLayout = null;
    target.shopCover = null;
    target.shopTitle = null;
    target.score = null;
    target.exchangeBtn = null;
    target.saleOut = null;
    target.playBtn = null;
  }
}
