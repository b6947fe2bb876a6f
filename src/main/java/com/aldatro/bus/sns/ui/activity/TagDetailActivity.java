/*
 * Hosts one content fragment chosen from the intent extras. onCreate titles the screen from
 * content_info. loadContent then wraps content_id and content_info in a TabInfoBean and uses
 * content_type to show a web page or one of two dynamic lists in the root container, finishing
 * when the type matches no branch. The chosen fragment is kept in currentFragment so activity
 * results can reach it. Back presses go to the video player before normal back handling.
 */
package com.aldatro.bus.sns.ui.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;

import com.anzogame.player.BusVideoPlayer;
import com.anzogame.ui.BaseActivity;
import com.anzogame.utils.ActivityUtils;
import com.aldatro.bus.base.bean.TabInfoBean;
import com.aldatro.bus.base.helper.TransitionHelper;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.ui.fragment.DynamicListFragment;
import com.aldatro.bus.sns.ui.fragment.DynamicListSortFragment;
import com.aldatro.bus.sns.ui.fragment.HomeWebFragment;

public class TagDetailActivity extends BaseActivity {

	private Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		setActionBar();
		TransitionHelper.setup(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			setTitle(bundle.getString("content_info"));
		}

		// With no extras the title stays unset and loadContent returns at once, so the activity
		// stays open with an empty container.
		loadContent(bundle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityUtils.goBack(TagDetailActivity.this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// A true return means the player consumed the press, so the activity is not closed.
		if (!BusVideoPlayer.handleBackPress(this)) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (currentFragment != null && currentFragment.isAdded()) {
			// Only currentFragment gets the result, and only once it is attached. The mask keeps
			// the low 16 bits, because the support library puts a fragment index in the upper bits
			// of request codes started from fragments.
			currentFragment.onActivityResult(requestCode & 0xFFFF, resultCode, data);
		}
	}

	private void loadContent(Bundle bundle) {
		if (bundle == null) {
			return;
		}

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		String contentId = bundle.getString("content_id");
		String contentTitle = bundle.getString("content_info");
		String contentType = bundle.getString("content_type");
		TabInfoBean tab = new TabInfoBean(contentTitle, "3", contentId);
		// Empty, "0" and "3" go to the plain list below, "1" gives the web page and "2" the sorted
		// list. Any other value, say "5", sets no fragment, so the null check below finishes the
		// activity.
		if (!TextUtils.isEmpty(contentType) && !"0".equals(contentType)
				&& !"3".equals(contentType)) {
			if ("1".equals(contentType)) {
				HomeWebFragment fragment = HomeWebFragment.newInstance(tab.getUrl(), tab);
				fragment.setInActivity(true);
				currentFragment = fragment;
			} else if ("2".equals(contentType)) {
				Bundle arguments = new Bundle();
				arguments.putSerializable("page_type", tab);
				DynamicListSortFragment dynamicFragment = new DynamicListSortFragment();
				dynamicFragment.setArguments(arguments);
				dynamicFragment.setInActivity(true);
				dynamicFragment.setLoadOnCreate(true);
				currentFragment = dynamicFragment;
			}
		} else {
			Bundle arguments = new Bundle();
			arguments.putSerializable("page_type", tab);
			DynamicListFragment dynamicFragment = new DynamicListFragment();
			dynamicFragment.setArguments(arguments);
			dynamicFragment.setInActivity(true);
			dynamicFragment.setLoadOnCreate(true);
			currentFragment = dynamicFragment;
		}

		if (currentFragment == null) {
			finish();
		} else {
			fragmentTransaction.replace(R.id.root_fragment, currentFragment);
			fragmentTransaction.commit();
		}
	}
}
