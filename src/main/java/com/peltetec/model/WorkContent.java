/*
 * A work's details for its page: id, author uid, nick, avatar, big image url and like flag. Only
 * the like flag can change after construction, through setLiked.
 */
package com.peltetec.model;

public final class WorkContent extends ResponseBase {
	private String id;
	private String authorUid;
	private String nick;
	private String head;
	private String bigUrl;
	/**
	 * Stays the string the caller supplied; setLiked replaces it on this object, so every holder
	 * of the object sees the new value.
	 */
	private String isLike;

	public WorkContent(String id, String authorUid, String phoOwnerUid, String phoId, String nick, String head, String uploadTime, String bigUrl, String uploadIp, String clientType, String alias, String smallUrl, String status, String isLike) {
		this.id = id;
		this.authorUid = authorUid;
		this.nick = nick;
		this.head = head;
		this.bigUrl = bigUrl;
		this.isLike = isLike;
	}

	public final String getWid() {
		return id;
	}

	public final String getUid() {
		return authorUid;
	}

	public final String getAuthorName() {
		return nick;
	}

	public final String getAvatarUrl() {
		return head;
	}

	public final String getBigPicUrl() {
		return bigUrl;
	}

	public final String getLikeFlag() {
		return isLike;
	}

	public final void setLiked(String isLike) {
		this.isLike = isLike;
	}
}
