/*
 * Runs the user screens end to end against the test server with user 1 signed in. It covers the
 * user center for self and others, album titles, the title bar's fade, and the profile editor's
 * nickname, signature and sex dialogs. Avatar upload through the picture chooser is tried online,
 * offline and with no profile extra. The helpers open whatever screen the previous one started,
 * tap a view and return the latest dialog, and read the user info stored locally, which is where
 * the editor's changes are checked after back.
 */
package com.aldatro.bus.sns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import com.aldatro.bus.sns.bean.UserCenterBean;
import com.aldatro.bus.sns.ui.activity.*;
import com.anzogame.base.AppEngine;
import com.anzogame.bean.BusUserBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.Arrays;

public class UserActivitiesTest extends ServerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private UserCenterActivity center(String userId) throws InterruptedException {
		return open(UserCenterActivity.class, new Intent(context, UserCenterActivity.class).putExtra("user_id", userId));
	}

	/**
	 * Opens, as type, the intent that from last started.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		return open(type, shadowOf(from).getNextStartedActivity());
	}

	/**
	 * The latest dialog is the one the click opened only when the click opened one.
	 */
	private static AlertDialog tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static BusUserBean.UserMasterBean saved() {
		return AppEngine.getInstance().getUserInfoHelper().getUserInfo();
	}

	/**
	 * User 1 is the signed-in user; no other field is set.
	 */
	private UserInfoActivity profile() throws InterruptedException {
		UserCenterBean user = new UserCenterBean();
		user.setUser_id("1");
		return open(UserInfoActivity.class, new Intent(context, UserInfoActivity.class).putExtra("user_info", user));
	}

	/**
	 * Writes a 40×30 PNG into the public Pictures directory, taps the avatar row, ticks the
	 * chooser's first row and confirms, then hands the chooser's result back by hand to the
	 * activity as the answer to its request. The final settle lets compression and the upload
	 * finish.
	 */
	private static void pickPicture(Activity activity) throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		OutputStream out = new FileOutputStream(new File(pictures, "bus.png"));
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		activity.findViewById(R.id.user_header).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		PhotoChooseActivity chooser = open(PhotoChooseActivity.class, pick);
		((ListView) chooser.findViewById(R.id.photo_list)).performItemClick(null, 0, 0);
		chooser.findViewById(R.id.photo_confirm).performClick();
		shadowOf(activity).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		settle();
	}

	@Test
	public void showsHerProfileAndAlbums() throws Exception {
		// User 2 is not the signed-in user, so the edit row is hidden; with no signature the
		// placeholder shows.
		UserCenterActivity activity = center("2");
		assertEquals("小美", text(activity, R.id.user_nickname));
		assertEquals("女", text(activity, R.id.user_sex));
		assertEquals(activity.getString(R.string.user_info_sign), text(activity, R.id.user_signature));
		assertEquals(View.GONE, activity.findViewById(R.id.user_edit).getVisibility());
		activity.findViewById(R.id.user_albums).performClick();
		UserAlbumListActivity albums = next(activity, UserAlbumListActivity.class);
		// Sex 2 gives the title 她的专辑.
		assertEquals("她的专辑", albums.getTitle());
		assertEquals(Arrays.asList("早餐（5张）", "晚霞（2张）"), rows(albums));
	}

	@Test
	public void albumTitlesNameSelfOrHim() throws Exception {
		Activity activity = center("1");
		// start takes the user id, the sex and a context; the signed-in user 1 gets 我的, and
		// another user of sex 1 gets 他的.
		UserAlbumListActivity.start("1", 1, activity);
		assertEquals("我的专辑", next(activity, UserAlbumListActivity.class).getTitle());
		UserAlbumListActivity.start("3", 1, activity);
		assertEquals("他的专辑", next(activity, UserAlbumListActivity.class).getTitle());
		UserAlbumActivity.start("1", activity);
		assertEquals("我的专辑", next(activity, UserAlbumActivity.class).getTitle());
		// UserAlbumActivity.start takes no sex, and user 2 is titled 他的 there.
		UserAlbumActivity.start("2", activity);
		assertEquals("他的专辑", next(activity, UserAlbumActivity.class).getTitle());
	}

	@Test
	public void titleBarFadesInWithTheScroll() throws Exception {
		UserCenterActivity activity = center("1");
		View bar = activity.findViewById(R.id.title_layout);
		((View) activity.findViewById(R.id.user_nickname).getParent().getParent()).scrollTo(0, 30);
		assertEquals(30, bar.getBackground().getAlpha());
		// Alpha follows the offset, held between 0 and 255: -30 gives 0, 220 gives 220 and 400
		// gives 255.
		activity.updateTitle(-30, "阿林");
		assertEquals(0, bar.getBackground().getAlpha());
		activity.updateTitle(220, "阿林");
		assertEquals(220, bar.getBackground().getAlpha());
		assertEquals("阿林", text(activity, R.id.title_text));
		activity.updateTitle(400, "阿林");
		assertEquals(255, bar.getBackground().getAlpha());
	}

	@Test
	public void ownEditEntrySavesAndShowsTheNickname() throws Exception {
		UserCenterActivity activity = center("1");
		activity.findViewById(R.id.user_edit).performClick();
		UserInfoActivity info = next(activity, UserInfoActivity.class);
		// The signature comes from the server's data for user 1, passed along in the center's
		// user_info extra.
		assertEquals("坐公交去看海", text(info, R.id.user_sign));
		AlertDialog dialog = tap(info, R.id.user_nick_name);
		((EditText) shadowOf(dialog).getView()).setText("林林");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Back saves the edit with RESULT_OK; the center fetches only once, so its new nickname
		// can only come through onUserInfoEvent.
		info.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		assertEquals("林林", saved().getNickname());
		assertEquals("林林", text(activity, R.id.user_nickname));
	}

	@Test
	public void signAndSexDialogsChangeTheirFields() throws Exception {
		UserInfoActivity activity = profile();
		AlertDialog sign = tap(activity, R.id.user_sign);
		((EditText) shadowOf(sign).getView()).setText("");
		// Confirming closes the dialog, and the empty signature shows the placeholder on screen
		// but is saved empty.
		sign.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(sign.isShowing());
		assertEquals(activity.getString(R.string.user_info_sign), text(activity, R.id.user_sign));
		((RadioGroup) shadowOf(tap(activity, R.id.user_sexual)).getView()).check(2);
		assertEquals("女", text(activity, R.id.user_sexual));
		activity.onBackPressed();
		assertEquals("", saved().getSignature());
		assertEquals(2, saved().getSex());
	}

	@Test
	public void pickedPictureBecomesTheServersAvatar() throws Exception {
		UserInfoActivity activity = profile();
		pickPicture(activity);
		// The upload's success message is the latest toast.
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		// The server gives the stored avatar a URL made of its address, /avatar/1- and a suffix.
		assertTrue(saved().getAvatar().startsWith(server.address() + "/avatar/1-"));
	}

	@Test
	public void editsWithoutUserInfoDoNotCrash() throws Exception {
		// Without a user_info extra, confirming the nickname and uploading must still work.
		UserInfoActivity activity = open(UserInfoActivity.class, new Intent(context, UserInfoActivity.class));
		tap(activity, R.id.user_nick_name).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pickPicture(activity);
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineUploadFailsAndBackSetsNoResult() throws Exception {
		UserInfoActivity activity = profile();
		// With no active network the upload fails with the offline toast, back leaves
		// RESULT_CANCELED, and no avatar is saved.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pickPicture(activity);
		assertEquals("网络连接已断开，头像上传失败", ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(saved().getAvatar());
	}
}
