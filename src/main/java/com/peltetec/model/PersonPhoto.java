/*
 * Holds one user photo record: ids, large and small image URLs, the avatar flag and a time string,
 * built by PersonPhotoList from each list element.
 */
package com.peltetec.model;

public final class PersonPhoto extends ResponseBase {// 个人照片

	private ApiResult res = null;
	private String id = null;
	private String uid = null;
	private String bigUrl = null;
	private String smallUrl = null;
	private String isAvatar = null;
	private String updateTime = null;
	private String uploadIp = null;

	public PersonPhoto() {

	}

	/**
	 * The fifth argument is the time and the sixth is the avatar flag, the reverse of the field
	 * order; the time is stored in updateTime.
	 */
	public PersonPhoto(String id, String uid, String bigUrl, String smallUrl,
			String uploadTime, String isAvatar) {
		this.id = id;
		this.uid = uid;
		this.bigUrl = bigUrl;
		this.smallUrl = smallUrl;
		this.updateTime = uploadTime;
		this.isAvatar = isAvatar;
	}

	public final String getId() {
		return id;
	}

	public final String getBigUrl() {
		return bigUrl;
	}

	public final String getIsAvatar() {
		return isAvatar;
	}

	@Override
	public final String toString() {
		return "PersonPhoto [res=" + res + ", id=" + id + ", uid=" + uid
				+ ", big_url=" + bigUrl + ", small_url=" + smallUrl
				+ ", is_avatar=" + isAvatar + ", update_time=" + updateTime
				+ ", upload_ip=" + uploadIp + "]";
	}

}
