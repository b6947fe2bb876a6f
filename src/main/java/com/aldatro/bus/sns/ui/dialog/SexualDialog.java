/*
 * Replaces the edit field with a radio group whose button ids 1 and 2 double as the content
 * values, so checking a button writes its id as content and confirms at once, with no buttons.
 */
package com.aldatro.bus.sns.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aldatro.bus.base.dialog.BusBaseDialog;

/** A choice of 男 (content "1") and 女 (content "2"): picking one confirms it. */
public class SexualDialog extends BusBaseDialog {
	public SexualDialog() {
		title = "修改性别";
		withButtons = false;
	}

	@Override
	protected View createView(Context context) {
		RadioGroup group = new RadioGroup(context);
		String[] names = { "男", "女" };
		for (int i = 0; i < names.length; i++) {
			RadioButton button = new RadioButton(context);
			button.setId(i + 1);
			button.setText(names[i]);
			group.addView(button);
		}
		// The content must be empty or a number; an empty content leaves nothing checked.
		if (content.length() > 0) {
			group.check(Integer.valueOf(content));
		}
		// Attached after the preselection so that preselecting does not fire a confirmation.
		group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
			content = String.valueOf(checkedId);
			listener.onConfirm(requestId);
		});
		return group;
	}
}
