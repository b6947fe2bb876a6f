package com.aldatro.bus.sns.ui.fragment;

import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.anzogame.bean.BaseBean;
import com.anzogame.support.component.volley.GsonRequest;
import com.anzogame.support.component.volley.RequestStatusListener;
import com.anzogame.support.component.volley.VolleyError;

import java.util.List;

/**
 * A list loaded from the server: load() asks for path() and shows a row for each item of the
 * answer's data, as the item's toString gives it.
 */
public abstract class BusListFragment extends ListFragment implements RequestStatusListener {

	/** The request's path and query. */
	protected abstract String path();

	/** The answer's class: a ListBean of the rows' class. */
	protected abstract Class<? extends ListBean<?>> answerType();

	protected void load() {
		GsonRequest.send(0, path(), null, answerType(), this);
	}

	@Override
	public void onStart(int requestId) {
	}

	@Override
	public void onSuccess(int requestId, BaseBean bean) {
		if (getActivity() != null) {
			setListAdapter(new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1,
					((ListBean<?>) bean).data.toArray()));
		}
	}

	@Override
	public void onError(VolleyError error, int requestId) {
		if (getActivity() != null) {
			setEmptyText("加载失败");
			setListShown(true);
		}
	}

	public static class ListBean<T> extends BaseBean {
		private List<T> data;
	}
}
