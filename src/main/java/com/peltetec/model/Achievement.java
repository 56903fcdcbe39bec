/*
 * Read-only achievement entry. The constructor keeps seven of its eleven arguments, and the
 * getters expose them, some under other names: getProgress returns done, getTotal returns val, and
 * getImageUrl returns icon.
 */
package com.peltetec.model;

public final class Achievement extends ResponseBase {
	private String name;
	private String des;
	private String con;
	private String icon;
	private String done;
	private String val;
	private String status;

	public Achievement(String id, String typ, String conditions, String name, String des, String url, String con, String icon, String done, String val, String status) {
		this.name = name;
		this.des = des;
		this.con = con;
		this.icon = icon;
		this.done = done;
		this.val = val;
		this.status = status;
	}

	public final String getImageUrl() {
		return icon;
	}

	public final String getName() {
		return name;
	}

	public final String getDesc() {
		return des;
	}

	public final String getContent() {
		return con;
	}

	public final String getStatus() {
		return status;
	}

	public final String getProgress() {
		return done;
	}

	public final String getTotal() {
		return val;
	}
}
