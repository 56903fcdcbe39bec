/*
 * Parses one page of works from a JSON response. After parseResult supplies the status, an ok
 * response yields page counters from "detail" and a WallListItem for each object in its "list"
 * array. The orderType argument decides which key fills each item's time value.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class WorkList extends ResponseBase {
	private int pageSize = 0;
	private int totp = 1;
	private int curp = 1;
	private List works = new ArrayList();
	private ApiResult res = null;

	public static WorkList parse(String str, String orderType) throws AppException {
		System.currentTimeMillis();

		WorkList workList = new WorkList();
		try {
			JSONObject jo = (JSONObject) JSONValue.parse(str);
			ApiResult res = parseResult(jo);
			workList.res = res;
			if (res.isOk()) {
			JSONObject detail = (JSONObject) jo.get("detail");
			// totp and curp are parsed before the list check, so a missing or non-numeric value
			// fails the whole parse even when no list follows.
			int totp = Integer.parseInt(detail.get("totp").toString());
			int curp = Integer.parseInt(detail.get("curp").toString());
			JSONArray jsonArray = (JSONArray) detail.get("list");
			if (jsonArray != null) {
				JSONObject job = null;
				for (int i = 0; i < jsonArray.size(); i++) {
					job = (JSONObject) jsonArray.get(i);
					String wid = job.get("wid").toString();
					String authorUid = job.get("author_uid").toString();
					String clientType = job.get("client_type").toString();
					String workUrl = job.get("work_url").toString();
					String authorAvatar = job.get("author_avatar").toString();
					String time = null;
					// With orderType "2", the item's time slot receives the "count" value instead
					// of "upload_time". Any other value, null included, reads "upload_time".
					if ("2".equals(orderType)) {
						time = job.get("count").toString();
					} else {
						time = job.get("upload_time").toString();
					}
					WallListItem wi = new WallListItem(wid, authorUid, time, clientType, workUrl, authorAvatar);
					workList.works.add(wi);
				}
				// The counters are stored only when a list exists. Without one they keep their
				// defaults of 1, and pageSize becomes 0.
				workList.totp = totp;
				workList.curp = curp;
				workList.pageSize = jsonArray.size();
			} else {
				workList.pageSize = 0;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An AppException is rethrown as is; anything else is wrapped through ofParse after
			// its stack trace is printed.
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}
		return workList;
	}

	public final List getWorks() {
		return works;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final int getTotp() {
		return totp;
	}

	public final int getCurp() {
		return curp;
	}

}
