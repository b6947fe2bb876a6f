/*
 * Drives the app from system properties instead of asserting. It copies the file in "picture" into
 * the public Pictures directory, opens the activity named by "screen" with the extras in "extras",
 * and performs the steps in "click". Then it prints the screen it ends on, the showing dialog and
 * the latest toast. Opened screens are kept on a stack next to the intents that opened them, so a
 * finishing screen's result goes to the screen below it.
 */
package com.aldatro.bus.sns;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Environment;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

/** The start, the host's part: see README.md. */
public class Start extends ServerTest {

	private static Activity open(Intent intent) throws Exception {
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	@Test
	public void start() throws Exception {
		String picture = System.getProperty("picture");
		if (picture != null) {
			File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			pictures.mkdirs();
			Files.copy(new File(picture).toPath(), new File(pictures, new File(picture).getName()).toPath());
		}
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
				"com.aldatro.bus.sns.ui.activity." + System.getProperty("screen"));
		// Pairs are separated by semicolons and split at the first =; a value starting with int:
		// is put as an int, so max_pic=int:3 puts 3, and a pair without = is skipped.
		for (String extra : System.getProperty("extras", "").split(";")) {
			String[] pair = extra.split("=", 2);
			if (pair.length > 1 && pair[1].startsWith("int:")) {
				intent.putExtra(pair[0], Integer.parseInt(pair[1].substring(4)));
			} else if (pair.length > 1) {
				intent.putExtra(pair[0], pair[1]);
			}
		}
		Deque<Activity> screens = new ArrayDeque<>(Collections.singleton(open(intent)));
		Deque<Intent> requests = new ArrayDeque<>();
		// Each step is an id name, a numeric id, name#row for a list row, or back; without the
		// property the single empty step clicks nothing and only settles.
		for (String click : System.getProperty("click", "").split(";")) {
			Activity activity = screens.peek();
			Dialog dialog = ShadowDialog.getLatestDialog();
			String[] idRow = click.split("#");
			// The view is looked up in the latest dialog while it is showing, and in the top
			// screen otherwise.
			View view = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).findViewById(
					idRow[0].matches("\\d+") ? Integer.parseInt(idRow[0]) : activity.getResources().getIdentifier(idRow[0], "id", activity.getPackageName()));
			// back is checked after the lookup, which finds no view for it; a name that finds no
			// view clicks nothing.
			if (click.equals("back")) {
				activity.onBackPressed();
			} else if (idRow.length > 1) {
				((ListView) view).performItemClick(null, Integer.parseInt(idRow[1]), 0);
			} else if (view != null) {
				view.performClick();
			}
			settle();
			// Only an intent the top screen started counts; it is pushed with its intent so that a
			// later finish can answer it.
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				requests.push(started);
				screens.push(open(started));
			} else if (activity.isFinishing() && !requests.isEmpty()) {
				screens.pop();
				shadowOf(screens.peek()).receiveResult(requests.pop(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
				settle();
			}
		}
		System.out.println(screens.peek().getClass().getSimpleName() + (screens.peek().isFinishing() ? " (finished)" : ""));
		print(screens.peek().getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			print(dialog.getWindow().getDecorView());
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Prints the visible view tree depth first: a list's rows, a web view's last URL, and each
	 * non-empty text. A hidden view is skipped along with its children.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		} else if (view instanceof AbsListView) {
			Adapter rows = ((AbsListView) view).getAdapter();
			for (int i = 0; rows != null && i < rows.getCount(); i++) {
				System.out.println("  row " + i + ": " + rows.getItem(i));
			}
		} else if (view instanceof WebView) {
			System.out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
