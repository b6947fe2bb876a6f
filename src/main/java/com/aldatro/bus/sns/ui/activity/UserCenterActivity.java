/*
 * Shows a user center page under a custom title bar in place of the action bar. The intent extras
 * are handed unchanged to a UserCenterFragment as its arguments. Callers use updateTitle to fade
 * the bar's background in with a scroll offset, and the title text appears only when the bar is
 * nearly opaque.
 */
package com.aldatro.bus.sns.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.anzogame.player.BusVideoPlayer;
import com.anzogame.ui.BaseActivity;
import com.aldatro.bus.base.helper.TransitionHelper;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.ui.fragment.UserCenterFragment;

public class UserCenterActivity extends BaseActivity {

	private UserCenterFragment fragment;
	private View titleLayout;
	private int alpha = 0;
	private TextView titleText;
	private Drawable titleBackground;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_user_center);
		hiddenAcitonBar();
		TransitionHelper.setup(this);
		initViews();
		// A new BitmapDrawable over the resource's bitmap gets its own alpha, so the fades below
		// do not change other drawables loaded from that resource.
		Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.bg_titlebar)).getBitmap();
		titleBackground = new BitmapDrawable(getResources(), bitmap);
		// Needs initViews and titleBackground first. An offset of 0 leaves the bar transparent and
		// the title empty.
		updateTitle(0, "");
		loadFragment(getIntent().getExtras());
	}
	
	private void initViews(){
		titleLayout = findViewById(R.id.title_layout);
		titleText = findViewById(R.id.title_text);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		TransitionHelper.onReenter(this, resultCode, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (fragment != null && fragment.isAdded()) {
			fragment.onActivityResult(requestCode & 0xFFFF, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (!BusVideoPlayer.handleBackPress(this)) {
			super.onBackPressed();
		}
	}

	private void loadFragment(Bundle bundle) {
		FragmentTransaction fmTransaction = getSupportFragmentManager().beginTransaction();
		fragment = new UserCenterFragment();
		fragment.setArguments(bundle);
		fmTransaction.replace(R.id.root_fragment, fragment);
		fmTransaction.commit();
	}

	public void updateTitle(int dy, String title){
		if(dy < 0){
			dy = 0 ;
		}
		// The offset is clamped to 0..255 and used as alpha directly. dy -10 gives 0, dy 150 gives
		// 150 with the text cleared, and dy 300 gives 255 with the title shown, since text appears
		// only above 200.
		alpha = dy > 255 ? 255 : dy;
		titleBackground.setAlpha(alpha);
		titleLayout.setBackgroundDrawable(titleBackground);
		if(alpha > 200){
			titleText.setText(title);
		}else{
			titleText.setText("");
		}
	}
}
