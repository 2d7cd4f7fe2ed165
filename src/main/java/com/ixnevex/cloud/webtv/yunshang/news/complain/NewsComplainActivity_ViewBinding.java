/*
 * Connects NewsComplainActivity's annotated view fields to the views in its layout and later
 * clears them. The constructor looks up each id under the given root view and writes the view,
 * cast to the field's type, straight into the target's package-visible fields. unbind sets the
 * same fields to null and drops the target, so it can run only once per binding.
 */
package com.ixnevex.cloud.webtv.yunshang.news.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class NewsComplainActivity_ViewBinding<T extends NewsComplainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsComplainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so layout and field declarations must change together.
    target.complainTitle = Utils.findRequiredViewAsType(source, R.id.complain_title, "field 'complainTitle'", TextView.class);
    target.complainToolbar = Utils.findRequiredViewAsType(source, R.id.complain_toolbar, "field 'complainToolbar'", Toolbar.class);
    target.btnPornographic = Utils.findRequiredViewAsType(source, R.id.btn_pornographic, "field 'btnPornographic'", CheckBox.class);
    target.btnAdvertisement = Utils.findRequiredViewAsType(source, R.id.btn_advertisement, "field 'btnAdvertisement'", CheckBox.class);
    target.btnTitleFaker = Utils.findRequiredViewAsType(source, R.id.btn_title_faker, "field 'btnTitleFaker'", CheckBox.class);
    target.btnOldContent = Utils.findRequiredViewAsType(source, R.id.btn_old_content, "field 'btnOldContent'", CheckBox.class);
    target.btnWronglyWritten = Utils.findRequiredViewAsType(source, R.id.btn_wrongly_written, "field 'btnWronglyWritten'", CheckBox.class);
    target.btnTypeSetting = Utils.findRequiredViewAsType(source, R.id.btn_type_setting, "field 'btnTypeSetting'", CheckBox.class);
    target.btnOther = Utils.findRequiredViewAsType(source, R.id.btn_other, "field 'btnOther'", CheckBox.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be garbage-collected while the activity object is still
    // referenced.
    target.complainTitle = null;
    target.complainToolbar = null;
    target.btnPornographic = null;
    target.btnAdvertisement = null;
    target.btnTitleFaker = null;
    target.btnOldContent = null;
    target.btnWronglyWritten = null;
    target.btnTypeSetting = null;
    target.btnOther = null;
    target.content = null;
    target.commit = null;

    this.target = null;
  }
}
