/*
 * Wires the widgets of the news detail activity's layout into that activity's fields with
 * ButterKnife, and clears them again. The constructor looks up 32 views by resource id and stores
 * each in the matching field of the activity. unbind sets the same 32 fields back to null and
 * drops the held activity. Every lookup is required, so binding must happen after the layout is in
 * place, and unbind may run only once per binding object.
 */
package com.elledor.webtv.module_news.news.normal;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.commonlib.utils.coin.GoldCoinTimeView;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.video.normalvideo.QYVideoPlayer2;
import com.elledor.webtv.module_news.utils.MyLoadingLayout;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Implements Unbinder so the owner can release all of these view references through a single
 * unbind call.
 */
public class NormalNewsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views. It is non-null from construction until unbind,
   * and a null value afterwards marks this binding as already cleared.
   */
  private NormalNewsActivity target;

  /**
   * Binds against the window's decor view, so the whole window hierarchy is searched. If this runs
   * before the content view exists, the required lookups below fail.
   */
  @UiThread
  public NormalNewsActivity_ViewBinding(NormalNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view to search, so the same bindings can run against any view tree that
   * holds these ids.
   */
  @UiThread
  public NormalNewsActivity_ViewBinding(NormalNewsActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source, checks and casts it to the given class, and
    // throws if the id is absent or the type differs. The quoted field text only goes into that
    // error message, and one missing id aborts the whole binding.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publish_date, "field 'publishDate'", TextView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", TextView.class);
    target.topAdv = Utils.findRequiredViewAsType(source, R.id.top_adv, "field 'topAdv'", SimpleBannerView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    // The video player, banners, edit bar and coin timer are custom widget classes, so the layout
    // must declare these exact types under these ids or the cast check fails.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", QYVideoPlayer2.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", LinearLayout.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", RelativeLayout.class);
    target.shareTxt = Utils.findRequiredViewAsType(source, R.id.share_txt, "field 'shareTxt'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareCircle = Utils.findRequiredViewAsType(source, R.id.share_circle, "field 'shareCircle'", TextView.class);
    target.shareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQq'", TextView.class);
    target.extendRv = Utils.findRequiredViewAsType(source, R.id.extend_rv, "field 'extendRv'", RecyclerView.class);
    target.extendLayout = Utils.findRequiredViewAsType(source, R.id.extend_layout, "field 'extendLayout'", LinearLayout.class);
    target.commentLv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'commentLv'", RecyclerView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", MyLoadingLayout.class);
    target.bottombar = Utils.findRequiredViewAsType(source, R.id.bottombar, "field 'bottombar'", EditBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.commentMask = Utils.findRequiredViewAsType(source, R.id.comment_mask, "field 'commentMask'", LoadingLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.originWriter = Utils.findRequiredViewAsType(source, R.id.origin_writer, "field 'originWriter'", TextView.class);
    target.coinTimeView = Utils.findRequiredViewAsType(source, R.id.coin_time_view, "field 'coinTimeView'", GoldCoinTimeView.class);
    target.coinLayout = Utils.findRequiredViewAsType(source, R.id.coin_layout, "field 'coinLayout'", CardView.class);
    target.coinLoginTips = Utils.findRequiredViewAsType(source, R.id.coin_login_tips, "field 'coinLoginTips'", ImageView.class);
    target.bottomAdvLayout = Utils.findRequiredViewAsType(source, R.id.bottom_adv_layout, "field 'bottomAdvLayout'", RelativeLayout.class);
    // The field otherbottomAdv is paired with the id bottom_adv_other rather than a name-matched
    // id, so renaming either side must keep this pairing.
    target.otherbottomAdv = Utils.findRequiredViewAsType(source, R.id.bottom_adv_other, "field 'otherbottomAdv'", RelativeLayout.class);
    target.bottomAdv = Utils.findRequiredViewAsType(source, R.id.bottom_adv, "field 'bottomAdv'", SimpleBannerView.class);
    target.originTag = Utils.findRequiredViewAsType(source, R.id.origin_tag, "field 'originTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalNewsActivity target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every bound field so the activity no longer references the views; code that reads
    // these fields after unbind sees null.
    target.title = null;
    target.publishDate = null;
    target.scan = null;
    target.topAdv = null;
    target.summary = null;
    target.videoPlayer = null;
    target.webview = null;
    target.webLayout = null;
    target.praiseNum = null;
    target.praiseLayout = null;
    target.shareTxt = null;
    target.shareWechat = null;
    target.shareCircle = null;
    target.shareQq = null;
    target.extendRv = null;
    target.extendLayout = null;
    target.commentLv = null;
    target.more = null;
    target.commentLayout = null;
    target.loadMask = null;
    target.bottombar = null;
    target.scrollView = null;
    target.commentMask = null;
    target.toolbar = null;
    target.originWriter = null;
    target.coinTimeView = null;
    target.coinLayout = null;
    target.coinLoginTips = null;
    target.bottomAdvLayout = null;
    target.otherbottomAdv = null;
    target.bottomAdv = null;
    target.originTag = null;
  }
}
