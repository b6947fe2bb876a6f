package com.anzogame.player;

import android.content.Context;

/**
 * Stand-in for the maker's video player: no player is ever full screen here, so it takes no back
 * press.
 */
public class BusVideoPlayer {
	public static boolean handleBackPress(Context context) {
		return false;
	}
}
