package com.aldatro.bus.sns;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.aldatro.bus.server.BusServer;
import com.anzogame.base.AppEngine;
import com.anzogame.bean.BusUserBean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Runs the screens against the server stand-in on the test data, with user 1 signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected static BusServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = new BusServer(new File(getClass().getResource("/data.json").toURI()), 0);
		}
		System.setProperty("bus.server", server.address());
		BusUserBean.UserMasterBean user = new BusUserBean.UserMasterBean();
		user.setUser_id("1");
		AppEngine.getInstance().getUserInfoHelper().saveUserInfo(user);
	}

	/** Lets the requests and background work finish and their answers run on the main thread. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i).toString());
		}
		return rows;
	}
}
