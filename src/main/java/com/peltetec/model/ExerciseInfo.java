/*
 * Entry for a work in an activity, built from one of two constructor shapes. The first shape keeps
 * the like flag and activity name. The second adds a rank and leaves those two fields null, so
 * getLikeStatus and getDescription return null for it, and getTitle falls back as its own comment
 * says.
 */
package com.peltetec.model;

public final class ExerciseInfo extends ResponseBase {
	private String id;
	private String actId;
	private String uid;
	private String alias;
	private String bigUrl;
	private String status;
	private String isLike;
	private String actName;
	private String nick;
	private String rank;

	public ExerciseInfo(String id, String actId, String uid, String uploadTime, String uploadIp, String clientType, String alias, String smallUrl, String bigUrl, String status, String isLike, String actName, String nick) {
		this.id = id;
		this.actId = actId;
		this.uid = uid;
		this.alias = alias;
		this.bigUrl = bigUrl;
		this.status = status;
		this.isLike = isLike;
		this.actName = actName;
		this.nick = nick;
	}

	/**
	 * rank is set after delegation; likeCount is not kept.
	 */
	public ExerciseInfo(String id, String actId, String uid, String uploadTime, String uploadIp, String clientType, String alias, String smallUrl, String bigUrl, String rank, int likeCount, String status, String nick) {
		this(id, actId, uid, uploadTime, uploadIp, clientType, alias, smallUrl, bigUrl, status, null, null, nick);
		this.rank = rank;
	}

	public final String getWorkId() {
		return id;
	}

	/**
	 * Returns actId, the id of the activity the work belongs to.
	 */
	public final String getWorkSubId() {
		return actId;
	}

	public final String getUserId() {
		return uid;
	}

	public final String getType() {
		return uid;
	}

	public final String getImageUrl() {
		return bigUrl;
	}

	public final String getLikeStatus() {
		return isLike;
	}

	public final String getDescription() {
		return actName;
	}

	public final String getOwnerName() {
		return nick;
	}

	/** The activity's name, or for a joined-works entry (which has none) the work's alias. */
	public final String getTitle() {
		return actName != null ? actName : alias;
	}

	public final String getStatus() {
		return status;
	}

	public final String getWorkingNum() {
		return rank;
	}

	/**
	 * The only mutator, so a like toggle can be reflected without rebuilding the entry.
	 */
	public final void setLiked(String isLike) {
		this.isLike = isLike;
	}
}
