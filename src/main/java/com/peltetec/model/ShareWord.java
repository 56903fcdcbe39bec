/*
 * Holds pools of share text templates parsed from JSON and hands out one at random, with a
 * nickname or activity name filled in. parseWords fills the six word pools from "detail", while
 * parseShare fills only the invite pool from "share_self". As a result, each instance answers only
 * the random calls that match the parser that built it; the others return null on their empty
 * pools. validate carries the status, and the pools stay empty when it is not ok.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class ShareWord extends ResponseBase {

	private ApiResult validate = null;

	private ArrayList wPhoSelfList = new ArrayList();
	private ArrayList wPhoOtherList = new ArrayList();
	private ArrayList wActSelfList = new ArrayList();
	private ArrayList wActOtherList = new ArrayList();
	private ArrayList actList = new ArrayList();
	private ArrayList titleList = new ArrayList();
	private ArrayList shareInviteList = new ArrayList();

	/**
	 * Returns null for an empty pool. Otherwise every occurrence of the literal text "nick" in the
	 * chosen template is replaced, unless nick is null or empty, in which case the template comes
	 * back unchanged.
	 */
	private static String pickWord(ArrayList sArrayList, String nick) {
		if (sArrayList.size() == 0)
			return null;
		// Default seeding gives each generator its own seed, so picks made in quick succession are
		// independent.
		Random random = new Random();
		int index = random.nextInt(sArrayList.size());
		String ret = (String) sArrayList.get(index);
		if (!"".equals(nick) && nick != null) {
			ret = ret.replace("nick", nick);
		}
		return ret;
	}

	private static String pickWordWithAct(ArrayList sArrayList, String nick, String actName) {
		if (sArrayList.size() == 0)
			return null;
		Random random = new Random(System.currentTimeMillis());
		int index = random.nextInt(sArrayList.size());

		String ret = (String) sArrayList.get(index);
		String replaceStr = " \"" + actName + "\"";
		if (!"".equals(nick) && nick != null) {
			ret = ret.replace("nick", nick);
		}
		ret = ret.replace("@actname", replaceStr);

		return ret;
	}

	/**
	 * Reads the "content" string of each array element in order. A null array, or an element
	 * lacking "content", throws, and the calling parser wraps that failure through ofParse.
	 */
	private static List toContentList(JSONArray jsonArray) {
		List sList = new ArrayList();
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject job = (JSONObject) jsonArray.get(i);
			String content = job.get("content").toString();
			sList.add(content);
		}
		return sList;
	}

	public final String randomPhotoSelfWord(String nick) {
		return pickWord(wPhoSelfList, nick);
	}

	public final String randomActOtherWord(String nick, String actName) {
		return pickWordWithAct(wActOtherList, nick, actName);
	}

	public final ArrayList getShareInviteList() {
		return shareInviteList;
	}

	public final String randomShareInvite() {
		return pickWord(shareInviteList, "");
	}

	public final String randomPhotoOtherWord(String nick) {
		return pickWord(wPhoOtherList, nick);
	}

	public final ApiResult getValidate() {
		return validate;
	}

	public final String randomActSelfWord(String actName) {
		return pickWordWithAct(wActSelfList, "", actName);
	}

	public final String randomTitleWord(String nick) {
		return pickWord(titleList, nick);
	}

	public static ShareWord parseWords(String str) throws AppException {
		ShareWord shareWord = new ShareWord();
		try {
			JSONObject json = (JSONObject) JSONValue.parse(str);
			ApiResult validate = parseResult(json);
			shareWord.validate = validate;
			if (validate.isOk()) {
				JSONObject detail = (JSONObject) json.get("detail");
				JSONArray w_pho_selfArray = (JSONArray) detail.get("w_pho_self");
				JSONArray w_pho_otherArray = (JSONArray) detail.get("w_pho_other");
				JSONArray w_act_selfArray = (JSONArray) detail.get("w_act_self");
				JSONArray w_act_otherArray = (JSONArray) detail.get("w_act_other");
				JSONArray actArray = (JSONArray) detail.get("act");
				JSONArray titleArray = (JSONArray) detail.get("title");

				// All six arrays must be present. If any is missing, the parse throws before any
				// pool is filled.
				List w_pho_selfList = toContentList(w_pho_selfArray);
				List w_pho_otherList = toContentList(w_pho_otherArray);
				List w_act_selfList = toContentList(w_act_selfArray);
				List w_act_otherList = toContentList(w_act_otherArray);
				List actList = toContentList(actArray);
				List titleList = toContentList(titleArray);

				shareWord.wPhoSelfList.addAll(w_pho_selfList);
				shareWord.wPhoOtherList.addAll(w_pho_otherList);
				shareWord.wActSelfList.addAll(w_act_selfList);
				shareWord.wActOtherList.addAll(w_act_otherList);
				shareWord.actList.addAll(actList);
				shareWord.titleList.addAll(titleList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.ofParse(e);
		}

		return shareWord;
	}

	public static ShareWord parseShare(String str) throws AppException {
		ShareWord shareWord = new ShareWord();
		try {
			JSONObject json = (JSONObject) JSONValue.parse(str);
			ApiResult validate = parseResult(json);
			shareWord.validate = validate;

			if (validate.isOk()) {

				JSONObject detail = (JSONObject) json.get("detail");

				// The invite pool reads the "share_self" key. A missing key throws and is wrapped
				// by ofParse.
				JSONArray shareinviteArray = (JSONArray) detail.get("share_self");

				String share;

				for (int i = 0; i < shareinviteArray.size(); i++) {
					JSONObject job = (JSONObject) shareinviteArray.get(i);
					share = job.get("content").toString();
					shareWord.shareInviteList.add(share);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.ofParse(e);
		}
		return shareWord;
	}

	@Override
	public final String toString() {
		return "ShareWord [validate=" + validate + ", w_pho_selfList="
				+ wPhoSelfList + ", w_pho_otherList=" + wPhoOtherList
				+ ", w_act_selfList=" + wActSelfList + ", w_act_otherList="
				+ wActOtherList + ", actList=" + actList + ", titleList="
				+ titleList + ", shareinviteList=" + shareInviteList + "]";
	}

}
