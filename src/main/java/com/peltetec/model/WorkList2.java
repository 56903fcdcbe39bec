/*
 * Parses a work-list response whose detail holds prev and next page numbers and a list of works,
 * each with an info object, a like block and a review block. For every work it builds a WorkBase.
 * The info object becomes a WorkContent, each liker becomes a String[2] of uid and head in the
 * like list, and up to five comments go into a ReviewList that shares this response's ApiResult.
 * Works are kept in response order in a LinkedList. Parsing happens only when the result is OK and
 * detail is not an empty array, and any failure surfaces as an AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.LinkedList;
import java.util.List;

/* 处理作品列表，单个作品的点赞列表，和前5条评论列表 */
public final class WorkList2 extends ResponseBase {

	private ApiResult res = null;
	private int prev = 0; // 小于当前页的页码值
	private int next = 0; // 下一页的页码值，可用于请求下一页

	// 作品的所有信息
	private List workBaseList = new LinkedList();

	/**
	 * 解析作品列表
	 */
	public static WorkList2 parse(String input) throws AppException {
		WorkList2 WorkList = new WorkList2();
		try {
			org.json.simple.JSONObject json = (org.json.simple.JSONObject) org.json.simple.JSONValue.parse(input);
			WorkList.res = parseResult(json);
			if (WorkList.res.isOk()) {
				Object dataObj = json.get("detail");
				if (!"[]".equals(dataObj.toString())) {
					org.json.simple.JSONObject dataObj1 = (org.json.simple.JSONObject) dataObj;

					// 分页
					int prev = Integer.parseInt(dataObj1.get("prev").toString());
					int next = Integer.parseInt(dataObj1.get("next").toString());
					WorkList.prev = prev;
					WorkList.next = next;

					// A missing list key makes array.size() throw, which ends as a parse error
					// through AppException.ofParse.
					org.json.simple.JSONArray array = (org.json.simple.JSONArray) dataObj1.get("list");

					for (int i = 0; i < array.size(); i++) {

						WorkBase bList = new WorkBase();
						// work_info
						org.json.simple.JSONObject obj = (org.json.simple.JSONObject) array.get(i);
						org.json.simple.JSONObject infoObj = (org.json.simple.JSONObject) obj.get("info");

						String info_id = infoObj.get("id").toString();
						String info_author_uid = infoObj.get("author_uid")
								.toString();
						String info_pho_owner_uid = infoObj.get(
								"pho_owner_uid").toString();
						String info_pho_id = infoObj.get("pho_id").toString();
						String info_nick = infoObj.get("nick").toString();
						String info_head = infoObj.get("head").toString();
						String info_upload_time = infoObj.get("upload_time")
								.toString();
						String info_big_url = infoObj.get("big_url").toString();
						String info_upload_ip = infoObj.get("upload_ip")
								.toString();
						String info_client_type = infoObj.get("client_type")
								.toString();
						// alias is the only optional key of info and falls back to an empty
						// string. is_like is read here, whereas BeTuYaList passes an empty string
						// in that slot.
						String info_alias = infoObj.get("alias") == null ? ""
								: infoObj.get("alias").toString();
						String info_small_url = infoObj.get("small_url")
								.toString();
						String info_status = infoObj.get("status").toString();
						String info_is_like = infoObj.get("is_like").toString();

						WorkContent workInfo = new WorkContent(info_id,
								info_author_uid, info_pho_owner_uid,
								info_pho_id, info_nick, info_head,
								info_upload_time, info_big_url, info_upload_ip,
								info_client_type, info_alias, info_small_url,
								info_status, info_is_like);
						// set work_info
						bList.setWorkInfo(workInfo);

						// The like and review keys must exist on every work. When either is an
						// empty array, the work keeps an empty like list or the default empty
						// ReviewList from WorkBase.
						Object likeListObj = obj.get("like");
						if (!"[]".equals(likeListObj.toString())
								&& likeListObj.toString() != null) {
							org.json.simple.JSONObject likeListObj1 = (org.json.simple.JSONObject) likeListObj;
							org.json.simple.JSONArray likeArray = (org.json.simple.JSONArray) likeListObj1
									.get("list");
							for (int k = 0; k < likeArray.size(); k++) {

								org.json.simple.JSONObject likeObj = (org.json.simple.JSONObject) likeArray
										.get(k);
								String like_uid = likeObj.get("uid")
										.toString();
								// head may be absent and is stored as an empty string; uid is
								// required.
								String like_head = likeObj.get("head") == null ? ""
										: likeObj.get("head").toString();

								String[] likeInfo = new String[2];
								likeInfo[0] = like_uid;
								likeInfo[1] = like_head;
								// Index 0 holds the uid and index 1 the head; WorkBase stores
								// these arrays in an untyped list.
								bList.getLikeList().add(likeInfo);
							}

						}

						Object reviewListObj = obj.get("review");

						if (!"[]".equals(reviewListObj.toString())
								&& reviewListObj.toString() != null) {

							ReviewList rList = new ReviewList();
							// The embedded review block carries no status of its own, so it reuses
							// the top-level ApiResult.
							rList.setRes(WorkList.res);
							org.json.simple.JSONObject reviewListObj1 = (org.json.simple.JSONObject) reviewListObj;
							int totp = Integer.parseInt(reviewListObj1.get(
									"totp").toString());
							int curp = Integer.parseInt(reviewListObj1.get(
									"curp").toString());

							rList.setTotp(totp);
							rList.setCurp(curp);

							org.json.simple.JSONArray reviewArray = (org.json.simple.JSONArray) reviewListObj1
									.get("list");

							int reviewArrayLen;
							// Caps the comments at five, so 8 in the block give 5 and 3 give 3;
							// totp and curp still come from the block itself.
							if (reviewArray.size() > 5) {
								// 默认只获取5条评论
								reviewArrayLen = 5;
							} else
								reviewArrayLen = reviewArray.size();

							for (int k = 0; k < reviewArrayLen; k++) {

								org.json.simple.JSONObject reviewObj = (org.json.simple.JSONObject) reviewArray
										.get(k);
								String review_id = reviewObj.get("id")
										.toString();
								String review_wid = reviewObj.get("wid")
										.toString();
								String review_own_uid = reviewObj
										.get("own_uid").toString();
								String review_review_uid = reviewObj.get(
										"review_uid").toString();
								// Here be_reviewed_rid is required, while ReviewList.parse treats
								// it as optional.
								String review_be_reviewed_rid = reviewObj.get(
										"be_reviewed_rid").toString();
								String review_review_time = reviewObj.get(
										"review_time").toString();
								String review_atuid = reviewObj.get("atuid")
										.toString();
								String review_content = reviewObj
										.get("content").toString();
								String review_nick = reviewObj.get("nick")
										.toString();
								String review_head = reviewObj.get("head")
										.toString();

								WorkReview wReview = new WorkReview(
										review_id, review_wid, review_own_uid,
										review_review_uid,
										review_be_reviewed_rid,
										review_review_time, review_atuid,
										review_content, review_nick,
										review_head);
								// Items go straight into the live list of rList, so its pageSize
								// stays at its default of 0.
								rList.getList().add(wReview);
							}

							bList.setReviewList(rList);
						}

						// Each WorkBase is appended even when its like and review blocks were
						// empty.
						WorkList.workBaseList.add(bList);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof AppException)
				throw (AppException) e;
			throw AppException.ofParse(e);
		}

		return WorkList;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final int getPrev() {
		return prev;
	}

	public final int getNext() {
		return next;
	}

	public final List getWorkBaseList() {
		return workBaseList;
	}

	@Override
	public final String toString() {
		return "WorkList [res=" + res + ", prev=" + prev + ", next=" + next
				+ ", workBaseList=" + workBaseList + "]";
	}

}
