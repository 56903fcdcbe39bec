/*
 * Read-only award entry. The constructor keeps id, name, grade, status and icon; getRank returns
 * grade and getPicUrl returns icon.
 */
package com.peltetec.model;

public final class AwardItem extends ResponseBase {
	private String id;
	private String name;
	private String grade;
	private String status;
	private String icon;

	public AwardItem(String id, String uid, String name, String actId, String wid, String grade, String propsId, String type, String des, String pubTime, String status, String icon) {
		this.id = id;
		this.name = name;
		this.grade = grade;
		this.status = status;
		this.icon = icon;
	}

	public final String getPicUrl() {
		return icon;
	}

	public final String getName() {
		return name;
	}

	public final String getRank() {
		return grade;
	}

	public final String getStatus() {
		return status;
	}

	public final String getId() {
		return id;
	}
}
