package com.anzogame.bean;

/** Stand-in for the maker's library: the base of every server answer, with its status code. */
public class BaseBean {
	private String code;

	public String getCode() {
		return code;
	}
}
