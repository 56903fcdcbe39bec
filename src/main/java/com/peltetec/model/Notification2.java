/*
 * Keeps a notification's publisher, time, type, content, read status, nick, avatar and remark, and
 * returns them through getters named for how they are shown.
 */
package com.peltetec.model;

public final class Notification2 extends ResponseBase {
	private String pubUid;
	private String pubTime;
	private String typ;
	private String content;
	private String status;
	private String nick;
	private String head;
	private String remark;

	public Notification2(String id, String pubUid, String recUid, String pubTime, String typ, String content, String status, String nick, String head, String remark) {
		this.pubUid = pubUid;
		this.pubTime = pubTime;
		this.typ = typ;
		this.content = content;
		this.status = status;
		this.nick = nick;
		this.head = head;
		this.remark = remark;
	}

	public final String getAvatarUrl() {
		return head;
	}

	public final String getContent() {
		return content;
	}

	public final String getTime() {
		return pubTime;
	}

	public final String getType() {
		return typ;
	}

	/**
	 * Returns the raw status string as given; no conversion to a boolean happens here.
	 */
	public final String getIsRead() {
		return status;
	}

	public final String getUserId() {
		return pubUid;
	}

	/**
	 * The work id is taken from the remark argument.
	 */
	public final String getWid() {
		return remark;
	}

	public final String getNick() {
		return nick;
	}
}
