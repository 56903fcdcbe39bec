package com.peltetec.model;

import com.peltetec.AppException;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 合辑作品评论信息
 */
public final class ExerciseReview extends ResponseBase {

	private ApiResult res = null;
	private String id, awId, act, beReviewedUid, beReviewedRid, reviewUid, reviewTime, content, nick, head;

	private ExerciseReview() {
	}

	public ExerciseReview(String id, String awId, String act, String beReviewedUid,
			String beReviewedRid, String reviewUid, String reviewTime,
			String content, String nick, String head) {
		this.id = id;
		this.awId = awId;
		this.act = act;
		this.beReviewedUid = beReviewedUid;
		this.beReviewedRid = beReviewedRid;
		this.reviewUid = reviewUid;
		this.reviewTime = reviewTime;
		this.content = content;
		this.nick = nick;
		this.head = head;
	}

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
				JSONObject obj = (JSONObject) json.get("detail");
				review.id = optional(obj, "id");
				review.awId = optional(obj, "aw_id");
				review.act = optional(obj, "act");
				review.beReviewedUid = optional(obj, "be_reviewed_uid");
				review.beReviewedRid = optional(obj, "be_reviewed_rid");
				review.reviewUid = optional(obj, "review_uid");
				review.reviewTime = optional(obj, "review_time");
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
