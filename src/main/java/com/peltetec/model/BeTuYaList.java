/*
 * Turns a JSON response whose detail is a bare array of work records into WorkContent objects,
 * after reading the status through ResponseBase.parseResult. Items are added only when that result
 * is OK and detail is not an empty array; otherwise only res is set. Any exception while parsing
 * surfaces as an AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;

/*作品列表*/
public final class BeTuYaList extends ResponseBase{
	private int pageSize = 0; /* 每页数目 */
	private int curp = 1; /* 当前页数 */
	private int totp = 1; /* 总页数 */
	private ApiResult res = null;
	private List list = new ArrayList(); /* 作品列表 */

	public static BeTuYaList parse(String input) throws AppException {
		BeTuYaList BeTuYaList = new BeTuYaList();
		try {
			org.json.simple.JSONObject json = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(input);
			BeTuYaList.res = parseResult(json);
			
			if (BeTuYaList.res.isOk()) {
				Object dataObj = json.get("detail");
				if (!"[]".equals(dataObj.toString())) {

					org.json.simple.JSONArray array = (org.json.simple.JSONArray) dataObj;
					if (array != null) {

						// pageSize is the item count of this response, so three records give 3;
						// curp and totp stay at 1 because this detail has no paging fields.
						BeTuYaList.pageSize = array.size();
						for (int i = 0; i < array.size(); i++) {
							org.json.simple.JSONObject obj = (org.json.simple.JSONObject) array
									.get(i);
							String id = obj.get("id").toString();
							String autherUid = obj.get("author_uid").toString();
							String phoOwnerUid = obj.get("pho_owner_uid").toString();
							String phoId = obj.get("pho_id").toString();
							String uploadTime = obj.get("upload_time").toString();
							String uploadIp = obj.get("upload_ip").toString();
							String clientType = obj.get("client_type").toString();
							// alias is optional and becomes an empty string; every other key is
							// required, and a missing one ends in AppException.ofParse.
							String alias = (obj.get("alias")==null?"":obj.get("alias").toString());
							String smallUrl = obj.get("small_url").toString();
							String bigUrl = obj.get("big_url").toString();
							String status = obj.get("status").toString();
							String author_avatar = obj.get("author_avatar").toString();

							// In the positions where WorkList2 passes nick and is_like, this call
							// passes empty strings, and author_avatar fills the slot that
							// WorkList2 fills with head.
							WorkContent work = new WorkContent(id, autherUid, phoOwnerUid, phoId, "", author_avatar, uploadTime, bigUrl, uploadIp, clientType, alias, smallUrl, status, "");
							BeTuYaList.list.add(work);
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

		return BeTuYaList;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final List getList() {
		return list;
	}

	@Override
	public final String toString() {
		return "BeTuYaList [pageSize=" + pageSize + ", curp=" + curp
				+ ", totp=" + totp + ", res=" + res + ", eList=" + list + "]";
	}
	
}
