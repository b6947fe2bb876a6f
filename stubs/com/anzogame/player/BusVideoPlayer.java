package com.anzogame.player;

import android.content.Context;

/** Stand-in for the maker's video player: none is ever full screen, so it takes no back press. */
public class BusVideoPlayer {
	public static boolean handleBackPress(Context context) {
		return false;
	}
}
