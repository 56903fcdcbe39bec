/*
 * Base for the response models, giving subclasses parseResult to copy ret, error and msg into an
 * ApiResult.
 */
package com.peltetec.model;

import java.io.Serializable;

public abstract class ResponseBase implements Serializable {

	protected static ApiResult parseResult(org.json.simple.JSONObject json) {
		ApiResult res = new ApiResult();
		res.set(json.get("ret"), json.get("error"), json.get("msg"));
		return res;
	}

}
