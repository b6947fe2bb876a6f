/*
 * Shows a user's album list. start() packs a user id and a sex code into the intent, and onCreate
 * titles the screen from them. When the id is not empty, onCreate also replaces the root container
 * with a UserAlbumListFragment for that id. The fragment is kept in a field so activity results
 * can be forwarded to it, shared-element reentry goes to TransitionHelper, and back presses go to
 * the video player first.
 */
package com.aldatro.bus.sns.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;

import com.anzogame.base.AppEngine;
import com.anzogame.player.BusVideoPlayer;
import com.anzogame.ui.BaseActivity;
import com.anzogame.utils.ActivityUtils;
import com.aldatro.bus.base.helper.TransitionHelper;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.ui.fragment.UserAlbumListFragment;

public class UserAlbumListActivity extends BaseActivity {
	private String userId;
	private static final String KEY_USER_ID_EXTRA = "UserAlbumListActivity.key";
	private static final String KEY_SEX_EXTRA = "UserAlbumListActivity.keysex";
	private UserAlbumListFragment fragment;
	private int sex;
	
	public static void start(String userid, int sex, Context context){
		Intent intent = new Intent(context, UserAlbumListActivity.class);
		intent.putExtra(KEY_USER_ID_EXTRA, userid);
		intent.putExtra(KEY_SEX_EXTRA, sex);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		super.onCreate(savedInstanceState);
		setActionBar();
		setContentView(R.layout.activity_container);
		userId = getIntent().getStringExtra(KEY_USER_ID_EXTRA);
		// A missing extra reads as 1, so only an explicit 2 picks the female title for another
		// user's albums.
		sex = getIntent().getIntExtra(KEY_SEX_EXTRA, 1);
		// Own albums get the first-person title whatever the sex code. For other users the default
		// third-person title is replaced when sex is 2.
		if(userId.equals(AppEngine.getInstance().getUserInfoHelper().getUserId())){
			setTitle("我的专辑");
		}else{
			setTitle("他的专辑");
			if(sex == 2){
				setTitle("她的专辑");
			}
		}
		TransitionHelper.setup(this);
		
		// With an empty id the title is still set but no fragment is added, so the container stays
		// blank.
		if(!TextUtils.isEmpty(userId)){
			loadFragment(userId);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityUtils.goBack(UserAlbumListActivity.this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		TransitionHelper.onReenter(this, resultCode, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (fragment != null && fragment.isAdded()) {
			// Results go only to the attached fragment, masked to the low 16 bits that the support
			// library leaves for the fragment's own request code.
			fragment.onActivityResult(requestCode & 0xFFFF, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (!BusVideoPlayer.handleBackPress(this)) {
			super.onBackPressed();
		}
	}

	protected void loadFragment(String userId) {
		FragmentTransaction fmTransaction = getSupportFragmentManager().beginTransaction();
		fragment = UserAlbumListFragment.newInstance(userId);
		fmTransaction.replace(R.id.root_fragment, fragment);
		fmTransaction.commit();
	}
	
}
