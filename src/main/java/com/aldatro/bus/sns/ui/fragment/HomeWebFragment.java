/*
 * Shows a WebView that loads the "url" argument from newInstance each time the view is created.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.aldatro.bus.base.bean.TabInfoBean;

/** Opens a tab's web page. */
public class HomeWebFragment extends Fragment {
	private boolean inActivity;

	public static HomeWebFragment newInstance(String url, TabInfoBean tab) {
		HomeWebFragment fragment = new HomeWebFragment();
		Bundle arguments = new Bundle();
		// Only the url is put into the arguments; the tab is not stored.
		arguments.putString("url", url);
		fragment.setArguments(arguments);
		return fragment;
	}

	public void setInActivity(boolean inActivity) {
		this.inActivity = inActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView web = new WebView(getActivity());
		web.loadUrl(getArguments().getString("url"));
		return web;
	}
}
