/*
 * Row for a saved activity sound, as AppContext uses it with ListenDao. It holds the sound's
 * remote and local paths, the activity's picture paths, name, type and times, and a download flag.
 * The id argument is not stored. Only the download flag and the local path can change after
 * construction.
 */
package com.peltetec.model;

public final class ChatMessage extends ResponseBase {
	private String sid;
	private String exerId;
	private String exerType;
	private String epicRemoteUrl;
	private String epicLocalUrl;
	private String exerName;
	private String publishTime;
	private String addTime;
	private String isDownload;
	private String remoteUrl;
	private String localUrl;

	public ChatMessage(String id, String sid, String exerId, String exerType, String epicRemoteUrl, String epicLocalUrl, String exerName, String publishTime, String addTime, String isDownload, String remoteUrl, String localUrl) {
		this.sid = sid;
		this.exerId = exerId;
		this.exerType = exerType;
		this.epicRemoteUrl = epicRemoteUrl;
		this.epicLocalUrl = epicLocalUrl;
		this.exerName = exerName;
		this.publishTime = publishTime;
		this.addTime = addTime;
		this.isDownload = isDownload;
		this.remoteUrl = remoteUrl;
		this.localUrl = localUrl;
	}

	public final String getSid() {
		return sid;
	}

	public final String getExerType() {
		return exerType;
	}

	public final String getEpicRemoteUrl() {
		return epicRemoteUrl;
	}

	public final String getExerName() {
		return exerName;
	}

	public final String getPublishTime() {
		return publishTime;
	}

	public final String getAddTime() {
		return addTime;
	}

	public final String getRemoteUrl() {
		return remoteUrl;
	}

	/**
	 * removeSavedItem deletes the file at this path before removing the row.
	 */
	public final String getLocalUrl() {
		return localUrl;
	}

	/**
	 * Returns exerId, the activity id that ListenDao rows are looked up by.
	 */
	public final String getActId() {
		return exerId;
	}

	public final String getDownloadState() {
		return isDownload;
	}

	/**
	 * Returns epicLocalUrl, the local copy of the activity picture.
	 */
	public final String getThumbPath() {
		return epicLocalUrl;
	}

	public final void setDownloadState(String isDownload) {
		this.isDownload = isDownload;
	}

	public final void setFilePath(String localUrl) {
		this.localUrl = localUrl;
	}
}
