package com.anzogame.support.component.volley;

import com.anzogame.bean.BaseBean;

/** Stand-in for the maker's library: hears how a request to the server goes. */
public interface RequestStatusListener {
	void onStart(int requestId);

	void onSuccess(int requestId, BaseBean bean);

	void onError(VolleyError error, int requestId);
}
