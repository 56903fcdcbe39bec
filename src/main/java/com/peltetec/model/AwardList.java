/*
 * Builds a paged list of award entries from a JSON response. The status part comes from
 * parseResult, and when it is ok the "detail" object supplies page numbers and a "list" array
 * whose objects each become an AwardItem. Callers read the status through getRes before relying on
 * getAwards.
 */
package com.peltetec.model;

import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class AwardList extends ResponseBase{
	private int pageSize = 0;
	private int curp = 1;
	private int totp = 1;
	private ApiResult res = null;
	private List awards = new ArrayList();
	
	public ApiResult getRes() {
		return res;
	}

	public List getAwards() {
		return awards;
	}

	/**
	 * Has no try block, so malformed input surfaces as a raw runtime exception, such as
	 * NumberFormatException or ClassCastException, instead of an AppException.
	 */
	public static AwardList parse(String str) 
	{
		AwardList dl = new AwardList();
		
		JSONObject json = (JSONObject) JSONValue.parse(str);
		// result info part
		ApiResult res = parseResult(json);
		dl.res = res;
		
		if (res.isOk()) 
		{
			Object object = json.get("detail");
			// An empty detail arrives as a JSON array, which prints as "[]". Skipping it leaves
			// the list empty and curp and totp at 1.
			if(!"[]".equals(object.toString()))
			{
				JSONObject detail = (JSONObject) object;
				int totp = Integer.parseInt(detail.get("totp").toString());
				int curp = Integer.parseInt(detail.get("curp").toString());
				dl.curp = curp;
				dl.totp = totp;
				
				JSONArray jsonArray = (JSONArray) detail.get("list");
				if (jsonArray == null)
				{
					dl.pageSize = 0;
				}else{	
					JSONObject info = null;
					for (int i = 0; i < jsonArray.size(); i++) {
						info = (JSONObject) jsonArray.get(i);
						// Every listed key is required: a missing one makes get return null, and
						// the toString call on it throws.
						String id = info.get("id").toString();
						String uid = info.get("uid").toString() ;
						String name = info.get("name").toString();
						String act_id = info.get("act_id").toString();
						String wid = info.get("wid").toString();
						String grade = info.get("grade").toString();
						String props_id = info.get("props_id").toString();
						String type = info.get("type").toString();
						String des = info.get("des").toString();
						String pub_time = info.get("pub_time").toString();
						String status = info.get("status").toString();
						String icon = info.get("icon").toString();
						
						AwardItem dli = new AwardItem(id,uid, name,act_id, wid, grade, props_id, type,des, pub_time,status,icon);
						dl.awards.add(dli);
					}
				}
				
				
			}
			
		}
		return dl;
	}
	
	
	@Override
	public final String toString() {
		return "AwardList [pageSize=" + pageSize + ", curp=" + curp
				+ ", totp=" + totp + ", res=" + res
				+ ", dList=" + awards + "]";
	}
}
