package com.aldatro.bus.base.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

/** The shared-element transition plumbing of the screens that open one another. */
public class TransitionHelper {

	/** Runs enter and return transitions one after the other. */
	public static void setup(Activity activity) {
		activity.getWindow().setAllowEnterTransitionOverlap(false);
		activity.getWindow().setAllowReturnTransitionOverlap(false);
	}

	/** Holds the returning screen's enter transition until its views are drawn. */
	public static void onReenter(final Activity activity, int resultCode, Intent data) {
		activity.postponeEnterTransition();
		final View decor = activity.getWindow().getDecorView();
		decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				decor.getViewTreeObserver().removeOnPreDrawListener(this);
				activity.startPostponedEnterTransition();
				return true;
			}
		});
	}
}
