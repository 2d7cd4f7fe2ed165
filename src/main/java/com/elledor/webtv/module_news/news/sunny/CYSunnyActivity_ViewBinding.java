/*
 * Wires the activity's views in the manner of Butter Knife. It looks up the title TextView and the
 * back button in the given root, which defaults to the activity's decor view. The TextView is
 * stored into the activity, and back-button clicks are forwarded to target.onClick through a
 * debouncing listener.
 */
package com.elledor.webtv.module_news.news.sunny;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.cloud.webtv.module_news.R;

public class CYSunnyActivity_ViewBinding implements Unbinder {
  private CYSunnyActivity target;

  private View viewBackBtn;

  @UiThread
  public CYSunnyActivity_ViewBinding(CYSunnyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CYSunnyActivity_ViewBinding(final CYSunnyActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the id is missing from the layout, and the message
    // names the field or method.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CYSunnyActivity target = this.target;
    // Because target is nulled on the first unbind, any later call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    // Detaches the listener so the button no longer holds a reference back to the activity.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
