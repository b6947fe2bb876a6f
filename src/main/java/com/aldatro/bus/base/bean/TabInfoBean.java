package com.aldatro.bus.base.bean;

import java.io.Serializable;

/**
 * One tab of content: its name, its type and its id. For a web page the id is the page's address.
 */
public class TabInfoBean implements Serializable {
	private final String name;
	private final String type;
	private final String id;

	public TabInfoBean(String name, String type, String id) {
		this.name = name;
		this.type = type;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return id;
	}
}
