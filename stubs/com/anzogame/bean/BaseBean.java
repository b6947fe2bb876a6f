package com.anzogame.bean;

import java.io.Serializable;

/** Stand-in for the maker's library: the base of every server answer, with its status code. */
public class BaseBean implements Serializable {
	private String code;

	public String getCode() {
		return code;
	}
}
