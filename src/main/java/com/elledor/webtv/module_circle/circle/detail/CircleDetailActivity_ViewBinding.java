/*
 * Connects the view fields of CircleDetailActivity to the views in its layout, and later clears
 * them, using Butter Knife's Unbinder contract. The one-argument constructor searches under the
 * activity window's decor view. The two-argument constructor searches under any root it is given.
 * Each field comes from Utils.findRequiredViewAsType, which needs the id to exist under the root
 * and the view to have the stated type. unbind may run only once, and afterwards every bound field
 * on the activity is null.
 */
package com.elledor.webtv.module_circle.circle.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elledor.webtv.commonlib.utils.view.NineGridLayout.NineLayout;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.module_circle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Setting it to null is how a second unbind call is detected.
   */
  private CircleDetailActivity target;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // The decor view is the root of the whole window, so every view set by setContentView can be
    // found. This constructor must therefore run after the content view is set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. The quoted text names
    // the field in the exception thrown when the id is missing or the view has another type.
    // Target fields must be reachable from this package and match these types.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.editbar = Utils.findRequiredViewAsType(source, R.id.editbar, "field 'editbar'", EditBar.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    // The field publishDate is bound to R.id.date, so the field name and the id differ. Renaming
    // that id in the layout means changing this line too.
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'publishDate'", TextView.class);
    target.scanNum = Utils.findRequiredViewAsType(source, R.id.scan_num, "field 'scanNum'", TextView.class);
    target.toChat = Utils.findRequiredViewAsType(source, R.id.to_chat, "field 'toChat'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.nineLayout = Utils.findRequiredViewAsType(source, R.id.nine_layout, "field 'nineLayout'", NineLayout.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", RelativeLayout.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.praiseImg = Utils.findRequiredViewAsType(source, R.id.praise_img, "field 'praiseImg'", ImageView.class);
    target.praiseTxt = Utils.findRequiredViewAsType(source, R.id.praise_txt, "field 'praiseTxt'", TextView.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", RelativeLayout.class);
    target.praiseContent = Utils.findRequiredViewAsType(source, R.id.praise_content, "field 'praiseContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // loadMask and refresh come from the LoadingLayout and SmartRefreshLayout libraries. Changing
    // these widgets in the layout requires changing these classes to match.
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.videoTag = Utils.findRequiredViewAsType(source, R.id.video_tag, "field 'videoTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the field can be cleared first. Any later unbind call then
    // sees null and throws.
    CircleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Code that touches these
    // fields after unbind gets null.
    target.title = null;
    target.editbar = null;
    target.headIcon = null;
    target.nickName = null;
    target.publishDate = null;
    target.scanNum = null;
    target.toChat = null;
    target.mContent = null;
    target.nineLayout = null;
    target.typeLayout = null;
    target.location = null;
    target.praiseImg = null;
    target.praiseTxt = null;
    target.praiseLayout = null;
    target.praiseContent = null;
    target.recyclerView = null;
    target.commentLayout = null;
    target.scrollview = null;
    target.loadMask = null;
    target.refresh = null;
    target.commentNum = null;
    target.more = null;
    target.rootLayout = null;
    target.videoCover = null;
    target.videoLayout = null;
    target.backBtn = null;
    target.videoTag = null;
  }
}
