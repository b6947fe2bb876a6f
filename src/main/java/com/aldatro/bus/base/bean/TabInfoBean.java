package com.aldatro.bus.base.bean;

import java.io.Serializable;

/** One tab of content, known by its id, which for a web page is the page's address. */
public class TabInfoBean implements Serializable {
	private final String id;

	public TabInfoBean(String name, String type, String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return id;
	}
}
