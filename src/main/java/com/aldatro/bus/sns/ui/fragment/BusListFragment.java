/*
 * A ListFragment that asks the server for path() with request id 0, decodes the answer as
 * answerType(), and shows each item of the answer's data list as a row of its toString. Loading
 * starts in onActivityCreated only after setLoadOnCreate(true); otherwise a subclass or caller has
 * to call load. Start and error callbacks do nothing, so a failed load leaves the previous rows in
 * place.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.anzogame.bean.BaseBean;
import com.anzogame.support.component.volley.GsonRequest;
import com.anzogame.support.component.volley.RequestStatusListener;
import com.anzogame.support.component.volley.VolleyError;

import java.util.List;

/** A list loaded from the server: a row for each item of the answer's data, as its toString gives it. */
public abstract class BusListFragment extends ListFragment implements RequestStatusListener {
	private boolean loadOnCreate;

	public void setLoadOnCreate(boolean loadOnCreate) {
		this.loadOnCreate = loadOnCreate;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (loadOnCreate) {
			load();
		}
	}

	protected abstract String path();

	protected abstract Class<? extends ListBean<?>> answerType();

	protected void load() {
		GsonRequest.send(0, path(), null, answerType(), this);
	}

	@Override
	public void onStart(int requestId) {
	}

	@Override
	public void onSuccess(int requestId, BaseBean bean) {
		// An answer can arrive after the fragment has left its activity; with no activity there is
		// no context for the adapter, so the answer is dropped.
		if (getActivity() != null) {
			setListAdapter(new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1,
					((ListBean<?>) bean).data.toArray()));
		}
	}

	@Override
	public void onError(VolleyError error, int requestId) {
	}

	/**
	 * Subclasses name a concrete element type, which Gson needs in order to build the items of
	 * data.
	 */
	public static class ListBean<T> extends BaseBean {
		private List<T> data;
	}
}
