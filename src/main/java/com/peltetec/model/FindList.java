/*
 * Turns a JSON find response into a page of PersonRelation entries with its status and page
 * counters. The static parse builds a new instance and stores the status from parseResult first.
 * When allowed, it then reads curp and totp and walks detail.list, adding one entry per element.
 * Any failure inside becomes an AppException, so the caller gets either a fully built object or an
 * exception, never a half-built one.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of find results: page numbers, status and PersonRelation entries. Only parse fills it.
 */
public final class FindList extends ResponseBase {

	/**
	 * Set to the number of list elements read. It stays 0 when the status is not ok or detail is
	 * an empty array.
	 */
	private int pageSize = 0;
	private int curp = 1;
	private int totp = 1;
	private ApiResult res = null;
	private List findList = new ArrayList();

	public static FindList parse(String jsonStr) throws AppException {
		FindList findList = new FindList();
		ApiResult res = null;
		try {
			org.json.simple.JSONObject jsonMap = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(jsonStr);

			res = parseResult(jsonMap);
			// res is stored before the detail check, so a failed status still comes back with its
			// result and an empty list.
			findList.res = res;
			// detail is read only when the status is ok and detail is not an empty array; otherwise
			// curp and totp stay 1 and the list stays empty.
			Object detailObj = jsonMap.get("detail");
			if (res.isOk() && !(detailObj instanceof org.json.simple.JSONArray
					&& ((org.json.simple.JSONArray) detailObj).isEmpty())) {
				// 1、详情类数据
				org.json.simple.JSONObject detailMap = (org.json.simple.JSONObject) jsonMap.get("detail");
				// 详情{list:.......}
				int curp = Integer.parseInt(detailMap.get("curp")
						.toString());
				int totp = Integer.parseInt(detailMap.get("totp")
						.toString());
				findList.curp = curp;
				findList.totp = totp;

				org.json.simple.JSONArray findInfoList = (org.json.simple.JSONArray) detailMap.get("list");

				if (findInfoList != null) {
					// 2、detailMap类下的列表数据map{a{b{c...},....

					for (int i = 0; i < findInfoList.size(); i++) {
						// uid, head, nick and is_follow are all required, so one missing key fails
						// the whole parse rather than skipping the entry.
						org.json.simple.JSONObject finduserMap = (org.json.simple.JSONObject) findInfoList.get(i);

						String uid = finduserMap.get("uid")
								.toString();
						String head = finduserMap.get("head")
								.toString();
						String nick = finduserMap.get("nick")
								.toString();
						String is_follow = finduserMap.get(
								"is_follow").toString();

						PersonRelation fu = new PersonRelation(uid, nick, head, is_follow);

						findList.findList.add(fu);
					}

					findList.pageSize = findInfoList.size();

				} else {
					findList.pageSize = 0;
				}

			}
		} catch (Exception e) {
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}

		return findList;
	}

	public final int getTotp() {
		return totp;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final List getFindList() {
		return findList;
	}

	@Override
	public final String toString() {
		return "FindList [pageSize=" + pageSize + ", curp=" + curp + ", totp="
				+ totp + ", res=" + res + ", findList=" + findList + "]";
	}

}
