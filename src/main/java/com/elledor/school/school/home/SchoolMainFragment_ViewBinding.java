/*
 * Connects the layout of the school home screen to SchoolMainFragment. The constructor looks up
 * each view by id in the given root, casts it and stores it in a field of the fragment. It also
 * gives eight views a debounced click listener that forwards every click to the fragment's
 * onClick, and keeps those eight views in this object's own fields so unbind can detach their
 * listeners later. The constructor runs on the UI thread after the layout is inflated, and unbind
 * must run only once before the views are discarded, since a second call throws.
 */
package com.elledor.school.school.home;

import android.view.View;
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
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.school.R;
import com.elledor.webtv.commonlib.utils.view.gridviewpager.GridViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind clears it, and unbind's null
   * check on it detects a repeated call.
   */
  private SchoolMainFragment target;

  /**
   * Each view* field holds a view that got a click listener and is kept only so unbind can remove
   * that listener. The fragment has no fields for back_btn and search_bar, so these are the only
   * references this class keeps to them.
   */
  private View viewHighlightMore;

  private View viewSchoolMore;

  private View viewReporterMore;

  private View viewReporterCover;

  private View viewVlogMore;

  private View viewLiveMore;

  private View viewBackBtn;

  private View viewSearchBar;

  /**
   * If any id used here is missing from source, findRequiredView throws with the given description
   * naming the field or method. A view of the wrong type fails the same way in castView, so the
   * layout must contain every id here with the expected type.
   */
  @UiThread
  public SchoolMainFragment_ViewBinding(final SchoolMainFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once, cast into the
    // fragment field, saved in a view* field, then given its listener.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", SimpleBannerView.class);
    view = Utils.findRequiredView(source, R.id.highlight_more, "field 'highlightMore' and method 'onClick'");
    target.highlightMore = Utils.castView(view, R.id.highlight_more, "field 'highlightMore'", TextView.class);
    viewHighlightMore = view;
    // DebouncingOnClickListener ignores rapid repeated clicks. doClick hands over the clicked
    // view, and every listener here calls the same onClick, so onClick must tell the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.highlightRecycler = Utils.findRequiredViewAsType(source, R.id.highlight_recycler, "field 'highlightRecycler'", RecyclerView.class);
    target.highlightLayout = Utils.findRequiredViewAsType(source, R.id.highlight_layout, "field 'highlightLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.school_more, "field 'schoolMore' and method 'onClick'");
    target.schoolMore = Utils.castView(view, R.id.school_more, "field 'schoolMore'", TextView.class);
    viewSchoolMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.schoolNavigation = Utils.findRequiredViewAsType(source, R.id.school_navigation, "field 'schoolNavigation'", GridViewPager.class);
    view = Utils.findRequiredView(source, R.id.reporter_more, "field 'reporterMore' and method 'onClick'");
    target.reporterMore = Utils.castView(view, R.id.reporter_more, "field 'reporterMore'", TextView.class);
    viewReporterMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reporter_cover, "field 'reporterCover' and method 'onClick'");
    target.reporterCover = Utils.castView(view, R.id.reporter_cover, "field 'reporterCover'", RoundedImageView.class);
    viewReporterCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.reporterTitle = Utils.findRequiredViewAsType(source, R.id.reporter_title, "field 'reporterTitle'", TextView.class);
    target.reporterAddress = Utils.findRequiredViewAsType(source, R.id.reporter_address, "field 'reporterAddress'", TextView.class);
    target.reporterDate = Utils.findRequiredViewAsType(source, R.id.reporter_date, "field 'reporterDate'", TextView.class);
    target.reporterLayout = Utils.findRequiredViewAsType(source, R.id.reporter_layout, "field 'reporterLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.vlog_more, "field 'vlogMore' and method 'onClick'");
    target.vlogMore = Utils.castView(view, R.id.vlog_more, "field 'vlogMore'", TextView.class);
    viewVlogMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vlogRecycler = Utils.findRequiredViewAsType(source, R.id.vlog_recycler, "field 'vlogRecycler'", RecyclerView.class);
    target.vlogLayout = Utils.findRequiredViewAsType(source, R.id.vlog_layout, "field 'vlogLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.live_more, "field 'liveMore' and method 'onClick'");
    target.liveMore = Utils.castView(view, R.id.live_more, "field 'liveMore'", TextView.class);
    viewLiveMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.liveRecycler = Utils.findRequiredViewAsType(source, R.id.live_recycler, "field 'liveRecycler'", RecyclerView.class);
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.schoolLayout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'schoolLayout'", CardView.class);
    target.mPointLayout = Utils.findRequiredViewAsType(source, R.id.point_layout, "field 'mPointLayout'", LinearLayout.class);
    // back_btn and search_bar are looked up only to attach click listeners; no fragment field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_bar, "method 'onClick'");
    viewSearchBar = view;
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
    // Copying target to a local and nulling the field first means a second unbind finds null and
    // throws instead of clearing everything again.
    SchoolMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references to the old layout's views. Any code
    // that reads them after unbind sees null.
    target.banner = null;
    target.highlightMore = null;
    target.highlightRecycler = null;
    target.highlightLayout = null;
    target.schoolMore = null;
    target.schoolNavigation = null;
    target.reporterMore = null;
    target.reporterCover = null;
    target.reporterTitle = null;
    target.reporterAddress = null;
    target.reporterDate = null;
    target.reporterLayout = null;
    target.vlogMore = null;
    target.vlogRecycler = null;
    target.vlogLayout = null;
    target.liveMore = null;
    target.liveRecycler = null;
    target.liveLayout = null;
    target.refresh = null;
    target.loadMask = null;
    target.schoolLayout = null;
    target.mPointLayout = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listener holds the fragment and would otherwise keep it reachable from the view.
    viewHighlightMore.setOnClickListener(null);
    viewHighlightMore = null;
    viewSchoolMore.setOnClickListener(null);
    viewSchoolMore = null;
    viewReporterMore.setOnClickListener(null);
    viewReporterMore = null;
    viewReporterCover.setOnClickListener(null);
    viewReporterCover = null;
    viewVlogMore.setOnClickListener(null);
    viewVlogMore = null;
    viewLiveMore.setOnClickListener(null);
    viewLiveMore = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewSearchBar.setOnClickListener(null);
    viewSearchBar = null;
  }
}
