package com.anzogame.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Stand-in for the maker's library: shows and hides the soft keyboard. */
public class KeyboardUtils {
	public static void showKeyboard(View view) {
		manager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(View view) {
		manager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static InputMethodManager manager(View view) {
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
