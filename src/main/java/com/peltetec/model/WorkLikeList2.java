/*
 * Parses one page of collection-work reviews from a server reply into a list of ExerciseReview,
 * along with the current and total page numbers. The result is checked first, and the page data is
 * read only when it is ok. An empty-array detail keeps the defaults: page 1 of 1 and an empty
 * list. Every failure inside parse ends as an AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 合辑作品的评论列表
 */
public final class WorkLikeList2 extends ResponseBase {

	/**
	 * Both default to 1, so an empty or failed reply still reads as a single page.
	 */
	private int curp = 1;
	private int totp = 1;
	private ApiResult res = null;
	private List eList = new ArrayList();

	public static WorkLikeList2 parse(String input) throws AppException {
		WorkLikeList2 reviews = new WorkLikeList2();
		try {
			JSONObject json = (JSONObject) JSONValue.parse(input);
			reviews.res = parseResult(json);
			if (reviews.res.isOk()) {
				Object dataObj = json.get("detail");
				// The server sends "[]" instead of an object when there is nothing, and casting
				// that to JSONObject would throw.
				if (!"[]".equals(dataObj.toString())) {
					JSONObject data = (JSONObject) dataObj;
					reviews.curp = Integer.parseInt(data.get("curp").toString());
					reviews.totp = Integer.parseInt(data.get("totp").toString());
					JSONArray array = (JSONArray) data.get("list");
					if (array != null) {
						for (int i = 0; i < array.size(); i++) {
							JSONObject obj = (JSONObject) array.get(i);
							// Every listed key must be present. A missing one makes toString throw
							// on null, and the whole parse fails, not only this entry.
							reviews.eList.add(new ExerciseReview(obj.get("id").toString(),
									obj.get("aw_id").toString(), obj.get("act").toString(),
									obj.get("be_reviewed_uid").toString(),
									obj.get("be_reviewed_rid").toString(),
									obj.get("review_uid").toString(),
									obj.get("review_time").toString(),
									obj.get("content").toString(), obj.get("nick").toString(),
									obj.get("head").toString()));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}
		return reviews;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final void setRes(ApiResult res) {
		this.res = res;
	}

	public final int getCurp() {
		return curp;
	}

	public final void setCurp(int curp) {
		this.curp = curp;
	}

	public final int getTotp() {
		return totp;
	}

	public final void setTotp(int totp) {
		this.totp = totp;
	}

	public final List getEList() {
		return eList;
	}
}
