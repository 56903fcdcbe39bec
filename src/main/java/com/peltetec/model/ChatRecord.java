/*
 * Read-only record of a prop for session sid: its type, bought and downloaded flags, and remote
 * and local paths.
 */
package com.peltetec.model;

public final class ChatRecord extends ResponseBase {
	private String sid;
	private String propId;
	private String propType;
	private String isBuy;
	private String isDown;
	private String remoteUrl;
	private String localUrl;

	/**
	 * Drops pId and delegates to the eight-argument form.
	 */
	public ChatRecord(String sid, String pId, String propId, String propType, String isBuy, String isDown, String remoteUrl, String localUrl, String addTime) {
		this(sid, propId, propType, isBuy, isDown, remoteUrl, localUrl, addTime);
	}

	/**
	 * addTime is accepted but not stored.
	 */
	public ChatRecord(String sid, String propId, String propType, String isBuy, String isDown, String remoteUrl, String localUrl, String addTime) {
		this.sid = sid;
		this.propId = propId;
		this.propType = propType;
		this.isBuy = isBuy;
		this.isDown = isDown;
		this.remoteUrl = remoteUrl;
		this.localUrl = localUrl;
	}

	public final String getSid() {
		return sid;
	}

	public final String getPropId() {
		return propId;
	}

	public final String getPropType() {
		return propType;
	}

	public final String getIsBuy() {
		return isBuy;
	}

	public final String getIsDown() {
		return isDown;
	}

	public final String getRemoteUrl() {
		return remoteUrl;
	}

	public final String getLocalUrl() {
		return localUrl;
	}
}
