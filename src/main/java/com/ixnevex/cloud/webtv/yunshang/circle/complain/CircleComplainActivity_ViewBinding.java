/*
 * Binds the activity's annotated view fields. The constructor finds each view in source by id and
 * assigns it, failing if a view is missing or of the wrong type. unbind clears every field and may
 * succeed only once.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class CircleComplainActivity_ViewBinding<T extends CircleComplainActivity> implements Unbinder {
	protected T target;

	@UiThread
	public CircleComplainActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the field from the description string, when the id
		// is absent or the view cannot be cast.
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
		target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
		target.btnRumour = Utils.findRequiredViewAsType(source, R.id.btn_rumour, "field 'btnRumour'", CheckBox.class);
		target.btnIllegal = Utils.findRequiredViewAsType(source, R.id.btn_illegal, "field 'btnIllegal'", CheckBox.class);
		target.btnViolence = Utils.findRequiredViewAsType(source, R.id.btn_violence, "field 'btnViolence'", CheckBox.class);
		target.btnPornographic = Utils.findRequiredViewAsType(source, R.id.btn_pornographic, "field 'btnPornographic'", CheckBox.class);
		target.btnAdv = Utils.findRequiredViewAsType(source, R.id.btn_adv, "field 'btnAdv'", CheckBox.class);
		target.btnOther = Utils.findRequiredViewAsType(source, R.id.btn_other, "field 'btnOther'", CheckBox.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// The first unbind sets target to null at its end, so a second call lands here and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.title = null;
		target.content = null;
		target.commit = null;
		target.btnRumour = null;
		target.btnIllegal = null;
		target.btnViolence = null;
		target.btnPornographic = null;
		target.btnAdv = null;
		target.btnOther = null;

		this.target = null;
	}
}
