package com.anzogame.support.component.volley;

import android.os.Handler;
import android.os.Looper;

import com.anzogame.bean.BaseBean;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the maker's Volley wrapper: sends one request to the app's server on a background
 * thread and answers the listener on the main thread with the JSON answer read by Gson.
 */
public class GsonRequest {

	/** The app's server: the system property bus.server, else this machine. */
	public static String server() {
		return System.getProperty("bus.server", "http://localhost:8080");
	}

	/** GETs path, or POSTs body to it when body is not null. */
	public static void send(final int requestId, final String path, final byte[] body,
			final Class<? extends BaseBean> type, final RequestStatusListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		listener.onStart(requestId);
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(server() + path).openConnection();
					if (body != null) {
						connection.setDoOutput(true);
						connection.getOutputStream().write(body);
					}
					final BaseBean bean = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), type);
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onSuccess(requestId, bean);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onError(new VolleyError(e), requestId);
						}
					});
				}
			}
		}.start();
	}
}
