/*
 * Sends the signed-in user's requests through GsonRequest, which reports to the listener set
 * beforehand; uploadAvatar sends a picture's bytes under the current user's id.
 */
package com.aldatro.bus.sns.dao;

import android.net.Uri;

import com.anzogame.base.AppEngine;
import com.anzogame.bean.BusUserBean;
import com.anzogame.support.component.volley.GsonRequest;
import com.anzogame.support.component.volley.RequestStatusListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The signed-in user's requests to the server. */
public class UserDao {
	private RequestStatusListener listener;

	public void setListener(RequestStatusListener listener) {
		this.listener = listener;
	}

	/** The answer holds the stored avatar's URL. */
	public void uploadAvatar(int requestId, String tag, File file) throws IOException {
		String userId = AppEngine.getInstance().getUserInfoHelper().getUserId();
		// The id is URI-encoded so it stays inside the query value; the whole file is read into
		// memory, and a read failure throws before anything is sent.
		GsonRequest.send(requestId, "/avatar?user_id=" + Uri.encode(userId),
				Files.readAllBytes(file.toPath()), BusUserBean.class, listener);
	}
}
