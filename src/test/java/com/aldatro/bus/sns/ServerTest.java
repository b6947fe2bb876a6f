/*
 * Base of the Robolectric tests. Before each test it starts, once per JVM, a BusServer on the
 * resource data.json or on the file in the property "data". It then points the property
 * "bus.server" at the server and stores a signed-in user whose id is the property "user", "1" by
 * default. The helpers open an activity and wait for it, read a text view, and read the rows of
 * the list with id android.R.id.list.
 */
package com.aldatro.bus.sns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import com.aldatro.bus.server.BusServer;
import com.anzogame.base.AppEngine;
import com.anzogame.bean.BusUserBean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected static BusServer server;

	@Before
	public void startServer() throws Exception {
		// server is static, so later tests reuse the one the first test started.
		if (server == null) {
			String data = new File(getClass().getResource("/data.json").toURI()).getPath();
			server = new BusServer(new File(System.getProperty("data", data)));
		}
		System.setProperty("bus.server", server.address());
		BusUserBean.UserMasterBean user = new BusUserBean.UserMasterBean();
		user.setUser_id(System.getProperty("user", "1"));
		AppEngine.getInstance().getUserInfoHelper().saveUserInfo(user);
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	protected static void settle() throws InterruptedException {
		// Twenty rounds of a 30 ms sleep and a main-looper idle, about 600 ms, let work done on
		// other threads post back to the main looper, which idle then runs.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static List<String> rows(Activity activity) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i).toString());
		}
		return rows;
	}
}
