/*
 * Parses a participant's works into ExerciseInfo entries, one for each element of the detail
 * array. The ApiResult gates the parse as in the other models, but errors are rethrown as
 * AppException without printing a stack trace.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 参与者的作品列表
 *
 */
public final class ExerciseWorkingList extends ResponseBase {
	
	private ApiResult res = null;
	/**
	 * prev and next stay 0, since the parser does not read them.
	 */
	private int prev = 0;
	private int next = 0;
	
	private List workList = new ArrayList();
	
	/**
	 * 解析作品列表JSON字符串
	 * @param str JSON数据字符串
	 * @return 活动作品列表实例
	 * @throws AppException 解析失败时抛出
	 */
	public static ExerciseWorkingList parseWorkingList(String str) throws AppException {
		ExerciseWorkingList ewList = new ExerciseWorkingList();
		//result或detail出现空数组"[]"
		try{
		JSONObject root = (JSONObject)JSONValue.parse(str);
		ApiResult res = parseResult(root);
		ewList.res = res;
		if(res.isOk()){
			Object rsp = root.get("detail");
            // An empty detail prints as "[]" and yields an empty list; a missing detail throws on
            // toString and becomes a parse error.
            if(!"[]".equals(rsp.toString())) {
				 JSONArray rspList = (JSONArray)rsp;
				 //填充ExerciseWorkingList对象数据
				for(int i = 0; i < rspList.size(); i++){
					JSONObject r = (JSONObject)rspList.get(i);
					//作品ID
					String id = r.get("id").toString();
					//参与的活动ID
					String actId = r.get("act_id").toString();
					//作品用户ID
					String uid = r.get("uid").toString();
					//作品上传时间
					String uploadTime = r.get("upload_time").toString();
					//作品上传IP
					String uploadIP = r.get("upload_ip").toString();
					//作品上传客户端类型
					String clientType = r.get("client_type").toString();
					//作品别名
					String alias = (r.get("alias") == null) ? "" : r.get("alias").toString();
					//作品小图片URL
					String smallUrl = r.get("small_url").toString();
					//作品大图片URL
					String bigUrl = r.get("big_url").toString();
					//排名
					String rank = r.get("rank").toString();
					//赞赏数量
					int likeCount = Integer.parseInt((r.get("like_count").toString() == null || "".equals(r.get("like_count"))) ? "0" : r.get("like_count").toString());
					//文件状态
					String status = r.get("status").toString();
					//昵称
					String nick = r.get("name").toString();
					// likeCount was converted to int above: an empty-string like_count becomes 0,
					// "12" becomes 12, and any other non-numeric text aborts the parse. alias is
					// the only key that may be missing; it becomes an empty string.
					ExerciseInfo ei = new ExerciseInfo(id, actId, uid, uploadTime, uploadIP,
							clientType, alias, smallUrl, bigUrl, rank, likeCount, status, nick);
					
					// Entries are added as they are built, but an exception in a later element
					// discards the whole list.
					ewList.workList.add(ei);
				}
            }
		}
		}catch(Exception e){
			if(e instanceof AppException)
	          throw (AppException)e;
	    throw AppException.ofParse(e);
		}
		return ewList;
	}
	
	public final ApiResult getRes() {
		return res;
	}
	public final List getWorkList() {
		return workList;
	}

	@Override
	public final String toString() {
		return "ExerciseWorkingList [res=" + res + ", prev=" + prev + ", next="
				+ next + ", ewList=" + workList + "]";
	}


}
