/*
 * Holds one private-chat summary record: sid, msgId, the chated user's id, nick, head and last
 * time, a total count, a chat user id and the latest message. It is filled only through its
 * constructor or setters, with no JSON parsing of its own.
 */
package com.peltetec.model;

public final class PrivateMsg extends ResponseBase {

	private String sid = null;
	/**
	 * msgId starts at 1 and chatTotalNum at 0. The remaining fields stay null until set.
	 */
	private int msgId = 1;
	private String chatedUserId = null;
	private String chatedUserNick = null;
	private String chatedLastTime = null;
	private int chatTotalNum = 0;
	private String chatUserId = null;
	private String chatedUserHead = null;
	private String latestMsg = null;

	public PrivateMsg() {
	}

	/**
	 * Takes every field in declaration order, so callers must place the two ints correctly: msgId
	 * second and chatTotalNum sixth.
	 */
	public PrivateMsg(String sid, int msgId, String chatedUserId,
			String chatedUserNick, String chatedLastTime, int chatTotalNum,
			String chatUserId, String chatedUserHead, String latestMsg) {
		super();
		this.sid = sid;
		this.msgId = msgId;
		this.chatedUserId = chatedUserId;
		this.chatedUserNick = chatedUserNick;
		this.chatedLastTime = chatedLastTime;
		this.chatTotalNum = chatTotalNum;
		this.chatUserId = chatUserId;
		this.chatedUserHead = chatedUserHead;
		this.latestMsg = latestMsg;
	}

	/**
	 * Accessors come in uneven pairs. msgId has a getter but no setter, so it can only be given
	 * through the constructor, while sid and chatTotalNum can be set afterwards.
	 */
	public final String getSid() {
		return sid;
	}

	public final void setChatTotalNum(int chatTotalNum) {
		this.chatTotalNum = chatTotalNum;
	}

	public final void setSid(String sid) {
		this.sid = sid;
	}

	public final int getMsgId() {
		return msgId;
	}

	public final void setChatedUserId(String chatedUserId) {
		this.chatedUserId = chatedUserId;
	}

	public final String getChatedUserId() {
		return chatedUserId;
	}

	public final void setChatedUserNick(String chatedUserNick) {
		this.chatedUserNick = chatedUserNick;
	}

	public final String getChatedUserNick() {
		return chatedUserNick;
	}

	public final void setChatedLastTime(String chatedLastTime) {
		this.chatedLastTime = chatedLastTime;
	}

	public final String getChatedLastTime() {
		return chatedLastTime;
	}

	public final void setChatUserId(String chatUserId) {
		this.chatUserId = chatUserId;
	}

	public final int getChatTotalNum() {
		return chatTotalNum;
	}

	public final void setChatedUserHead(String chatedUserHead) {
		this.chatedUserHead = chatedUserHead;
	}

	public final String getChatUserId() {
		return chatUserId;
	}

	public final void setLatestMsg(String latestMsg) {
		this.latestMsg = latestMsg;
	}

	public final String getChatedUserHead() {
		return chatedUserHead;
	}

	public final String getLatestMsg() {
		return latestMsg;
	}

	@Override
	public final String toString() {
		// The labels are upper-case names such as CHATED_USER_ID, not the field names, so log
		// searches must use those labels.
		return "PrivateMsg [SID=" + sid + ", ID=" + msgId
				+ ", CHATED_USER_ID=" + chatedUserId + ", CHATED_USER_NICK="
				+ chatedUserNick + ", CHATED_LAST_TIME=" + chatedLastTime
				+ ", CHAT_TOTAL_NUM=" + chatTotalNum + ", CHAT_USER_ID="
				+ chatUserId + ", CHATED_USER_HEAD=" + chatedUserHead
				+ ", LATEST_MSG=" + latestMsg + "]";
	}

}
