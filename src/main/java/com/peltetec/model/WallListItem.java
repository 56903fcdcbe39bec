/*
 * An entry of the work wall list, read only through its getters.
 */
package com.peltetec.model;

public final class WallListItem extends ResponseBase {
	private String wid;
	private String authorUid;
	private String time;
	private String workUrl;
	private String authorAvatar;

	public WallListItem(String wid, String authorUid, String time, String clientType, String workUrl, String authorAvatar) {
		this.wid = wid;
		this.authorUid = authorUid;
		this.time = time;
		this.workUrl = workUrl;
		this.authorAvatar = authorAvatar;
	}

	/**
	 * Returns the time argument, so the title shown is the time string.
	 */
	public final String getTitle() {
		return time;
	}

	public final String getImageUrl() {
		return workUrl;
	}

	/**
	 * The thumbnail is the author's avatar url, not a version of the work image.
	 */
	public final String getThumbnailUrl() {
		return authorAvatar;
	}

	public final String getWorkId() {
		return wid;
	}

	public final String getUserId() {
		return authorUid;
	}
}
