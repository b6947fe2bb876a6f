/*
 * Loads the albums of the "user_id" argument once its activity is created, because newInstance
 * turns on loading on create, and shows each album as its name and count, for example 早餐（5张）.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.net.Uri;
import android.os.Bundle;

/** Lists a user's albums, a row each with the album's name and its number of pictures. */
public class UserAlbumListFragment extends BusListFragment {

	public static UserAlbumListFragment newInstance(String userId) {
		UserAlbumListFragment fragment = new UserAlbumListFragment();
		Bundle arguments = new Bundle();
		arguments.putString("user_id", userId);
		fragment.setArguments(arguments);
		fragment.setLoadOnCreate(true);
		return fragment;
	}

	@Override
	protected String path() {
		// The id is URI-encoded so it stays inside the query value.
		return "/albums?user_id=" + Uri.encode(getArguments().getString("user_id"));
	}

	@Override
	protected Class<AlbumList> answerType() {
		return AlbumList.class;
	}

	static class AlbumList extends ListBean<Album> {
	}

	static class Album {
		private String name;
		private int count;

		@Override
		public String toString() {
			return name + "（" + count + "张）";
		}
	}
}
