/*
 * Holds one comment on a work. The list parsers build it through the ten-argument constructor, or
 * parse reads it alone from a response whose detail is a single comment object. Both paths store
 * the values through setFields. In parse, nick and head come from the caller rather than the JSON,
 * and every JSON field falls back to an empty string. When the result is not OK, only res is set
 * and every other field stays null.
 */
package com.peltetec.model;

import com.peltetec.AppException;

/**
 * 作品评论信息
 * 
 */
public final class WorkReview extends ResponseBase {

	/**
	 * Only parse sets this; objects from the ten-argument constructor keep null here.
	 */
	private ApiResult res = null;
	private String id = null; // 评论id
	private String wid = null;
	private String ownUid = null; /* 用户id */
	private String reviewUid = null; /* 评论用户id */
	private String beReviewedRid = null; /* 被评论id */
	private String reviewTime = null; /* 评论时间 */
	private String atuid = null; /* @用户id */
	private String content = null; /* 评论内容 */
	private String nick = null; /* 昵称 */
	private String head = null;

	/**
	 * Used by parse, which fills the fields afterwards.
	 */
	public WorkReview() {
	}

	public WorkReview(String id, String wid, String ownUid, String reviewUid,
			String beReviewedRid, String reviewTime, String atuid,
			String content, String nick, String head) {

		setFields(id, wid, ownUid, reviewUid, beReviewedRid, reviewTime, atuid,
				content, nick, head);
	}

	/**
	 * 解析评论内容
	 */
	public static WorkReview parse(String input, String nick, String head) throws AppException {
		WorkReview wReview = new WorkReview();
		try {
			org.json.simple.JSONObject json = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(input);

			wReview.res = parseResult(json);
			if (wReview.res.isOk()) {
				// detail must be an object. A value of another type fails the cast, and a missing
				// one makes the first get throw; both end as AppException.ofParse.
				org.json.simple.JSONObject obj = (org.json.simple.JSONObject) json
						.get("detail");

				String id = obj.get("id") == null ? "" : obj.get("id")
						.toString();
				String wid = obj.get("wid") == null ? "" : obj.get("wid")
						.toString();
				String own_uid = obj.get("own_uid") == null ? "" : obj
						.get("own_uid").toString();
				String review_uid = obj.get("review_uid") == null ? ""
						: obj.get("review_uid").toString();
				String be_reviewed_rid = obj.get("be_reviewed_rid") == null ? ""
						: obj.get("be_reviewed_rid").toString();
				String review_time = obj.get("review_time") == null ? ""
						: obj.get("review_time").toString();
				String atuid = obj.get("atuid") == null ? "" : obj
						.get("atuid").toString();
				String content = obj.get("content") == null ? "" : obj
						.get("content").toString();
			

				// nick and head are the caller's arguments, so the stored comment shows whatever
				// name and avatar the caller passed.
				wReview.setFields(id, wid, own_uid, review_uid,
						be_reviewed_rid, review_time, atuid, content, nick, head);

			}

		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}

		return wReview;
	}

	/**
	 * Shared by the constructor and parse, so both assign the same ten fields in the same order.
	 */
	private void setFields(String id, String wid, String ownUid,
			String reviewUid, String beReviewedRid, String reviewTime,
			String atuid, String content, String nick, String head) {
		this.id = id;
		this.wid = wid;
		this.ownUid = ownUid;
		this.reviewUid = reviewUid;
		this.beReviewedRid = beReviewedRid;
		this.reviewTime = reviewTime;
		this.atuid = atuid;
		this.content = content;
		this.nick = nick;
		this.head = head;
	}

	public final String getId() {
		return id;
	}

	public final String getWid() {
		return wid;
	}

	public final String getReviewUid() {
		return reviewUid;
	}

	public final String getContent() {
		return content;
	}

	public final String getNick() {
		return nick;
	}

	public final String getHead() {
		return head;
	}

	public final ApiResult getRes() {
		return res;
	}

	@Override
	public final String toString() {
		return "WorkReview [res=" + res + ", id=" + id + ", wid=" + wid
				+ ", own_uid=" + ownUid + ", review_uid=" + reviewUid
				+ ", be_reviewed_rid=" + beReviewedRid + ", review_time="
				+ reviewTime + ", atuid=" + atuid + ", content=" + content
				+ ", nick=" + nick + ", head=" + head + "]";
	}

}
