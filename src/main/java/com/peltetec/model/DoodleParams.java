/*
 * User entry carrying the uid, nick, mora, image URL and headId, which getEncryptedUserId returns.
 */
package com.peltetec.model;

public final class DoodleParams extends ResponseBase {
	private String uid;
	private String nick;
	private String mora;
	private String imageUrl;
	private String headId;

	public DoodleParams(String uid, String nick, String gender, String mora, String avatarStatus, String imageUrl, String headId) {
		this.uid = uid;
		this.nick = nick;
		this.mora = mora;
		this.imageUrl = imageUrl;
		this.headId = headId;
	}

	/**
	 * Shorter form: gender and avatarStatus become null and headId becomes an empty string rather
	 * than null.
	 */
	public DoodleParams(String uid, String nick, String mora, String imageUrl) {
		this(uid, nick, null, mora, null, imageUrl, "");
	}

	public final String getUserId() {
		return uid;
	}

	public final String getEncryptedUserId() {
		return headId;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getName() {
		return nick;
	}

	public final String getMora() {
		return mora;
	}
}
