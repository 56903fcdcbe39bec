/*
 * Holds one message inside a private chat: sid, msgId, msgUserId, the text, its add time,
 * msgChatId and the isCommsg flag, set through the constructor or setters.
 */
package com.peltetec.model;

public final class PrivateMsgContent extends ResponseBase {

	private String sid = null;
	/**
	 * msgId defaults to 1 and isCommsg to the string "0". The others stay null until set.
	 */
	private int msgId = 1;
	private String msgUserId = null;
	private String msgContent = null;
	private String msgAddTime = null;
	private String msgChatId = null;
	private String isCommsg = "0";

	public PrivateMsgContent() {
	}

	/**
	 * Arguments follow field order, and msgId is the only int.
	 */
	public PrivateMsgContent(String sid, int msgId, String msgUserId,
			String msgContent, String msgAddTime, String msgChatId,
			String isCommsg) {
		super();
		this.sid = sid;
		this.msgId = msgId;
		this.msgUserId = msgUserId;
		this.msgContent = msgContent;
		this.msgAddTime = msgAddTime;
		this.msgChatId = msgChatId;
		this.isCommsg = isCommsg;
	}

	public final String getSid() {
		return sid;
	}

	/**
	 * msgId can be changed here but has no getter, so only toString shows it.
	 */
	public final void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public final void setSid(String sid) {
		this.sid = sid;
	}

	public final String getMsgUserId() {
		return msgUserId;
	}

	public final void setMsgUserId(String msgUserId) {
		this.msgUserId = msgUserId;
	}

	public final String getMsgContent() {
		return msgContent;
	}

	public final void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public final String getMsgAddTime() {
		return msgAddTime;
	}

	public final void setMsgAddTime(String msgAddTime) {
		this.msgAddTime = msgAddTime;
	}

	public final String getMsgChatId() {
		return msgChatId;
	}

	public final void setMsgChatId(String msgChatId) {
		this.msgChatId = msgChatId;
	}

	public final String getIsCommsg() {
		return isCommsg;
	}

	public final void setIsCommsg(String isCommsg) {
		this.isCommsg = isCommsg;
	}

	@Override
	public final String toString() {
		// Prints each field under an upper-case label; for example, a default instance shows ID=1
		// and ISCOMMSG=0.
		return "PrivateMsgContent [SID=" + sid + ", ID=" + msgId
				+ ", MSG_USER_ID=" + msgUserId + ", MSG_CONTENT=" + msgContent
				+ ", MSG_ADD_TIME=" + msgAddTime + ", MSG_CHAT_ID="
				+ msgChatId + ", ISCOMMSG=" + isCommsg + "]";
	}

}
