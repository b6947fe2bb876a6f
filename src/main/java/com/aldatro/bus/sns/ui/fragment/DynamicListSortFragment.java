/*
 * Puts a horizontal radio group of 最新 and 最热 above the list the superclass builds, and on each
 * change sets the inherited order to "hot" or "new" and reloads.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aldatro.bus.sns.R;

/** The tag's dynamics under a choice of order: 最新, newest first, or 最热, most liked first. */
public class DynamicListSortFragment extends DynamicListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		RadioGroup choice = new RadioGroup(getActivity());
		choice.setOrientation(LinearLayout.HORIZONTAL);
		int[] ids = { R.id.sort_new, R.id.sort_hot };
		String[] names = { "最新", "最热" };
		for (int i = 0; i < ids.length; i++) {
			RadioButton button = new RadioButton(getActivity());
			button.setId(ids[i]);
			button.setText(names[i]);
			choice.addView(button);
		}
		// Checked before the listener is attached, so the initial choice does not start a load.
		choice.check(R.id.sort_new);
		choice.setOnCheckedChangeListener((group, checkedId) -> {
			// Any id other than sort_hot means newest first.
			order = checkedId == R.id.sort_hot ? "hot" : "new";
			load();
		});
		layout.addView(choice);
		// The superclass's list goes below the choice.
		layout.addView(super.onCreateView(inflater, container, savedInstanceState));
		return layout;
	}
}
