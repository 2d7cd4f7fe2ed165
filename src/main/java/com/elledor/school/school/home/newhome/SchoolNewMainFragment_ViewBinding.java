/*
 * Binds views from an inflated layout onto the fields of a SchoolNewMainFragment and sends taps on
 * twelve of them to that fragment's onClick. The constructor looks up each view by id in the given
 * root, casts it where the field needs a type, stores it on the target, and attaches a debouncing
 * listener to each clickable view. It also keeps its own reference to every clickable view. unbind
 * undoes all of this once: it nulls the target's fields, detaches every listener and drops every
 * reference, and any later call throws.
 */
package com.elledor.school.school.home.newhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.webtv.commonlib.utils.view.gridviewpager.GridViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolNewMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set by the constructor and nulled by unbind, so a null
   * here is how unbind recognises that bindings were already cleared.
   */
  private SchoolNewMainFragment target;

  /**
   * Raw view kept beside target.reporterCover, because unbind nulls the fragment's fields before
   * it removes the listeners and still needs a handle to this view.
   */
  private View reporterCoverView;

  private View reporterSignView;

  private View highlightCoverView;

  /**
   * Views from here down are bound only for their click handler and have no field on the fragment,
   * so these references are the only way unbind can reach them to detach their listeners.
   */
  private View cameraButton;

  private View scanButton;

  private View searchButton;

  private View highlightMoreButton;

  private View columnMoreButton;

  private View reporterMoreButton;

  private View vlogMoreButton;

  private View liveMoreButton;

  private View backButton;

  /**
   * Must run on the UI thread with source as the root of the fragment's layout; a missing id or a
   * view of the wrong class fails with an exception whose message includes the description string
   * given to each lookup.
   */
  @UiThread
  public SchoolNewMainFragment_ViewBinding(final SchoolNewMainFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that gets a listener, since each needs the untyped
    // view for the listener and the stored reference as well as the cast for the field.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.highlightLayout = Utils.findRequiredViewAsType(source, R.id.highlight_layout, "field 'highlightLayout'", RelativeLayout.class);
    target.highlightRecycler = Utils.findRequiredViewAsType(source, R.id.highlight_recycler, "field 'highlightRecycler'", RecyclerView.class);
    target.highlightContent = Utils.findRequiredViewAsType(source, R.id.highlight_content, "field 'highlightContent'", RelativeLayout.class);
    target.columnLayout = Utils.findRequiredViewAsType(source, R.id.column_layout, "field 'columnLayout'", RelativeLayout.class);
    // Looked up untyped and cast in a second step, because the same instance is also kept in
    // reporterCoverView and given a listener.
    view = Utils.findRequiredView(source, R.id.reporter_cover, "field 'reporterCover' and method 'onClick'");
    target.reporterCover = Utils.castView(view, R.id.reporter_cover, "field 'reporterCover'", RoundedImageView.class);
    reporterCoverView = view;
    // The anonymous listener captures the final target parameter, so the view holds a path back to
    // the fragment until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call this one method with the tapped view, so onClick has to tell
        // the sources apart from the view it receives.
        target.onClick(v);
      }
    });
    target.reporterTag = Utils.findRequiredViewAsType(source, R.id.reporter_tag, "field 'reporterTag'", ImageView.class);
    target.reporterNum = Utils.findRequiredViewAsType(source, R.id.reporter_num, "field 'reporterNum'", TextView.class);
    target.reporterTitle = Utils.findRequiredViewAsType(source, R.id.reporter_title, "field 'reporterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reporter_sign, "field 'reporterSign' and method 'onClick'");
    target.reporterSign = Utils.castView(view, R.id.reporter_sign, "field 'reporterSign'", TextView.class);
    reporterSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.reporterAddress = Utils.findRequiredViewAsType(source, R.id.reporter_address, "field 'reporterAddress'", TextView.class);
    target.reporterDate = Utils.findRequiredViewAsType(source, R.id.reporter_date, "field 'reporterDate'", TextView.class);
    target.reporterLayout = Utils.findRequiredViewAsType(source, R.id.reporter_layout, "field 'reporterLayout'", LinearLayout.class);
    target.vlogLayout = Utils.findRequiredViewAsType(source, R.id.vlog_layout, "field 'vlogLayout'", RelativeLayout.class);
    // RecyclerCoverFlow has no import, so the name resolves to a class in this same package.
    target.vlogCoverflow = Utils.findRequiredViewAsType(source, R.id.vlog_coverflow, "field 'vlogCoverflow'", RecyclerCoverFlow.class);
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", RelativeLayout.class);
    target.liveRecycler = Utils.findRequiredViewAsType(source, R.id.live_recycler, "field 'liveRecycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.highlight_cover, "field 'highlightCover' and method 'onClick'");
    target.highlightCover = Utils.castView(view, R.id.highlight_cover, "field 'highlightCover'", ImageView.class);
    highlightCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.highlightTitle = Utils.findRequiredViewAsType(source, R.id.highlight_title, "field 'highlightTitle'", TextView.class);
    // Bound with the untyped lookup, so any View subclass at vlog_divider is accepted and no cast
    // can fail here.
    target.divider = Utils.findRequiredView(source, R.id.vlog_divider, "field 'divider'");
    target.vlogTitle = Utils.findRequiredViewAsType(source, R.id.vlog_title, "field 'vlogTitle'", TextView.class);
    target.schoolLayout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'schoolLayout'", CardView.class);
    target.mPointLayout = Utils.findRequiredViewAsType(source, R.id.point_layout, "field 'mPointLayout'", LinearLayout.class);
    target.schoolNavigation = Utils.findRequiredViewAsType(source, R.id.school_navigation, "field 'schoolNavigation'", GridViewPager.class);
    // Camera and the views after it are only looked up and given listeners, with no fragment
    // field, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.camera, "method 'onClick'");
    cameraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'onClick'");
    scanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.highlight_more, "method 'onClick'");
    highlightMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.column_more, "method 'onClick'");
    columnMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reporter_more, "method 'onClick'");
    reporterMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vlog_more, "method 'onClick'");
    vlogMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_more, "method 'onClick'");
    liveMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back button is the last binding; every field the fragment expects has been set by this
    // point, before any of these listeners can fire.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override unbind have to call this version, or the fragment fields and
   * listeners bound here stay in place.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Local copy lets the member be cleared first while the fragment's fields can still be nulled
    // through it.
    SchoolNewMainFragment target = this.target;
    // A second call finds target already null and throws, so unbind works once per binding
    // instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so an exception part way through still leaves this
    // binding marked as cleared.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object lives on; any later use of these fields before a new binding gives null.
    target.banner = null;
    target.highlightLayout = null;
    target.highlightRecycler = null;
    target.highlightContent = null;
    target.columnLayout = null;
    target.reporterCover = null;
    target.reporterTag = null;
    target.reporterNum = null;
    target.reporterTitle = null;
    target.reporterSign = null;
    target.reporterAddress = null;
    target.reporterDate = null;
    target.reporterLayout = null;
    target.vlogLayout = null;
    target.vlogCoverflow = null;
    target.liveLayout = null;
    target.liveRecycler = null;
    target.refresh = null;
    target.loadMask = null;
    target.highlightCover = null;
    target.highlightTitle = null;
    target.divider = null;
    target.vlogTitle = null;
    target.schoolLayout = null;
    target.mPointLayout = null;
    target.schoolNavigation = null;

    // Each listener is removed before its reference is dropped; without this the views would keep
    // listeners that capture the fragment, and taps could still reach onClick after unbinding.
    reporterCoverView.setOnClickListener(null);
    reporterCoverView = null;
    reporterSignView.setOnClickListener(null);
    reporterSignView = null;
    highlightCoverView.setOnClickListener(null);
    highlightCoverView = null;
    cameraButton.setOnClickListener(null);
    cameraButton = null;
    scanButton.setOnClickListener(null);
    scanButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
    highlightMoreButton.setOnClickListener(null);
    highlightMoreButton = null;
    columnMoreButton.setOnClickListener(null);
    columnMoreButton = null;
    reporterMoreButton.setOnClickListener(null);
    reporterMoreButton = null;
    vlogMoreButton.setOnClickListener(null);
    vlogMoreButton = null;
    liveMoreButton.setOnClickListener(null);
    liveMoreButton = null;
    // The back button is detached last; after this the binding holds no references, and a new
    // instance is needed to bind again.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
