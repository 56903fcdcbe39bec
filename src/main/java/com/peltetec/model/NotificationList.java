/*
 * Parses a JSON notification response into a list of Notification2 entries together with its
 * status. parse stores the result from parseResult. Only when that result is ok does it treat
 * detail as an array, reading each element's fields and appending one entry in array order.
 * Exceptions other than AppException are wrapped by AppException.ofParse.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;

public final class NotificationList extends ResponseBase {

	private ApiResult res = null;
	private List notifications = new ArrayList();

	public static NotificationList parse(String jsonStr) throws AppException {
		NotificationList nList = new NotificationList();
		ApiResult res = null;

		try {
			org.json.simple.JSONObject jsonMap = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(jsonStr);
			res = parseResult(jsonMap);
			nList.res = res;

			// When the status is ok, detail must be an array. An absent detail throws
			// NullPointerException at size, and an object detail throws ClassCastException; both
			// end as a parse error.
			if (res.isOk()) {
				// 1、详情类数据
				org.json.simple.JSONArray notificationsMap = (org.json.simple.JSONArray) jsonMap.get("detail");

				for (int i = 0; i < notificationsMap.size(); i++) {
					// 2、detailMap类下的列表数据map{a{b{c...},....
					org.json.simple.JSONObject notifyMap = (org.json.simple.JSONObject) notificationsMap.get(i);
					String id = notifyMap.get("id").toString();
					String pub_uid = notifyMap.get("pub_uid")
							.toString();
					String rec_uid = notifyMap.get("rec_uid")
							.toString();
					String pub_time = notifyMap.get("pub_time")
							.toString();
					String typ = notifyMap.get("typ").toString();
					String content = notifyMap.get("content")
							.toString();
					String status = notifyMap.get("status")
							.toString();
					// Only nick, head and remark may be absent, and then they become empty
					// strings. The seven keys read above them are required.
					String nick = notifyMap.get("nick") == null ? ""
							: notifyMap.get("nick").toString();
					String head = notifyMap.get("head") == null ? ""
							: notifyMap.get("head").toString();
					String remark = notifyMap.get("remark") == null ? ""
							: notifyMap.get("remark").toString();
					Notification2 n = new Notification2(id, pub_uid, rec_uid,
							pub_time, typ, content, status, nick, head, remark);
					nList.notifications.add(n);
				}

			}
		} catch (Exception e) {
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}
		return nList;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final List getNotifications() {
		return notifications;
	}

	@Override
	public final String toString() {
		return "NotificationList [res=" + res + ", nList=" + notifications
				+ "]";
	}

}
