/*
 * Binds the clue screen's views and click handlers from a root view. The constructor looks up each
 * required view by id into the activity's fields and routes location, back and post clicks through
 * a debouncing listener to the activity's onClick. unbind clears those fields and listeners, and
 * it can succeed only once.
 */
package com.elledor.school.school.reporter.clue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.elledor.webtv.commonlib.utils.ninephotolayout.BGASortableNinePhotoLayout;

public class SchoolReportClueActivity_ViewBinding implements Unbinder {
  private SchoolReportClueActivity target;

  private View viewLocation;

  private View viewBackBtn;

  private View viewPostBtn;

  @UiThread
  public SchoolReportClueActivity_ViewBinding(SchoolReportClueActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolReportClueActivity_ViewBinding(final SchoolReportClueActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, using the quoted description, when the id is missing or the
    // view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.numTip = Utils.findRequiredViewAsType(source, R.id.num_tip, "field 'numTip'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.NinePhotoLayout = Utils.findRequiredViewAsType(source, R.id.NinePhotoLayout, "field 'NinePhotoLayout'", BGASortableNinePhotoLayout.class);
    // The location view is both a field and a click source. It is looked up once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.location, "field 'mLocation' and method 'onClick'");
    target.mLocation = Utils.castView(view, R.id.location, "field 'mLocation'", TextView.class);
    viewLocation = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_btn, "method 'onClick'");
    viewPostBtn = view;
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
    SchoolReportClueActivity target = this.target;
    // A second call throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.numTip = null;
    target.content = null;
    target.NinePhotoLayout = null;
    target.mLocation = null;
    target.phone = null;

    // Detaching the listeners releases their references to the activity.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewPostBtn.setOnClickListener(null);
    viewPostBtn = null;
  }
}
