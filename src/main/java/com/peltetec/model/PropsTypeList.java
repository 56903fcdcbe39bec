/*
 * Parses a JSON response into a list of PropType entries, one per object in the "detail" array,
 * after parseResult has set the status. Entries are only read when the status is ok, and pageSize
 * ends as the number read, or 0 when "detail" is absent.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class PropsTypeList extends ResponseBase{
	private int pageSize = 0;
	private int curp = 1;
	private int totp = 1;
	private ApiResult res = null;
	private List eList = new ArrayList();
	
	public ApiResult getRes() {
		return res;
	}

	public List getEList() {
		return eList;
	}
	
	public static PropsTypeList parse(String str) throws AppException {
		PropsTypeList elist = new PropsTypeList();

		try {
			JSONObject json = (JSONObject) JSONValue.parse(str);
			// result info part
			ApiResult res = parseResult(json);
			elist.res = res;
			if (res.isOk()) {
				JSONArray jsonArray = (JSONArray) json.get("detail");
				if (jsonArray != null) {
					JSONObject job = null;
					for (int i = 0; i < jsonArray.size(); i++) {
						job = (JSONObject) jsonArray.get(i);
						// Each of the five keys must exist. A missing one throws inside toString,
						// and the whole parse fails with no partial list returned.
						String id = job.get("id").toString();
						String parent_id = job.get("parent_id").toString();
						String url = job.get("url").toString();
						String name = job.get("name").toString();
						String orders = job.get("orders").toString();
						PropType p = new PropType(id, parent_id, url, name, orders);
						elist.eList.add(p);
					}
					elist.pageSize = jsonArray.size();
				} else {
					elist.pageSize = 0;
				}
			}
		} catch (Exception e) {
			// The stack trace is printed before any rethrow, including when the failure is already
			// an AppException.
			e.printStackTrace() ;
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}
		return elist;
	}

	@Override
	public final String toString() {
		return "PropsTypeList [pageSize=" + pageSize + ", curp=" + curp
				+ ", totp=" + totp + ", res=" + res
				+ ", eList=" + eList + "]";
	}
	
}
