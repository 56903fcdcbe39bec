/*
 * Parses recommended works into WallListItem entries plus paging numbers. detail must be an object
 * with curp, totp and list. An empty detail or list leaves the list empty, and any other shape
 * ends as an AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 作品推荐
 * 
 */
public final class ExerciseWorkingRecommendList extends ResponseBase {

	private ApiResult res = null;
	/**
	 * The parser never sets pageSize, so it stays 0.
	 */
	private int pageSize = 0;
	private int curp = 1;
	private int totp = 1;

	/**
	 * Holds WallListItem items in the order the server sends them.
	 */
	private List recommendList = new ArrayList();

	/**
	 * 解析作品推荐列表JSON字符串
	 * 
	 * @param str JSON数据字符串
	 * @return 作品推荐实体
	 * @throws AppException 解析失败时抛出
	 */
	public static ExerciseWorkingRecommendList parseRecommendList(String str)
			throws AppException {
		ExerciseWorkingRecommendList ewrList = new ExerciseWorkingRecommendList();
		// result或detail出现空数组"[]"
		try {
			JSONObject root = (JSONObject) JSONValue.parse(str);
			ApiResult res = parseResult(root);
			ewrList.res = res;
			if (res.isOk()) {
				Object rspObj = root.get("detail");
				if (!"[]".equals(rspObj.toString())) {
					JSONObject rsp = (JSONObject) rspObj;
					// Paging is stored before the list is checked, so a reply with an empty list
					// still reports its curp and totp.
					int curp = Integer.parseInt(rsp.get("curp").toString());
					int totp = Integer.parseInt(rsp.get("totp").toString());
					ewrList.curp = curp;
					ewrList.totp = totp;

					Object rspListObj = rsp.get("list");
					// A list value that prints as "null" is passed over, and the result keeps no
					// entries.
					if (rspListObj.toString() == null
							|| "null".equals(rspListObj.toString())) {
					} else {
						if (!"[]".equals(rspListObj.toString()) ) {
							JSONArray rspList = (JSONArray) rsp
									.get("list");

							if (rspList != null) {
								for (int i = 0; i < rspList.size(); i++) {
									// Every key read below must be present, including those not
									// passed to WallListItem, because toString on a missing key
									// throws and aborts the whole list.
									JSONObject r = (JSONObject) rspList.get(i);
									// 推荐作品ID
									String id = r.get("id").toString();
									// 所属作品ID
									String wid = r.get("wid").toString();
									// 合辑ID
									String actId = r.get("act_id").toString();
									// 上传时间
									String uploadTime = r.get("upload_time")
											.toString();
									// 揭晓时间
									String pubTime = r.get("pub_time")
											.toString();
									// 小图地址
									String smallUrl = r.get("small_url")
											.toString();
									// 大图地址
									String bigUrl = r.get("big_url").toString();
									// 作者ID
									String ownUid = r.get("own_uid").toString();
									// 作品头像
									String authorAvatar = r.get("author_avatar")
											.toString();
									// 推荐人数
									String count = r.get("count").toString();

									// 推荐作品实体
									WallListItem ei = new WallListItem(wid,
											ownUid, count, "", smallUrl,
											authorAvatar);

									// Each item gets wid, own_uid, count, an empty string,
									// small_url and author_avatar, in that order; the
									// recommendation id, act_id, both times and big_url are not
									// stored.
									ewrList.recommendList.add(ei);
								}
							}
						}

					}
				}
			}
		} catch (Exception e) {
			// Errors are rethrown without printing a stack trace.
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}
		return ewrList;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final int getCurp() {
		return curp;
	}

	public final int getTotp() {
		return totp;
	}

	public final List getRecommendList() {
		return recommendList;
	}

	@Override
	public final String toString() {
		return "ExerciseWorkingRecommendList [res=" + res + ", pageSize="
				+ pageSize + ", curp=" + curp + ", totp=" + totp
				+ ", ewrList=" + recommendList + "]";
	}

}
