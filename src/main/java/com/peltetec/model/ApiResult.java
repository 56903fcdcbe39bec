/*
 * Holds the status triple (ret, error code and message) that each response carries, parsed from a
 * JSON string. isOk is true when ret prints as "0".
 */
package com.peltetec.model;

import com.peltetec.AppException;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class ApiResult extends ResponseBase {
	private Object ret, code, msg;

	public final void set(Object ret, Object code, Object msg) {
		this.ret = ret;
		this.code = code;
		this.msg = msg;
	}

	public final boolean isOk() {
		// Requires set to have run with a non-null ret. parse stores ret as an Integer, so a ret
		// of "00" parses to 0 and counts as ok.
		return "0".equals(ret.toString());
	}
	
	public final Object getMsg(){
		return this.msg;
	}

	public static ApiResult parse(String str) throws AppException {
		ApiResult res = new ApiResult();

		try {
			JSONObject json = (JSONObject) JSONValue.parse(str);
			Object ret = json.get("ret");
			Integer retNum = Integer.parseInt(ret.toString());
			Object code = json.get("error");
			Object msg = json.get("msg");
			res.set(retNum, code, msg);
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.ofParse(e);
		}
		return res;
	}

	@Override
	public final String toString() {
		return String.format("RESULT: RET:%s,CODE:%s,MSG:%s", ret, code, msg);
	}
}
