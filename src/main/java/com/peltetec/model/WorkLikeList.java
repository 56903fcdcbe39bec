/*
 * Parses a paged list of users who liked a work into WorkLike objects, with two parsers for two
 * key layouts of the same structure. Both read the status through parseResult. When it is OK and
 * detail is not an empty array, they take curp and totp from detail and the users from its list
 * array. parseUidList reads uid and head, while parseLikeUidList reads like_uid and small_url;
 * both store them as WorkLike's likeUid and smallUrl. Any exception becomes an AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品点赞用户列表
 * 
 */
public final class WorkLikeList extends ResponseBase {
	private int pageSize = 0; /* 每页数目 */
	private int curp = 1; /* 当前页数 */
	private int totp = 1; /* 总页数 */
	private ApiResult res = null;
	private List list = new ArrayList(); /* 点赞用户列表 */

	/**
	 * 解析点赞用户列表（uid、head字段）
	 */

	public static WorkLikeList parseUidList(String input) throws AppException {
		WorkLikeList wList = new WorkLikeList();
		try {
			org.json.simple.JSONObject json = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(input);

			wList.res = parseResult(json);
			if (wList.res.isOk()) {
				Object dataObj = json.get("detail");
				if (!"[]".equals(dataObj.toString())) {
					org.json.simple.JSONObject dataObj1 = (org.json.simple.JSONObject) dataObj;
					int curp = Integer.parseInt(dataObj1.get("curp").toString());
					int totp = Integer.parseInt(dataObj1.get("totp").toString());
					// Paging is kept even when the list turns out to be empty.
					wList.curp = curp;
					wList.totp = totp;

					Object arryMsg = dataObj1.get("list");
					// An empty list array is skipped, leaving pageSize at 0; a missing list key
					// throws on toString and ends as a parse error.
					if (!"[]".equals(arryMsg.toString())) {
						org.json.simple.JSONArray array = (org.json.simple.JSONArray) arryMsg;
						if (array != null) {
							for (int i = 0; i < array.size(); i++) {
								org.json.simple.JSONObject obj = (org.json.simple.JSONObject) array
										.get(i);

								String uid = obj.get("uid").toString();
								String nick = obj.get("nick").toString();
								String head = obj.get("head").toString();
								String is_follow = obj.get("is_follow")
										.toString();

								WorkLike wLike = new WorkLike(uid, nick, head,
										is_follow);
								wList.list.add(wLike);
							}

							// pageSize counts the users on this page, so 7 likers give 7.
							wList.pageSize = array.size();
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

		return wList;
	}

	/**
	 * 解析点赞用户列表（like_uid、small_url字段）
	 */

	public static WorkLikeList parseLikeUidList(String input)
			throws AppException {
		WorkLikeList wList = new WorkLikeList();
		try {
			org.json.simple.JSONObject json = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(input);

			wList.res = parseResult(json);
			if (wList.res.isOk()) {
				Object dataObj = json.get("detail");
				if (!"[]".equals(dataObj.toString())) {
					org.json.simple.JSONObject dataObj1 = (org.json.simple.JSONObject) dataObj;
					// curp and totp must parse as int; otherwise NumberFormatException becomes a
					// parse error.
					int curp = Integer.parseInt(dataObj1.get("curp").toString());
					int totp = Integer.parseInt(dataObj1.get("totp").toString());
					wList.curp = curp;
					wList.totp = totp;

					Object arryMsg = dataObj1.get("list");
					if (!"[]".equals(arryMsg.toString())) {
						org.json.simple.JSONArray array = (org.json.simple.JSONArray) arryMsg;
						if (array != null) {
							for (int i = 0; i < array.size(); i++) {
								org.json.simple.JSONObject obj = (org.json.simple.JSONObject) array
										.get(i);

								// Same layout as parseUidList, except the id is under like_uid and
								// the avatar under small_url; nick and is_follow are required in
								// both.
								String uid = obj.get("like_uid").toString();
								String nick = obj.get("nick").toString();
								String head = obj.get("small_url").toString();
								String is_follow = obj.get("is_follow")
										.toString();

								WorkLike wLike = new WorkLike(uid, nick, head,
										is_follow);
								wList.list.add(wLike);
							}

							wList.pageSize = array.size();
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

		return wList;
	}

	public final ApiResult getRes() {
		return res;
	}

	/**
	 * Returns the live list, so a caller's changes show in this object.
	 */
	public final List getItems() {
		return list;
	}

	@Override
	public final String toString() {
		return "workLikeList [pageSize=" + pageSize + ", curp=" + curp
				+ ", totp=" + totp + ", res=" + res + ", eList=" + list + "]";
	}

}
