/*
 * ButterKnife view binding for IssueAbilityActivity: the constructor looks up each of the five
 * @BindView ids under the source view and assigns it to the matching field, and unbind sets those
 * fields back to null. The target reference is cleared at the end of unbind, so this binder can be
 * released only once.
 */
package com.talsato.gangbeng.duoban.MyFragment.Ability;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class IssueAbilityActivity_ViewBinding<T extends IssueAbilityActivity> implements Unbinder {
	protected T target;

	public IssueAbilityActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when an id is absent or has another view type; the quoted
		// field name is used to identify the field in that error.
		target.headContent = Utils.findRequiredViewAsType(source, R.id.head_content, "field 'headContent'", TextView.class);
		target.headSevicer = Utils.findRequiredViewAsType(source, R.id.head_sevicer, "field 'headSevicer'", TextView.class);
		target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
		target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
		target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind sees the cleared target and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.headContent = null;
		target.headSevicer = null;
		target.textView = null;
		target.voiceText = null;
		target.headLayout = null;

		this.target = null;
	}
}
