/*
 * Parses a JSON photo-list response into PersonPhoto entries, along with the prev, next and mora
 * values and the status. parse stores the status first, then reads the three values and walks
 * detail.list, one entry per element in order. Any error other than an AppException is printed and
 * wrapped by AppException.ofParse.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;

public final class PersonPhotoList extends ResponseBase {// 个人照片集合

	private int pageSize = 0;
	private int prev = 0;
	private int next = 0;
	private String mora = null;
	private ApiResult res = null;
	private List eList = new ArrayList();

	public static PersonPhotoList parse(String jsonStr) throws AppException {
		PersonPhotoList eList = new PersonPhotoList();
		ApiResult res = null;

		try {
			org.json.simple.JSONObject jsonMap = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(jsonStr);

			res = parseResult(jsonMap);
			eList.res = res;
			// Paging and list are read only when the status is ok and detail is not an empty array;
			// otherwise prev and next stay 0.
			if (res.isOk() && !"[]".equals(String.valueOf(jsonMap.get("detail")))) {
				// 1、详情类数据
				org.json.simple.JSONObject detailMap = (org.json.simple.JSONObject) jsonMap.get("detail");
				// 详情{list:.......}
				int prev = Integer.parseInt(detailMap.get("prev")
						.toString());
				int next = Integer.parseInt(detailMap.get("next")
						.toString());
				// mora is required and kept as a string. prev and next must be integer text; for
				// example, 3 parses to 3.
				String mora = detailMap.get("mora").toString();

				eList.mora = mora;
				eList.prev = prev;
				eList.next = next;

				org.json.simple.JSONArray objList = (org.json.simple.JSONArray) detailMap.get("list");

				if (objList != null) {
					// 2、detailMap类下的列表数据map{a{b{c...},....
					for (int i = 0; i < objList.size(); i++) {
						org.json.simple.JSONObject obj = (org.json.simple.JSONObject) objList.get(i);
						String id = obj.get("id").toString();
						String uid = obj.get("uid").toString();
						String big_url = obj.get("big_url")
								.toString();
						String small_url = obj.get("small_url")
								.toString();
						String is_avatar = obj.get("is_avatar")
								.toString();
						// The JSON key is upload_time, and its value goes to PersonPhoto's fifth
						// constructor parameter.
						String update_time = obj.get(
								"upload_time").toString();
						PersonPhoto pe = new PersonPhoto(id, uid, big_url,
								small_url, update_time, is_avatar);

						// 3、列表加入eList
						eList.eList.add(pe);
					}
					// 记录真实数据条数
					eList.pageSize = objList.size();
				} else {
					// 记录条数设置为0
					eList.pageSize = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}
		return eList;
	}

	public final int getPrev() {
		return prev;
	}

	public final int getNext() {
		return next;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final List getPhotos() {
		return eList;
	}

	@Override
	public final String toString() {
		return "PersonPhotoList [pageSize=" + pageSize + ", prev=" + prev
				+ ", next=" + next + ", mora=" + mora + ", res=" + res
				+ ", eList=" + eList + "]";
	}

}
