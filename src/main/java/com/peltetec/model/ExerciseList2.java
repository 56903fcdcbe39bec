/*
 * Parses one page of works from a JSON reply. The result comes first; only an ok result leads to
 * reading detail's curp, totp and list. Each list object becomes a WallListItem.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 合辑作品墙
 */
public final class ExerciseList2 extends ResponseBase {

	private ApiResult res = null;
	/**
	 * Page fields stay at 1 when detail is an empty JSON array, so callers see a single page.
	 */
	private int curp = 1;
	private int totp = 1;
	private List list = new ArrayList();

	public static ExerciseList2 parse(String str) throws AppException {
		ExerciseList2 eList = new ExerciseList2();
		try {
			JSONObject root = (JSONObject) JSONValue.parse(str);
			eList.res = parseResult(root);
			if (eList.res.isOk()) {
				Object rspObj = root.get("detail");
				if (!"[]".equals(rspObj.toString())) {
					JSONObject rsp = (JSONObject) rspObj;
					// Example: detail {"curp":"2","totp":"5",...} gives page index 2 and last page
					// 5.
					eList.curp = Integer.parseInt(rsp.get("curp").toString());
					eList.totp = Integer.parseInt(rsp.get("totp").toString());
					Object rspListObj = rsp.get("list");
					// A missing or empty list leaves list empty without touching the page numbers
					// already read.
					if (rspListObj != null && !"[]".equals(rspListObj.toString())) {
						JSONArray rspList = (JSONArray) rspListObj;
						for (int i = 0; i < rspList.size(); i++) {
							JSONObject r = (JSONObject) rspList.get(i);
							eList.list.add(new WallListItem(r.get("id").toString(),
									r.get("uid").toString(), r.get("nick").toString(), "",
									r.get("small_url").toString(), r.get("head").toString()));
						}
					}
				}
			}
		} catch (Exception e) {
			// AppException passes through unchanged; anything else, such as a missing key's
			// NullPointerException or a bad number, is wrapped by AppException.ofParse.
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}
		return eList;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final int getPageIndex() {
		return curp;
	}

	public final int getLastPage() {
		return totp;
	}

	public final List getList() {
		return list;
	}
}
