/*
 * Holds one review of a collection work, built either from a list entry through the public
 * constructor or from a server reply through parse. parse reads the reply's result first and fills
 * the fields from its "detail" object only when that result is ok; otherwise the fields stay null
 * and only getRes says anything. Every failure inside parse ends as an AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 合辑作品评论信息
 */
public final class ExerciseReview extends ResponseBase {

	private ApiResult res = null;
	private String id, awId, act, reviewUid, content, nick, head;

	/**
	 * Private, so only parse uses it, filling the fields after construction.
	 */
	private ExerciseReview() {
	}

	public ExerciseReview(String id, String awId, String act, String beReviewedUid,
			String beReviewedRid, String reviewUid, String reviewTime,
			String content, String nick, String head) {
		this.id = id;
		this.awId = awId;
		this.act = act;
		this.reviewUid = reviewUid;
		this.content = content;
		this.nick = nick;
		this.head = head;
	}

	/**
	 * Gives "" instead of null when the key is absent or maps to JSON null, so a partly filled
	 * detail still yields non-null strings.
	 */
	private static String optional(JSONObject obj, String key) {
		return obj.get(key) == null ? "" : obj.get(key).toString();
	}

	/**
	 * nick and head come from the caller, not the response.
	 */
	public static ExerciseReview parse(String input, String nick, String head) throws AppException {
		ExerciseReview review = new ExerciseReview();
		try {
			JSONObject json = (JSONObject) JSONValue.parse(input);
			review.res = parseResult(json);
			if (review.res.isOk()) {
				// A missing detail leaves obj null, so the first optional call throws and the
				// catch turns that into a parse AppException.
				JSONObject obj = (JSONObject) json.get("detail");
				review.id = optional(obj, "id");
				review.awId = optional(obj, "aw_id");
				review.act = optional(obj, "act");
				review.reviewUid = optional(obj, "review_uid");
				review.content = optional(obj, "content");
				review.nick = nick;
				review.head = head;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}
		return review;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final String getId() {
		return id;
	}

	public final String getAwId() {
		return awId;
	}

	public final String getAct() {
		return act;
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
}
