/*
 * Parses a paged list of works in which each entry bundles the work's info, its likes and its
 * reviews into one ExerciseWorkingBase. detail must be an object with prev, next and list. Each
 * list element needs an info object plus like and review values, which are either "[]" or objects
 * with their own list. The outer ApiResult gates the whole parse and is also stored on every
 * review list built. Errors are printed and surface as AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.LinkedList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**  
 * 作品列表，每项含作品信息、赞赏列表和点评列表
 * 
 */
public final class WorkList3 extends ResponseBase{

	private ApiResult res = null;
	/**
	 * prev and next are copied from detail as integers; both stay 0 when detail is empty.
	 */
	private int prev = 0;
	private int next = 0;

	//作品基类
	private List workingBaseList = new LinkedList();
	
	/**
	 * 解析作品列表JSON字符串
	 * @param str JSON数据字符串
	 * @return 作品实例
	 * @throws AppException 解析失败时抛出
	 */
	public static WorkList3 parseWorkList(String str) throws AppException {
		WorkList3 wles = new WorkList3();
		//result或detail出现空数组"[]"
		try{
		JSONObject root = (JSONObject)JSONValue.parse(str);
		ApiResult res = parseResult(root);
		wles.res = res;
		if(res.isOk()){
			Object rspObj = root.get("detail");
            // An empty detail serializes as "[]" and leaves the list empty; a missing detail
            // throws on toString and ends as a parse error.
            if(!"[]".equals(rspObj.toString())) {
                JSONObject rsp = (JSONObject)rspObj;
                int prev = Integer.parseInt(rsp.get("prev").toString());
       		 	int next = Integer.parseInt(rsp.get("next").toString());
       		 	wles.prev = prev;
       		 	wles.next = next;
				 JSONArray rspList = (JSONArray)rsp.get("list");				 
				for(int i = 0; i < rspList.size(); i++){					
					//作品基类实例
					ExerciseWorkingBase ewb = new ExerciseWorkingBase();
					
					// Each element must have an info object. alias, act_name and nick may be
					// missing and become empty strings; every other info key is required.
					JSONObject rspObj2 = (JSONObject)rspList.get(i);
					JSONObject rspInfo = (JSONObject)rspObj2.get("info");							
					//作品ID号
					String work_id = rspInfo.get("id").toString();
					// 参与活动ID
					String work_act_id = rspInfo.get("act_id").toString();
					// 用户ID
					String work_uid = rspInfo.get("uid").toString();
					// 上传时间
					String work_uploadTime = rspInfo.get("upload_time").toString();
					// 上传IP
					String work_uploadIP = rspInfo.get("upload_ip").toString();
					// 客户端类型
					String work_clientType = rspInfo.get("client_type").toString();
					// 别名
					String work_alias = ( rspInfo.get("alias") == null) ? "" : rspInfo.get("alias").toString();
					// 小图片链接
					String work_smallURL = rspInfo.get("small_url").toString();
					//  大图片链接
					String work_bigURL =  rspInfo.get("big_url").toString();
					// 状态
					String work_status = rspInfo.get("status").toString();
					// 是否赞赏
					String isLike = rspInfo.get("is_like").toString();
					// 活动名称
					String act_name = (rspInfo.get("act_name") == null) ? "" : rspInfo.get("act_name").toString();
					// 昵称
					String nick = (rspInfo.get("nick") == null) ? "" : rspInfo.get("nick").toString();
					
					// 填充workInfo
					ewb.setWorkInfo(new ExerciseInfo(work_id, work_act_id, work_uid, work_uploadTime, 
							work_uploadIP, work_clientType, work_alias, work_smallURL, work_bigURL, 
							work_status, isLike, act_name, nick));
					
					//赞赏列表
					Object likeObj = rspObj2.get("like");
					
					 // A like value of "[]" is skipped. Otherwise it must be an object whose list
					 // holds users, each stored as a two-element array: uid "7" and head "h.png"
					 // give {"7", "h.png"}. A missing like key throws on toString.
					 if(!"[]".equals(likeObj.toString()) &&
							likeObj.toString() != null) {
						JSONObject rspObj3 = (JSONObject)likeObj;
						JSONArray rspLikeList = (JSONArray)rspObj3.get("list");
                    	for(int j = 0; j < rspLikeList.size(); j++){
                    		JSONObject rspLikeObj = (JSONObject)rspLikeList.get(j);
                    		//每个赞赏用户为 {uid, head}
                    		String[] val = {rspLikeObj.get("uid").toString(), rspLikeObj.get("head").toString()};
                    		
                    		ewb.getLikeList().add(val);
                    	}
					}
					 //作品评论
					 Object reviewObj = rspObj2.get("review");
					 // Reviews are parsed only when present; otherwise the work keeps the
					 // WorkLikeList2 created with ExerciseWorkingBase.
					 if(!"[]".equals(reviewObj.toString()) &&
								reviewObj.toString() != null) {
						 //填充作品点评列表数据
						 WorkLikeList2 ewrl = new WorkLikeList2();
						 // The outer ApiResult is reused for the review list, so its result
						 // matches the reply that contained it.
						 ewrl.setRes(res);
							JSONObject rspr = (JSONObject) reviewObj;
							// Review paging is separate from the outer prev and next: totp and
							// curp come from the review block and must parse as integers.
							int totpr = Integer.parseInt(rspr.get("totp").toString());
			       		 	int currp = Integer.parseInt(rspr.get("curp").toString());
			       		 	ewrl.setTotp(totpr);
			       		 	ewrl.setCurp(currp);
							JSONArray rspListr = (JSONArray)rspr.get("list");
							//将作品点评数据添加到WorkLikeList2对象的eList链表中
							for(int k = 0; k < rspListr.size(); k++){
								// All ten review keys are required; a missing one aborts the whole
								// reply, not just this work.
								JSONObject rspObjr = (JSONObject)rspListr.get(k);
								// 评论ID
								String id = rspObjr.get("id").toString();
								// 所回复的揭晓作品ID
								String awID = rspObjr.get("aw_id").toString();
								//所回复的揭晓评论ID
								String act = rspObjr.get("act").toString();
								// 被回复人ID
								String beUid = rspObjr.get("be_reviewed_uid").toString();
								// 被回复人所在的回复ID
								String beRid = rspObjr.get("be_reviewed_rid").toString();
								// 回复人
								String nickUid = rspObjr.get("review_uid").toString();
								// 回复时间
								String reviewTime = rspObjr.get("review_time").toString();
								// 回复内容
								String content = rspObjr.get("content").toString();
								// 昵称
								String rnick = rspObjr.get("nick").toString();
								// 头像链接
								String imgURL = rspObjr.get("head").toString();
								
								//实例化作品回复实体
								ExerciseReview er = new ExerciseReview(id, awID, act, 
																beUid, beRid, nickUid, reviewTime,
																content, rnick, imgURL);
								
								//添加作品回复
								ewrl.getEList().add(er);
							}
							// The review list is attached only after all of its entries are read.
							ewb.setReviewList(ewrl);
					}
					 // Each work is appended only once its info, likes and reviews are complete.
					 wles.workingBaseList.add(ewb);
				}	
            }
		}
		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof AppException)
			    throw (AppException)e;
			throw AppException.ofParse(e);
		}
		return wles;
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
	
	

	public final List getWorkingBases() {
		return workingBaseList;
	}

	@Override
	public final String toString() {
		return "WorkList [res=" + res + ", prev=" + prev + ", next="
				+ next + ", ExerciseWorkingBaseList=" + workingBaseList + "]";
	}

}
