/*
 * Parses a paged feed response into FeedItem objects. Here detail is an object holding curp, totp
 * and a list array, and each element gives id, uid, big_url, small_url, des and flag. Paging and
 * items are stored only when the result from parseResult is OK and detail is not an empty array.
 * Errors of any kind are rethrown as AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表
 * 
 */
public final class DynamicList extends ResponseBase {
	private int pageSize = 0; /* 每页数目 */
	private int curp = 1; /* 当前页数 */
	private int totp = 1; /* 总页数 */
	private ApiResult res = null;
	private List list = new ArrayList(); /* 动态列表 */



	public static DynamicList parse(String input) throws AppException {
		DynamicList dynamicList = new DynamicList();
		try {
			org.json.simple.JSONObject json = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(input);

			dynamicList.res = parseResult(json);
			if (dynamicList.res.isOk()) {
				Object dataObj = json.get("detail"); // 这时dataObj还是一个JSON对象
				if (!"[]".equals(dataObj.toString())) {
					org.json.simple.JSONObject dataObj1 = (org.json.simple.JSONObject) dataObj;
					// curp and totp must be numeric; anything else throws NumberFormatException,
					// which the catch below wraps as a parse error.
					int curp = Integer.parseInt(dataObj1.get("curp").toString());
					int totp = Integer.parseInt(dataObj1.get("totp").toString());

					org.json.simple.JSONArray array = (org.json.simple.JSONArray) dataObj1.get("list");

					if (array != null) {
						for (int i = 0; i < array.size(); i++) {
							org.json.simple.JSONObject obj = (org.json.simple.JSONObject) array
									.get(i);
							String id = obj.get("id").toString();
							String uid = obj.get("uid").toString();
							String big_url = obj.get("big_url").toString();
							String small_url = obj.get("small_url").toString();
							String des = obj.get("des").toString();
							String flag = obj.get("flag").toString();

							FeedItem nNews = new FeedItem(id, uid, big_url,
									small_url, des, flag);
							dynamicList.list.add(nNews);
						}
						// pageSize counts the items on this page, so a list of 10 gives 10. A
						// missing list key leaves the list empty and pageSize at 0, and curp and
						// totp are still stored.
						dynamicList.pageSize = array.size();
					} else
						dynamicList.pageSize = 0;
					dynamicList.curp = curp;
					dynamicList.totp = totp;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}

		return dynamicList;
	}

	public final int getTotp() {
		return totp;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final List getList() {
		return list;
	}

	@Override
	public final String toString() {
		return "DynamicList [pageSize=" + pageSize + ", curp=" + curp
				+ ", totp=" + totp + ", res=" + res + ", dList=" + list + "]";
	}

}
