/*
 * Parses a JSON achievement response into a list of Achievement entries and its status. Unlike the
 * sibling list parsers, it fills the list from detail whatever the status says, and the status is
 * stored only afterwards. A detail that is not an array yields an empty list. A malformed element
 * aborts the whole parse with an AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;

public final class PersonAchieveList extends ResponseBase {// 个人成就集合

	private int pageSize = 0;
	private int curp = 1;
	private int totp = 1;
	private ApiResult res = null;
	private List paList = new ArrayList();

	public static PersonAchieveList parse(String jsonStr) throws AppException {
		PersonAchieveList paList = new PersonAchieveList();
		ApiResult res = null;

		try {
			org.json.simple.JSONObject jsonMap = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(jsonStr);

			res = parseResult(jsonMap);

			// 1、详情类数据
			Object detail = jsonMap.get("detail");
			// The instanceof test lets a missing detail or an object detail fall through to the
			// empty branch instead of failing; for example, detail {} gives pageSize 0.
			org.json.simple.JSONArray achieveListMap = detail instanceof org.json.simple.JSONArray ? (org.json.simple.JSONArray) detail : null;

			// A null or non-array detail gives an empty list and pageSize 0.
			if (achieveListMap != null) {
				// 2、detailMap类下的列表数据map{a{b{c...},....
				for (int i = 0; i < achieveListMap.size(); i++) {
					org.json.simple.JSONObject achieveInfoMap = (org.json.simple.JSONObject) achieveListMap.get(i);
					// All eleven keys from id to status are required. A missing one raises
					// NullPointerException, which is printed and then wrapped by
					// AppException.ofParse.
					String id = achieveInfoMap.get("id")
							.toString();
					String typ = achieveInfoMap.get("typ")
							.toString();
					String conditions = achieveInfoMap.get(
							"conditions").toString();
					String name = achieveInfoMap.get("name")
							.toString();
					String des = achieveInfoMap.get("des")
							.toString();
					String url = achieveInfoMap.get("url")
							.toString();
					String con = achieveInfoMap.get("con")
							.toString();
					String icon = achieveInfoMap.get("icon")
							.toString();
					String done = achieveInfoMap.get("done")
							.toString();
					String val = achieveInfoMap.get("val")
							.toString();
					String status = achieveInfoMap.get("status")
							.toString();

					Achievement pa = new Achievement(id, typ, conditions, name,
							des, url, con, icon, done, val, status);

					// 3、列表加入paList
					paList.paList.add(pa);
				}
				// 记录真实数据条数
				paList.pageSize = achieveListMap.size();
			} else {
				// 记录条数设置为0
				paList.pageSize = 0;
			}

			// Set only after the loop, so it is on the returned object only when no step above
			// threw.
			paList.res = res;

		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}
		return paList;
	}

	public final List getAchieves() {
		return paList;
	}

	public final ApiResult getRes() {
		return res;
	}

	@Override
	public final String toString() {
		return "PersonAchieveList [pageSize=" + pageSize + ", curp=" + curp
				+ ", totp=" + totp + ", res=" + res + ", paList=" + paList
				+ "]";
	}

}
