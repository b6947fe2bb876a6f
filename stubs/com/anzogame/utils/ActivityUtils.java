package com.anzogame.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the maker's library: going back from a screen and starting one for a result. */
public class ActivityUtils {
	public static void goBack(Activity activity) {
		activity.finish();
	}

	public static void startActivityForResult(Activity activity, Class<?> target, Bundle extras, int requestCode) {
		activity.startActivityForResult(new Intent(activity, target).putExtras(extras), requestCode);
	}
}
