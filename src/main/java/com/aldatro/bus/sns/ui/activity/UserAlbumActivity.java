/*
 * Shows a user's album screen in the shared container layout, titled by whether the id passed in
 * the intent equals the signed-in user's id.
 */
package com.aldatro.bus.sns.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.anzogame.base.AppEngine;
import com.anzogame.ui.BaseActivity;
import com.aldatro.bus.sns.R;

public class UserAlbumActivity extends BaseActivity {

	private static final String USER_ID_EXTRA = "UserAlbumActivity.userid";
	private String userId;
	private boolean isSelf = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		userId = getIntent().getStringExtra(USER_ID_EXTRA);
		setActionBar();
		isSelf = userId.equals(AppEngine.getInstance().getUserInfoHelper().getUserId());
		if (isSelf) {
			setTitle("我的专辑");
		} else {
			setTitle("他的专辑");
		}
	}

	/**
	 * Sets the same extra key that onCreate reads and compares, so launch the screen through here.
	 */
	public static void start(String userId, Context context) {
		Intent intent = new Intent(context, UserAlbumActivity.class);
		intent.putExtra(USER_ID_EXTRA, userId);
		context.startActivity(intent);
	}

}
