/*
 * Parses a paged comment response for one work into WorkReview objects. The status is read first
 * through parseResult. Only when it is OK and detail is not an empty array are curp, totp and the
 * list elements read. The setters let WorkList2 build a ReviewList from a review block embedded in
 * a work list, without calling parse. Any failure while parsing ends as an AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个作品的评论列表
 * 
 */
public final class ReviewList extends ResponseBase {

	private int pageSize = 0; /* 每页数目 */
	private int curp = 1; /* 当前页数 */
	private int totp = 1; /* 总页数 */
	private ApiResult res = null;
	private List list = new ArrayList(); /* 作品评论列表 */

	/**
	 * 解析评论列表
	 */
	public static ReviewList parse(String input) throws AppException {
		ReviewList ReviewList = new ReviewList();
		try {
			org.json.simple.JSONObject json = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(input);

			ReviewList.res = parseResult(json);
			if (ReviewList.res.isOk()) {
				Object dataObj = json.get("detail");
				if (!"[]".equals(dataObj.toString())
						&& dataObj.toString() != null) {
					org.json.simple.JSONObject dataObj1 = (org.json.simple.JSONObject) dataObj;
					int curp = Integer.parseInt(dataObj1.get("curp").toString());
					int totp = Integer.parseInt(dataObj1.get("totp").toString());
					// Paging is stored before the list is read, so it is set even when the list
					// key is absent.
					ReviewList.curp = curp;
					ReviewList.totp = totp;

					org.json.simple.JSONArray array = (org.json.simple.JSONArray) dataObj1.get("list");

					if (array != null) {
						for (int i = 0; i < array.size(); i++) {
							org.json.simple.JSONObject obj = (org.json.simple.JSONObject) array
									.get(i);

							String id = obj.get("id").toString();
							String wid = obj.get("wid").toString();
							String own_uid = obj.get("own_uid").toString();
							String review_uid = obj.get("review_uid").toString();

							// be_reviewed_rid is optional and defaults to an empty string; the
							// other keys are required.
							String be_reviewed_rid = obj.get("be_reviewed_rid") == null ? ""
									: obj.get("be_reviewed_rid").toString();

							String review_time = obj.get("review_time")
									.toString();
							String atuid = obj.get("atuid").toString();
							String content = obj.get("content").toString();
							String nick = obj.get("nick").toString();
							String head = obj.get("head").toString();

							WorkReview wReview = new WorkReview(id, wid,
									own_uid, review_uid, be_reviewed_rid,
									review_time, atuid, content, nick, head);
							ReviewList.list.add(wReview);
						}
						// pageSize is the item count of this page, so 4 comments give 4; it is 0
						// when list is missing.
						ReviewList.pageSize = array.size();
					} else
						ReviewList.pageSize = 0;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}

		return ReviewList;
	}

	public final int getCurp() {
		return curp;
	}

	/**
	 * WorkList2 uses this to give an embedded review list the status of the enclosing response.
	 */
	public final void setRes(ApiResult res) {
		this.res = res;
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

	public final ApiResult getRes() {
		return res;
	}

	public final List getList() {
		return list;
	}

	@Override
	public final String toString() {
		return "workLikeList [pageSize=" + pageSize + ", curp=" + curp
				+ ", totp=" + totp + ", res=" + res + ", eList=" + list + "]";
	}

}
