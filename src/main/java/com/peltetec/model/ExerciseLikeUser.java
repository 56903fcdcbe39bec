/*
 * Read-only user entry with a like count. getWorkingUrl returns the work's small picture,
 * getAvatarUrl returns the user's head, and likeCount stays the server's string.
 */
package com.peltetec.model;

public final class ExerciseLikeUser extends ResponseBase {
	private String uid;
	private String smallUrl;
	private String likeCount;
	private String nick;
	private String head;

	public ExerciseLikeUser(String uid, String smallUrl, String likeCount, String nick, String head) {
		this.uid = uid;
		this.smallUrl = smallUrl;
		this.likeCount = likeCount;
		this.nick = nick;
		this.head = head;
	}

	public final String getUid() {
		return uid;
	}

	public final String getAvatarUrl() {
		return head;
	}

	public final String getWorkingUrl() {
		return smallUrl;
	}

	public final String getNick() {
		return nick;
	}

	public final String getLikeCount() {
		return likeCount;
	}
}
