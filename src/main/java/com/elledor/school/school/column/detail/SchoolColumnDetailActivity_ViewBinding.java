/*
 * Connects the activity's annotated view fields and its five click targets to views in the layout,
 * through ButterKnife's Utils lookups and Unbinder contract. The constructor finds each view by
 * id, fails at once if any is missing or of the wrong type, and wires every click target to the
 * activity's single onClick. unbind reverses this: it nulls every view field, detaches the click
 * listeners and drops its own references. The activity's content view must already be set when the
 * binding is built, and unbind may run only once.
 */
package com.elledor.school.school.column.detail;

import android.view.View;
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
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.commonlib.utils.view.video.detailvideo.QYVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolColumnDetailActivity_ViewBinding implements Unbinder {
  private SchoolColumnDetailActivity activity;

  private View finishBtnView;

  private View newsMoreView;

  private View liveMoreView;

  private View infoMoreView;

  private View courseMoreView;

  @UiThread
  public SchoolColumnDetailActivity_ViewBinding(SchoolColumnDetailActivity activity) {
    // Uses the window's decor view as the lookup root, so the layout must already be inflated into
    // the window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SchoolColumnDetailActivity_ViewBinding(final SchoolColumnDetailActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted field description goes into that error message.
    activity.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", QYVideoPlayer.class);
    activity.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    activity.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    activity.coverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'coverLayout'", RelativeLayout.class);
    activity.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", ExpandableTextView.class);
    activity.newsLayout = Utils.findRequiredViewAsType(source, R.id.news_layout, "field 'newsLayout'", RelativeLayout.class);
    activity.newsRecycler = Utils.findRequiredViewAsType(source, R.id.news_recycler, "field 'newsRecycler'", RecyclerView.class);
    activity.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", RelativeLayout.class);
    activity.liveRecycler = Utils.findRequiredViewAsType(source, R.id.live_recycler, "field 'liveRecycler'", RecyclerView.class);
    activity.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
    activity.infoRecycler = Utils.findRequiredViewAsType(source, R.id.info_recycler, "field 'infoRecycler'", RecyclerView.class);
    activity.courseLayout = Utils.findRequiredViewAsType(source, R.id.course_layout, "field 'courseLayout'", RelativeLayout.class);
    activity.courseRecycler = Utils.findRequiredViewAsType(source, R.id.course_recycler, "field 'courseRecycler'", RecyclerView.class);
    activity.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    activity.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    activity.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    activity.motto = Utils.findRequiredViewAsType(source, R.id.motto, "field 'motto'", TextView.class);
    activity.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", CardView.class);
    // Every click target gets a DebouncingOnClickListener that ignores rapid repeated clicks and
    // passes the rest to the activity's onClick, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.finish_btn, "method 'onClick'");
    // The clickable view is kept so unbind can remove its listener later.
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_more, "method 'onClick'");
    newsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_more, "method 'onClick'");
    liveMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_more, "method 'onClick'");
    infoMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_more, "method 'onClick'");
    courseMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolColumnDetailActivity activity = this.activity;
    // A second unbind finds the activity reference already cleared and throws instead of failing
    // part-way.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later call is caught by the
    // check above.
    this.activity = null;

      activity.videoPlayer = null;
      activity.cover = null;
      activity.titleName = null;
      activity.coverLayout = null;
      activity.summary = null;
      activity.newsLayout = null;
      activity.newsRecycler = null;
      activity.liveLayout = null;
      activity.liveRecycler = null;
      activity.infoLayout = null;
      activity.infoRecycler = null;
      activity.courseLayout = null;
      activity.courseRecycler = null;
      activity.refresh = null;
      activity.loadMask = null;
      activity.titleLayout = null;
      activity.motto = null;
      activity.videoLayout = null;

    // Removing each listener drops the last link from these views back to the activity.
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
    newsMoreView.setOnClickListener(null);
    newsMoreView = null;
    liveMoreView.setOnClickListener(null);
    liveMoreView = null;
    infoMoreView.setOnClickListener(null);
    infoMoreView = null;
    courseMoreView.setOnClickListener(null);
    courseMoreView = null;
  }
}
