package com.anzogame.support.component.volley;

import android.os.Handler;
import android.os.Looper;

import com.anzogame.bean.BaseBean;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for the maker's Volley wrapper: asks the app's server off the main thread, answers on it. */
public class GsonRequest {

	public static void send(int requestId, String path, byte[] body, Class<? extends BaseBean> type,
			RequestStatusListener listener) {
		Handler main = new Handler(Looper.getMainLooper());
		listener.onStart(requestId);
		// Unlike Volley's RequestQueue, with shared network threads, retries and cache, this stub
		// starts one bare thread per request.
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("bus.server", "http://localhost:8080") + path).openConnection();
				if (body != null) {
					connection.setDoOutput(true);
					connection.getOutputStream().write(body);
				}
				BaseBean bean = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), type);
				main.post(() -> listener.onSuccess(requestId, bean));
			} catch (Exception e) {
				main.post(() -> listener.onError(new VolleyError(e), requestId));
			}
		}).start();
	}
}
