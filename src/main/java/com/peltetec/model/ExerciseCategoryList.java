/*
 * Parses the category list reply into PropType entries, one for each element of the detail array,
 * in order. It follows the shared pattern: store the ApiResult, read detail only when that result
 * is OK, and turn any other exception into an AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 活动类别列表
 *
 */
public final class ExerciseCategoryList extends ResponseBase {

	/**
	 * Set to the number of entries read, or 0 when detail is absent; the parser never sets curp or
	 * totp, so they keep the value 1.
	 */
	private int pageSize = 0;
	private int curp = 1;
	private int totp = 1;
	
	private ApiResult res = null;

	/**
	 * Holds PropType items in the order of detail. "orders" is kept as text and is not
	 * used for sorting here.
	 */
	private List categoryList = new ArrayList();

	/**
	 * 解析活动类别列表JSON字符串
	 * @param str JSON数据字符串
	 * @return 活动类别列表实例
	 * @throws AppException 解析失败时抛出
	 */
	public static ExerciseCategoryList parseCategoryList(String str) throws AppException {
		ExerciseCategoryList cList = new ExerciseCategoryList();
		//result或detail出现空数组"[]"
		try{
		JSONObject root = (JSONObject)JSONValue.parse(str);
		ApiResult res = parseResult(root);
		cList.res = res;
		if(res.isOk()){
			 // A detail that is present but not an array, such as an object, fails the cast and
			 // becomes a parse error.
			 JSONArray rspList = (JSONArray)root.get("detail");
			 //填充类别的对象数据
			if(rspList != null){
				for(int i = 0; i < rspList.size(); i++){
							JSONObject rsp = (JSONObject)rspList.get(i);
							//类别ID
							String id = rsp.get("id").toString();
							//类别父ID
							String parentID = rsp.get("parent_id").toString();
							//类别图片链接URL
							String url = rsp.get("url").toString();
							//类别名称
							String name = rsp.get("name").toString();
							//排序
							String orders = rsp.get("orders").toString();
							
							// All five keys must be present; a missing one throws on toString and
							// aborts the whole list.
							PropType eCategory = new PropType(id, parentID, url, name, orders);
							cList.categoryList.add(eCategory);
				}
				cList.pageSize = (rspList.size());
			}else{
				cList.pageSize = (0);	
			}
		}
		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof AppException)
	        throw (AppException)e;
	    throw AppException.ofParse(e);
		}
		return cList;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final List getCategories() {
		return categoryList;
	}

	@Override
	public final String toString() {
		return "ExerciseList [pageSize=" + pageSize + ", curp=" + curp
				+ ", totp=" + totp + ", res=" + res + ", eList=" + categoryList + "]";
	}

	
}
