package com.peltetec.model;

public final class WorkContent extends ResponseBase {
	private String id;
	private String authorUid;
	private String phoOwnerUid;
	private String phoId;
	private String nick;
	private String head;
	private String uploadTime;
	private String bigUrl;
	private String uploadIp;
	private String clientType;
	private String alias;
	private String smallUrl;
	private String status;
	private String isLike;

	public WorkContent(String id, String authorUid, String phoOwnerUid, String phoId, String nick, String head, String uploadTime, String bigUrl, String uploadIp, String clientType, String alias, String smallUrl, String status, String isLike) {
		this.id = id;
		this.authorUid = authorUid;
		this.phoOwnerUid = phoOwnerUid;
		this.phoId = phoId;
		this.nick = nick;
		this.head = head;
		this.uploadTime = uploadTime;
		this.bigUrl = bigUrl;
		this.uploadIp = uploadIp;
		this.clientType = clientType;
		this.alias = alias;
		this.smallUrl = smallUrl;
		this.status = status;
		this.isLike = isLike;
	}

	public final String getWid() {
		return id;
	}

	public final String getUid() {
		return authorUid;
	}

	public final String getAuthorId() {
		return authorUid;
	}

	public final String getAuthorName() {
		return nick;
	}

	public final String getImageUrl() {
		return bigUrl;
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
