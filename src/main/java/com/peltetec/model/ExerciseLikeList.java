/*
 * Parses the list of users who gave likes into ExerciseLikeUser entries, in the order of the
 * detail array. As in the other list models, the ApiResult is stored first, and entries are read
 * only when it is OK.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 赞赏用户列表
 *
 */
public final class ExerciseLikeList extends ResponseBase {

	/**
	 * Records how many entries this reply held, or 0 when detail is missing; the parser never
	 * changes curp or totp from 1.
	 */
	private int pageSize = 0;
	private int curp = 1;
	private int totp = 1;
	
	private ApiResult res = null;

	private List likeList = new ArrayList();

	/**
	 * 解析赞赏列表JSON字符串
	 * @param str JSON数据字符串
	 * @return 活动赞赏列表实例
	 * @throws AppException 解析失败时抛出
	 */
	public static ExerciseLikeList parseLikeList(String str) throws AppException {
		ExerciseLikeList eList = new ExerciseLikeList();
		//result或detail出现空数组"[]"
		try{
		JSONObject root = (JSONObject)JSONValue.parse(str);
		ApiResult res = parseResult(root);
		eList.res = res;
		if(res.isOk()){
			 // detail must be a JSON array or absent; an object fails the cast and ends as a parse
			 // error.
			 JSONArray rspList = (JSONArray)root.get("detail");
			 //填充ExerciseLikeList对象数据
			if(rspList != null){
				for(int i = 0; i < rspList.size(); i++){
							JSONObject rsp = (JSONObject)rspList.get(i);
							//用户ID
							String uid = rsp.get("uid").toString();
							//小图片URL
							String smallUrl = rsp.get("small_url").toString();
							//赞赏总人数
							String likeCount = rsp.get("like_count").toString();
							//昵称
							String nick = rsp.get("nick").toString();
							//头像
							String head = rsp.get("head").toString();
							// The like_count text is passed on without conversion, so a
							// non-numeric count does not fail here.
							ExerciseLikeUser el = new ExerciseLikeUser(uid, smallUrl, likeCount, nick, head);
							eList.likeList.add(el);
				}
				eList.pageSize = (rspList.size());
			}else{
				eList.pageSize = (0);	
			}
		}
		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof AppException)
	        throw (AppException)e;
	    throw AppException.ofParse(e);
		}
		return eList;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final List getLikeUsers() {
		return likeList;
	}

	@Override
	public final String toString() {
		return "ExerciseList [pageSize=" + pageSize + ", curp=" + curp
				+ ", totp=" + totp + ", res=" + res + ", eList=" + likeList + "]";
	}


}
