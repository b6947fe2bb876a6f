package com.anzogame.ui;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.anzogame.utils.ActivityUtils;

/** Stand-in for the maker's library: the base of every screen, whose action bar's home arrow goes back. */
public class BaseActivity extends FragmentActivity {

	/** Shows the action bar, if the window has one yet. */
	protected void setActionBar() {
		ActionBar bar = getActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
			bar.show();
		}
	}

	protected void hiddenAcitonBar() {
		getActionBar().hide();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			ActivityUtils.goBack(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
