/*
 * Parses a JSON response listing users into DoodleParams objects, one per element of the "detail"
 * array, once parseResult reports an ok status. It keeps no paging counters, only the status and
 * the user list.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class RandUserList extends ResponseBase {
	private ApiResult res = null;
	private List ruList = new ArrayList();

	public ApiResult getRes() {
		return res;
	}

	public List getRuList() {
		return ruList;
	}

	public static RandUserList parse(String str) throws AppException {
		RandUserList rul = new RandUserList();

		try {
			JSONObject json = (JSONObject) JSONValue.parse(str);
			// result info part
			ApiResult res = parseResult(json);
			rul.res = res;
			if (res.isOk()) {
				Object object = json.get("detail");
				// The string check lets an empty "[]" detail skip the cast and the loop. A missing
				// detail makes toString throw, and that failure ends up wrapped by ofParse.
				if (!"[]".equals(object.toString())) {
					JSONArray jsonArray = (JSONArray) object;
					if (jsonArray != null) {
						JSONObject job = null;
						for (int i = 0; i < jsonArray.size(); i++) {
							job = (JSONObject) jsonArray.get(i);
							String uid = job.get("uid").toString();
							String nick = job.get("nick").toString();
							String gender = job.get("gender").toString();
							String mora = job.get("mora").toString();
							String avatarStatus = job.get("avatar_status").toString();
							// The "head" value fills the sixth constructor slot, named headSmall
							// here.
							String headSmall = job.get("head").toString();
							String headId = job.get("head_id").toString();
							DoodleParams doodleParams = new DoodleParams(uid, nick, gender, mora, avatarStatus, headSmall, headId);
							rul.ruList.add(doodleParams);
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
		return rul;
	}

	@Override
	public final String toString() {
		return "RandUserList [res=" + res + ", ruList=" + ruList + "]";
	}

}
