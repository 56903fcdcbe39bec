/*
 * Turns a JSON response into a list of BannerItem entries. parseResult supplies the status, and
 * only an ok status leads to reading "detail" as an array of objects, each mapped field by field.
 * pageSize records how many entries were read.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class PropsTopList extends ResponseBase{
	private int pageSize = 0;
	private int curp = 1;
	/**
	 * curp and totp are never read from the response here and stay at 1.
	 */
	private int totp = 1;
	private ApiResult res = null;
	private List ptList = new ArrayList();
	
	public ApiResult getRes() {
		return res;
	}

	public List getPtList() {
		return ptList;
	}
	
	public static PropsTopList parse(String str) throws AppException {
		PropsTopList ptList = new PropsTopList();

		try {
			JSONObject json = (JSONObject) JSONValue.parse(str);
			// result info part
			ApiResult res = parseResult(json);
			ptList.res = res;
			if (res.isOk()) {
				JSONArray jsonArray = (JSONArray) json.get("detail");
				if (jsonArray != null) {
					JSONObject job = null;
					for (int i = 0; i < jsonArray.size(); i++) {
						job = (JSONObject) jsonArray.get(i);
						String id = job.get("id").toString();
						String prop_id = job.get("prop_id").toString();
						String price_id = job.get("price_id").toString();
						String name = job.get("name").toString();
						String orders = job.get("orders").toString();
						String description = job.get("description").toString();
						String big_url = job.get("big_url").toString();
						BannerItem bi = new BannerItem(id, prop_id, price_id,name, orders, description, big_url);
						ptList.ptList.add(bi);
					}
					ptList.pageSize = jsonArray.size();
				} else {
					ptList.pageSize = 0;
				}
			}
		} catch (Exception e) {
			// An AppException raised inside the block is rethrown unchanged, so it is not wrapped
			// a second time. Any other failure, such as a missing key, goes through ofParse.
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}
		return ptList;
	}

	@Override
	public final String toString() {
		return "PropsTopList [pageSize=" + pageSize + ", curp=" + curp
				+ ", totp=" + totp + ", res=" + res
				+ ", ptList=" + ptList + "]";
	}
}
