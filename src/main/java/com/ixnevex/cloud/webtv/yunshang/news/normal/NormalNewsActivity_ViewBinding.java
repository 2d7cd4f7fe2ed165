/*
 * Binds the views of the normal news detail screen to fields of a NormalNewsActivity and releases
 * them again. The constructor finds every view by resource id inside the given source view and
 * assigns it, cast to its declared type, to the matching target field. unbind clears the same
 * fields. The two must be used in that order, and unbind may run only once for each binding.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velravex.bannerview.view.SimpleBannerView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.GoldCoinTimeView;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.MyLoadingLayout;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.video.normalvideo.QYVideoPlayer2;
import com.weavey.loading.lib.LoadingLayout;

public class NormalNewsActivity_ViewBinding<T extends NormalNewsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released.
   */
  protected T target;

  @UiThread
  public NormalNewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each line pairs one resource id with one field of the activity. Adding a field means adding
    // a line here and a matching null assignment in unbind.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publish_date, "field 'publishDate'", TextView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", TextView.class);
    // The declared class in each lookup must match the field's type in the activity and the view
    // in the layout, for example SimpleBannerView for topAdv.
    target.topAdv = Utils.findRequiredViewAsType(source, R.id.top_adv, "field 'topAdv'", SimpleBannerView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", QYVideoPlayer2.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", LinearLayout.class);
    target.bottomAdv = Utils.findRequiredViewAsType(source, R.id.bottom_adv, "field 'bottomAdv'", RelativeLayout.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", RelativeLayout.class);
    target.shareTxt = Utils.findRequiredViewAsType(source, R.id.share_txt, "field 'shareTxt'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareCircle = Utils.findRequiredViewAsType(source, R.id.share_circle, "field 'shareCircle'", TextView.class);
    target.shareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQq'", TextView.class);
    target.extendLv = Utils.findRequiredViewAsType(source, R.id.extend_lv, "field 'extendLv'", MyListView.class);
    target.extendLayout = Utils.findRequiredViewAsType(source, R.id.extend_layout, "field 'extendLayout'", LinearLayout.class);
    // commentLv is bound as a RecyclerView while extendLv uses MyListView, so each list needs an
    // adapter of the matching kind.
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
    target.advCover = Utils.findRequiredViewAsType(source, R.id.adv_cover, "field 'advCover'", ImageView.class);
    target.advTitle = Utils.findRequiredViewAsType(source, R.id.adv_title, "field 'advTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of passing silently, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These lines must cover the same fields as the constructor; a field left out would keep its
    // view after unbinding.
    target.title = null;
    target.publishDate = null;
    target.scan = null;
    target.topAdv = null;
    target.summary = null;
    target.videoPlayer = null;
    target.webview = null;
    target.webLayout = null;
    target.bottomAdv = null;
    target.praiseNum = null;
    target.praiseLayout = null;
    target.shareTxt = null;
    target.shareWechat = null;
    target.shareCircle = null;
    target.shareQq = null;
    target.extendLv = null;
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
    target.advCover = null;
    target.advTitle = null;

    // Dropping the target reference is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
