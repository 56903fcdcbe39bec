/*
 * Parses a JSON relation response, where detail is an array, into PersonRelation entries and the
 * status. parse records the status, and only when it is ok does it read uid, nick, head and
 * is_follow from every element. parse sets none of the paging fields, so toString always shows
 * pageSize 10, curp 1 and totp 1.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;

/** * PersonRelationList */
public final class PersonRelationList extends ResponseBase {
	private ApiResult res = null;
	private int pageSize = 10;
	private int curp = 1;
	private int totp = 1;
	private List prList = new ArrayList();

	public static PersonRelationList parse(String jsonStr) throws AppException {
		PersonRelationList prList = new PersonRelationList();
		ApiResult res = null;
		try {
			org.json.simple.JSONObject jsonMap = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(jsonStr);

			res = parseResult(jsonMap);
			prList.res = res;
			if (res.isOk()) {
				// 1、详情类数据
				org.json.simple.JSONArray relationInfoList = (org.json.simple.JSONArray) jsonMap.get("detail");

				for (int i = 0; i < relationInfoList.size(); i++) {
					// 2、detailMap类下的列表数据map{a{b{c...},....
					org.json.simple.JSONObject relationInfo = (org.json.simple.JSONObject) relationInfoList
							.get(i);
					String uid = relationInfo.get("uid")
							.toString();
					String nick = relationInfo.get("nick")
							.toString();
					String head = relationInfo.get("head")
							.toString();
					String is_follow = relationInfo
							.get("is_follow").toString();
					// The four keys are required, so one missing key fails the whole parse.
					PersonRelation pr = new PersonRelation(uid, nick, head,
							is_follow);

					// 3、列表加入prList
					prList.prList.add(pr);
				}
			}

		} catch (Exception e) {
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}
		return prList;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final List getRelations() {
		return prList;
	}

	@Override
	public final String toString() {
		return "PersonRelationList [res=" + res + ", pageSize=" + pageSize
				+ ", curp=" + curp + ", totp=" + totp + ", prList=" + prList
				+ "]";
	}

}
