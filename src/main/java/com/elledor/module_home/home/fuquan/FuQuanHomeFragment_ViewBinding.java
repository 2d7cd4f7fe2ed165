/*
 * Wires a FuQuanHomeFragment to its layout, assigning eight views to fields and routing clicks
 * from both the message and search buttons to the fragment's single onClick. The click listeners
 * are debounced, so near-simultaneous clicks are not delivered twice. The two clickable views are
 * kept in fields of their own so that unbind can detach their listeners. unbind may run only once,
 * and it clears everything the constructor set.
 */
package com.elledor.module_home.home.fuquan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.module_home.R;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class FuQuanHomeFragment_ViewBinding implements Unbinder {
  private FuQuanHomeFragment target;

  /**
   * Same view as target.messageBtn, kept here because unbind nulls the fragment field before it
   * detaches the listener.
   */
  private View messageBtnView;

  /**
   * The search button has no fragment field, so this is the only reference unbind can use to
   * detach its listener.
   */
  private View searchBtnView;

  @UiThread
  public FuQuanHomeFragment_ViewBinding(final FuQuanHomeFragment target, View source) {
    this.target = target;

    target.titleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'titleImg'", ResizableImageView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ResizableImageView.class);
    View view;
    // Looked up as a plain View so the listener can be attached, then cast; the cast fails if the
    // layout element is not a TextView.
    view = Utils.findRequiredView(source, R.id.message_btn, "field 'messageBtn' and method 'onClick'");
    target.messageBtn = Utils.castView(view, R.id.message_btn, "field 'messageBtn'", TextView.class);
    messageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons share this handler, so onClick must tell them apart by the view passed in.
        target.onClick(v);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.headerBg = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'headerBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FuQuanHomeFragment target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleImg = null;
    target.titleLogo = null;
    target.messageBtn = null;
    target.recycleView = null;
    target.refresh = null;
    target.loadMask = null;
    target.rootView = null;
    target.headerBg = null;

    // Removing the listeners stops the views from referencing the fragment through the anonymous
    // listener objects.
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
