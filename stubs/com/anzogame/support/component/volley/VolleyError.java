package com.anzogame.support.component.volley;

/** Stand-in for the maker's library: why a request failed. */
public class VolleyError extends Exception {
	public VolleyError(Throwable cause) {
		super(cause);
	}
}
