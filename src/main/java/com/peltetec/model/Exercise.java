/*
 * Model for one activity and its joining link, built from server JSON replies. The two static
 * parsers each create an empty instance and store the ApiResult from parseResult. Only when that
 * result is OK do they copy fields out of the "detail" object; otherwise the instance carries just
 * the result. The twelve-argument constructor serves list parsing, which fills the summary fields
 * but not the rules, statuses or audio URL. Any exception while parsing is printed and rethrown as
 * an AppException, so a caller gets a filled instance, a not-OK result or an AppException.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.Arrays;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * 活动基本信息
 *
 */
public final class Exercise extends ResponseBase {

	/**
	 * Result of the server call; both parsers set it before reading any field, so it is non-null
	 * on every parsed instance.
	 */
	private ApiResult res = null;
	
	private String id = null;//活动ID
	private String type = null; //活动类型
	private String name = null;//活动名称
	private String sponsored = null;//承办方
	private String beginDate = null; //活动开始日期
	private String endDate = null;//活动结束日期
	private String smallUrl = null;//活动小图片
	private String bigUrl = null; //活动大图片
	/**
	 * Filled only by the twelve-argument constructor; parseExercise stores the description text in
	 * detailText instead, and that is what getDescription returns.
	 */
	private String description = null;//活动描述
	private String detailText = null; //活动详情文本
	/**
	 * Each entry is the toString of one element of description.rule; zero length when there are no
	 * rules, and null on instances built by a constructor.
	 */
	private String[] rules = null;//活动规则
	private String upStatus = null; //上传作品状态
	private String wavStatus = null; //试听作品上传状态
	private String wavUrl = null; //听辨试卷URL
	private String isJoin = null; //判断是否已经加入
	private String actId = null;
	private String joinCount = null; //参加人数
	private String workCount = null; //作品数量
	private String status = null; //活动状态
	private String rawWavUrl = null;

	/**
	 * Set only by parseExerciseJoinUrl; it stays null on instances from any other path.
	 */
	private String joinUrl = null; //跳转到参加活动的页面链接
	
	public Exercise() {
		super();
	}
	
	/**
	 * Used for list entries: detailText, rules, statuses and wavUrl stay null, so getDescription
	 * returns null on these instances.
	 */
	public Exercise(String ID, String type, String NAME,
			String sponsored, String beginDate, String endDate,
			String smallURL, String bigURL, String description,
			String joinCount, String workCount, String status) {
		super();
		this.id = ID;
		this.type = type;
		this.name = NAME;
		this.sponsored = sponsored;
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.smallUrl = smallURL;
		this.bigUrl = bigURL;
		this.description = description;
		this.joinCount = joinCount;
		this.workCount = workCount;
		this.status = status;
	}

	/**
	 * 解析活动详情JSON字符串
	 * @param str
	 * @return Exercise实例
	 * @throws AppException
	 */
	public static Exercise parseExercise(String str) throws AppException{
		Exercise exercise = new Exercise();
		//result或detail出现空数组"[]"
		try{
            // A missing key makes get return null, and the following toString throws
            // NullPointerException; input that is not a JSON object throws ClassCastException.
            // Both cases end in the catch block below.
            JSONObject root = (JSONObject)JSONValue.parse(str);
            ApiResult res = parseResult(root);
            exercise.res = res;
            // When the result is not OK, no detail field is read and all data fields stay null.
            if(res.isOk()){
           	 	JSONObject rsp = (JSONObject)root.get("detail");
        		//活动ID
        		String id = rsp.get("id").toString();
        		//活动类型
        		String type = rsp.get("typ").toString();
        		//活动名称
        		String name = rsp.get("name").toString();
        		//承办方
        		String sponsored = rsp.get("sponsored").toString();
        		//活动开始日期
        		String beginDate = rsp.get("begin_date").toString();
        		//活动结束日期
        		String endDate = rsp.get("end_date").toString();
        		//活动小图片地址
        		String smallUrl = rsp.get("small_url").toString();
        		//活动大图片地址
        		String bigUrl = rsp.get("big_url").toString();
        		//活动描述信息
        		JSONObject rspDes = (JSONObject)rsp.get("description");
        		//活动详情文本
        		String detailText = rspDes.get("des").toString();
        		//活动规则信息数据
        		String[] ruleArr = null;
        	 	// The else branch runs only when rule is the literal string "[]"; an empty JSON
        	 	// array goes through the loop and also yields a zero-length array.
        	 	Object ruleObj = rspDes.get("rule");
                if(!"[]".equals(ruleObj)) {
               	 	JSONArray rspRule = (JSONArray)rspDes.get("rule");
               	 	ruleArr = new String[rspRule.size()];
                    for(int i = 0; i < rspRule.size(); i++) {
                   	 	String rule = rspRule.get(i).toString();
                   	 	//规则数据
                   	 	ruleArr[i] = rule;
                    }
                }else{
               	 ruleArr = new String[0];
                }
        		//上传作品状态
        		String up_status = rsp.get("up_status").toString();
        		
        		//试听作品上传状态
                String wav_status = (rsp.get("wav_status") == null) ? "" : rsp.get("wav_status").toString();
                //听辨试卷URL，缺少图片服务器前缀时补上
                String wav_url = (rsp.get("wav_url") == null) ? "" : rsp.get("wav_url").toString();
                // An empty wav_url stays empty. Otherwise the prefix is added unless it already
                // appears somewhere in the value: "a/1.wav" becomes the prefix followed by
                // "a/1.wav", while a value that already holds the prefix is kept as is.
                if (wav_url.length() > 0 && wav_url.indexOf("http://img.media.example/") < 0){
                	wav_url = "http://img.media.example/" + wav_url;
                }
                
                //参加人数和作品数量信息
                JSONObject rspExt = (JSONObject)rsp.get("extend");
         
        		//参加人数
        		String join_count = rspExt.get("join_count").toString();
        		//作品数量
        		String work_count = rspExt.get("work_count").toString();
        		//活动状态
        		String status = rsp.get("status").toString();
        		
        		//判断是否加入
        		String isJoin = rsp.get("is_join").toString();
        		
        		// Fields are assigned only after every lookup has succeeded, so a failing lookup
        		// leaves them untouched.
        		exercise.id = id;
        		exercise.type = type;
        		exercise.name = name;
        		exercise.sponsored = sponsored;
        		exercise.beginDate = beginDate;
        		exercise.endDate = endDate;
        		exercise.smallUrl = smallUrl;
        		exercise.bigUrl = bigUrl;
        		exercise.detailText = detailText;
        		exercise.rules = ruleArr;
        		exercise.upStatus = up_status;
        		exercise.wavStatus = wav_status;
        		exercise.wavUrl = wav_url;
        		exercise.joinCount = join_count;
        		exercise.workCount = work_count;
        		exercise.status = status;
        		exercise.isJoin = isJoin;
            }
		}catch(Exception e){
			// An AppException is rethrown as is, and any other exception goes through
			// AppException.ofParse, so callers handle a single checked type.
			e.printStackTrace();
			if(e instanceof AppException)
                throw (AppException)e;
            throw AppException.ofParse(e);
		}
		return exercise;
	}
	
	
	
	/**
	 * 解析报名链接JSON字符串
	 * @param str
	 * @return Exercise实例
	 * @throws AppException
	 */
	public static Exercise parseExerciseJoinUrl(String str) throws AppException{
		Exercise exercise = new Exercise();
		//result或detail出现空数组"[]"
		try{
            JSONObject root = (JSONObject)JSONValue.parse(str);
            ApiResult res = parseResult(root);
            exercise.res = res;
            if(res.isOk()){
           	 	// detail must be an object with a url key; if the key is missing, the call fails
           	 	// as a parse error.
           	 	JSONObject rsp = (JSONObject)root.get("detail");
        		//报名直接跳转的url
        		String url = rsp.get("url").toString();
        		
        		exercise.joinUrl = url;
            }
		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof AppException)
                throw (AppException)e;
            throw AppException.ofParse(e);
		}
		return exercise;
	}

	
	public final String getId() {
		return id;
	}

	public final String getType() {
		return type;
	}

	public final String getName() {
		return name;
	}

	public final String getBeginDate() {
		return beginDate;
	}

	public final String getEndDate() {
		return endDate;
	}

	public final String getSmallUrl() {
		return smallUrl;
	}

	public final String getBigUrl() {
		return bigUrl;
	}

	public final ApiResult getRes() {
		return res;
	}

	public final String getSponsored() {
		return sponsored;
	}

	/**
	 * Returns detailText, the des text read by parseExercise, not the description field.
	 */
	public final String getDescription() {
		return detailText;
	}

	/**
	 * Returns the internal array itself, so changes the caller makes affect this instance.
	 */
	public final String[] getRules() {
		return rules;
	}

	public final String getUpStatus() {
		return upStatus;
	}

	public final String getWavUrl() {
		return wavUrl;
	}

	public final String getJoinUrl() {
		return joinUrl;
	}

	@Override
	public final String toString() {
		return "Exercise [res=" + res + ", id=" + id + ", typ="
				+ type + ", name=" + name + ", sponsored=" + sponsored
				+ ", begin_date=" + beginDate + ", end_date=" + endDate
				+ ", small_url=" + smallUrl + ", big_url=" + bigUrl
				+ ", description=" + description + ", des=" + detailText
				+ ", ruleArr=" + Arrays.toString(rules) + ", up_status="
				+ upStatus + ", wav_status=" + wavStatus + ", wav_url="
				+ wavUrl + ", is_join=" + isJoin + ", act_id=" + actId
				+ ", join_count=" + joinCount + ", work_count=" + workCount
				+ ", status=" + status + ", _wav_url=" + rawWavUrl + ", joinUrl="
				+ joinUrl + "]";
	}
	
	
	
}
