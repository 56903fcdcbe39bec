/*
 * Read-only feed entry whose getters return constructor arguments under other names: getNick gives
 * uid, getAvatarUrl the small url, getWorkImageUrl the big url, getContent des, getType flag and
 * getTargetId id.
 */
package com.peltetec.model;

public final class FeedItem extends ResponseBase {
	private String id;
	private String uid;
	private String bigUrl;
	private String smallUrl;
	private String des;
	private String flag;

	public FeedItem(String id, String uid, String bigUrl, String smallUrl, String des, String flag) {
		this.id = id;
		this.uid = uid;
		this.bigUrl = bigUrl;
		this.smallUrl = smallUrl;
		this.des = des;
		this.flag = flag;
	}

	public final String getAvatarUrl() {
		return smallUrl;
	}

	public final String getNick() {
		return uid;
	}

	public final String getContent() {
		return des;
	}

	public final String getWorkImageUrl() {
		return bigUrl;
	}

	public final String getType() {
		return flag;
	}

	public final String getTargetId() {
		return id;
	}
}
