/*
 * Binding that ButterKnife.bind loads for RewardDialog by its name: it fills the three view fields
 * from the dialog's content and routes submit-button clicks to RewardDialog.onClick. unbind
 * reverses this and may run only once.
 */
package com.talsato.gangbeng.duoban.UI;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class RewardDialog_ViewBinding<T extends RewardDialog> implements Unbinder {
	protected T target;

	private View submitView;

	public RewardDialog_ViewBinding(T target, View source) {
		this.target = target;

		// The required lookups throw if the id is absent, naming the field in the message.
		target.rewardChoose = Utils.findRequiredViewAsType(source, R.id.reward_choose, "field 'rewardChoose'", GridView.class);
		target.rewardEdit = Utils.findRequiredViewAsType(source, R.id.reward_edit, "field 'rewardEdit'", EditText.class);
		View view;
		view = Utils.findRequiredView(source, R.id.reward_submit, "field 'rewardSubmit' and method 'onClick'");
		target.rewardSubmit = Utils.castView(view, R.id.reward_submit, "field 'rewardSubmit'", AppCompatButton.class);
		submitView = view;
		// The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds the target already cleared and throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");


		target.rewardChoose = null;
		target.rewardEdit = null;
		target.rewardSubmit = null;

		submitView.setOnClickListener(null);
		submitView = null;

		this.target = null;
	}
}
