/*
 * Parses award rankings into a list of groups. Each group is a list of EndRankingItem built from
 * one inner array of detail. Groups and items keep the order of the JSON. Parse failures surface
 * as AppException, as in the other models.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 获奖排名列表
 *
 */
public final class ExerciseEndRankingList extends ResponseBase{

	private ApiResult res = null;

	/**
	 * Holds List objects, not items: rankList.get(0) is the list of items in the first group.
	 */
	private List rankList = new ArrayList();
	/**
	 * 解析获奖排名JSON字符串
	 * @param str JSON数据字符串
	 * @return 获奖排名列表实例
	 * @throws AppException 解析失败时抛出
	 */
	public static ExerciseEndRankingList parseEndRankingList(String str) throws AppException {
		ExerciseEndRankingList erList = new ExerciseEndRankingList();
		//result或detail出现空数组"[]"
		try{
		JSONObject root = (JSONObject)JSONValue.parse(str);
		ApiResult res = parseResult(root);
		erList.res = res;
		if(res.isOk()){
			 JSONArray rspList = (JSONArray)root.get("detail");
			 //填充ExerciseEndRankingList对象数据
			if(rspList != null){
				for(int i = 0; i < rspList.size(); i++){
							JSONArray rsp = (JSONArray)rspList.get(i);
							// A null group stops reading: groups after it are dropped, while
							// earlier groups are kept.
							if(null == rsp)
								break;
							
							// A fresh list for each group keeps items of different groups apart;
							// an empty inner array adds an empty group.
							List endRankingList = new ArrayList();
							for(int j = 0; j < rsp.size(); j++){
								JSONObject r = (JSONObject)rsp.get(j);
								//用户ID
								String uid = r.get("uid").toString();
								//获奖相关描述信息
								String grade = r.get("grade").toString();
								
								// grade_des is required like the other keys; if it is absent,
								// parsing stops.
								String grageDes = r.get("grade_des").toString();
								//昵称
								String nick = r.get("nick").toString();
								//头像
								String head = r.get("head").toString();
								
								//最终排名信息
								EndRankingItem er = new EndRankingItem(uid, grade, grageDes, nick, head);
								
								endRankingList.add(er);
							}						
							erList.rankList.add(endRankingList);
				}
			}
		}
		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof AppException)
	        throw (AppException)e;
	    throw AppException.ofParse(e);
		}
		return erList;
	}

	
	public final ApiResult getRes() {
		return res;
	}

	public final List getRankList() {
		return rankList;
	}

	@Override
	public final String toString() {
		return "ExerciseWorkingEndRankingList [res=" + res + ", eaList="
				+ rankList + "]";
	}

	
}
