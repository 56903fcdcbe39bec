/*
 * Value object for one user who liked a work, built by WorkLikeList from either of its two key
 * layouts.
 */
package com.peltetec.model;

/**
 * 此作品点赞list信息
 * 
 */
public final class WorkLike extends ResponseBase {

	private String likeUid = null; // 用户id
	private String nick = null; // 昵称
	private String smallUrl = null; // 头像的url
	/**
	 * Only toString reads this; there is no getter, and the value is kept as the string form of
	 * the JSON value.
	 */
	private String isFollow = null; // 是否已经关注此点赞用户

	public WorkLike(String likeUid, String nick, String smallUrl,
			String isFollow) {
		this.likeUid = likeUid;
		this.nick = nick;
		this.smallUrl = smallUrl;
		this.isFollow = isFollow;

	}

	public final String getLikeUid() {
		return likeUid;
	}

	public final String getNick() {
		return nick;
	}

	public final String getSmallUrl() {
		return smallUrl;
	}

	@Override
	public final String toString() {
		return "WorkLike [like_uid=" + likeUid + ", nick=" + nick
				+ ", small_url=" + smallUrl + ", is_follow=" + isFollow + "]";
	}

}
