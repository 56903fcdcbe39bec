/*
 * Parses activity list replies into Exercise summaries built with the twelve-argument constructor.
 * Three entry points accept three shapes of detail: an object with curp, totp and list; an object
 * with only list; or a bare array. Each stores the ApiResult, checks it, and hands the array to
 * fillExerciseList, which appends to the instance and sets pageSize. Exceptions are printed and
 * surface as AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 活动列表
 *
 */
public final class ExerciseList extends ResponseBase{

	/**
	 * Number of exercises in the last array filled, or 0 when the array was missing.
	 */
	private int pageSize = 0;
	/**
	 * curp and totp stay at 1 unless parseExerciseList reads them from detail.
	 */
	private int curp = 1;
	private int totp = 1;
	
	private ApiResult res = null;

	private List eList = new ArrayList();
	

	/**
	 * 填充ExerciseList实例数据
	 * @param eList
	 * @param rspList
	 * @return ExerciseList实例
	 */
	private static ExerciseList fillExerciseList(ExerciseList eList, JSONArray rspList){
		//填充ExerciseList对象数据
		if(rspList != null){
			// Appends rather than replaces and returns the same instance it was given, so callers
			// that reassign eList keep the object whose res is already set.
			for(int i = 0; i < rspList.size(); i++){
					JSONObject rsp = (JSONObject)rspList.get(i);
					//活动ID
					String id = rsp.get("id").toString();
					//活动类型
					String type = rsp.get("typ").toString();
					//活动名称
					String name = rsp.get("name").toString();
					//活动冠名方
					String sponsored = rsp.get("sponsored").toString();
					//活动开始日期
					String beginDate = rsp.get("begin_date").toString();
					//活动结束日期
					String endDate = rsp.get("end_date").toString();
					//活动小图片地址
					String smallUrl = rsp.get("small_url").toString();
					//活动原始图片地址
					String bigUrl = rsp.get("big_url").toString();
					//活动描述
					String description = rsp.get("description").toString();
					//活动状态
					String status = rsp.get("status").toString();

					//运动活动参与人数和作品数
					JSONObject rspJW = (JSONObject)rsp.get("extend");
					//参与人数
					String joinCount = rspJW.get("join_count").toString();
					//作品数
					String workCount = rspJW.get("work_count").toString();
					
					// Only summary fields are set, so rules, wavUrl and detailText stay null on
					// these entries; every key read above must be present, or the whole list
					// aborts.
					Exercise e = new Exercise(id,
							type, name, sponsored, beginDate, 
							endDate, smallUrl, bigUrl,
							description, joinCount, workCount, status);
					
					eList.getExercises().add(e);
				
			}
			// pageSize counts all array elements; because any bad element throws, it equals the
			// number of exercises added.
			eList.pageSize = rspList.size();
		}else{
			eList.pageSize = (0);	
		}
		return eList;
	}
	
	/**
	 * 解析带分页信息的活动列表JSON字符串
	 * @param str
	 * @return 活动列表实例
	 * @throws AppException
	 */
	public static ExerciseList parseExerciseList(String str) throws AppException{
		ExerciseList eList = new ExerciseList();
		//result或detail出现空数组"[]"
		try{
            JSONObject root = (JSONObject)JSONValue.parse(str);
            ApiResult res = parseResult(root);
            eList.res = res;
            if(res.isOk()){
            	Object rspObj = root.get("detail");
                // json-simple prints an empty array as "[]", so an empty detail skips parsing and
                // keeps curp and totp at 1; a missing detail throws on toString and becomes a
                // parse error.
                if(!"[]".equals(rspObj.toString())) {
	           		JSONObject rsp = (JSONObject)rspObj;
	           	 	// curp and totp may be JSON numbers or strings, because both are parsed from
	           	 	// their text; text such as "2.0" throws NumberFormatException.
	           	 	int curp = Integer.parseInt(rsp.get("curp").toString());
	           	 	int totp = Integer.parseInt(rsp.get("totp").toString());
	           	 	eList.curp = curp;
	           	 	eList.totp = totp;
	           	 JSONArray rspList = (JSONArray)rsp.get("list");
	           	 eList = fillExerciseList(eList, rspList);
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
	
	/**
	 * 解析detail中含list的活动列表JSON字符串
	 * @param str
	 * @return 活动列表实例
	 * @throws AppException
	 */
	public static ExerciseList parseExerciseListWithDetail(String str) throws AppException{
		ExerciseList eList = new ExerciseList();
		//result或detail出现空数组"[]"
		try{
            JSONObject root = (JSONObject)JSONValue.parse(str);
            ApiResult res = parseResult(root);
            eList.res = res;
            if(res.isOk()){
            	Object rspObj = root.get("detail");
                // Paging values in this shape are not read, so curp and totp stay at 1.
                if(!"[]".equals(rspObj.toString())) {
                	JSONObject rsp = (JSONObject)rspObj;
                	 JSONArray rspList = (JSONArray)rsp.get("list");
                	 eList = fillExerciseList(eList, rspList);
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
	
	/**
	 * 解析detail直接为数组的活动列表JSON字符串
	 * @param str
	 * @return 活动列表实例
	 * @throws AppException
	 */
	public static ExerciseList parseExerciseListDirect(String str) throws AppException{
		ExerciseList eList = new ExerciseList();
		//result或detail出现空数组"[]"
		try{
            JSONObject root = (JSONObject)JSONValue.parse(str);
            ApiResult res = parseResult(root);
            eList.res = res;
            if(res.isOk()){
            	// No "[]" check is needed here: an empty array just yields no entries, and a
            	// missing detail gives pageSize 0.
            	JSONArray rspList = (JSONArray)root.get("detail");
           	 	eList = fillExerciseList(eList, rspList);
            }
		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof AppException)
                throw (AppException)e;
            throw AppException.ofParse(e);
		}
		return eList;
	}

	public final int getCurp() {
		return curp;
	}

	public final int getTotp() {
		return totp;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final List getExercises() {
		return eList;
	}

	@Override
	public final String toString() {
		return "ExerciseList [pageSize=" + pageSize + ", curp=" + curp
				+ ", totp=" + totp + ", res=" + res + ", eList=" + eList + "]";
	}
	
	
}
