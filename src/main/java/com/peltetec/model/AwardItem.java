package com.peltetec.model;

public final class AwardItem extends ResponseBase {
	private String id;
	private String uid;
	private String name;
	private String actId;
	private String wid;
	private String grade;
	private String propsId;
	private String type;
	private String des;
	private String pubTime;
	private String status;
	private String icon;

	public AwardItem(String id, String uid, String name, String actId, String wid, String grade, String propsId, String type, String des, String pubTime, String status, String icon) {
		this.id = id;
		this.uid = uid;
		this.name = name;
		this.actId = actId;
		this.wid = wid;
		this.grade = grade;
		this.propsId = propsId;
		this.type = type;
		this.des = des;
		this.pubTime = pubTime;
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
