/*
 * Reads an update check response. When the status is ok and "detail" is a non-empty object whose
 * "update" flag is "1", it records the new version and its release text. Otherwise hasUpdate stays
 * false and version stays 1.0.
 */
package com.peltetec.model;

import com.peltetec.AppException;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class UpdateInfo extends ResponseBase {

	private ApiResult res = null;
	private boolean hasUpdate = false;
	private double version = 1.0;
	private String title = null;
	private String content = null;
	private String publishTime = null;

	public static UpdateInfo parse(String str) throws AppException {
		UpdateInfo update = new UpdateInfo();

		try {
			JSONObject json = (JSONObject) JSONValue.parse(str);

			// result info part
			ApiResult res = parseResult(json);
			update.res = res;
			if (res.isOk()) {
				Object object = json.get("detail");
				// An empty detail comes as an array printing "[]" and is skipped before the cast
				// to an object.
				if (!"[]".equals(object.toString())) {
					JSONObject jsonArray = (JSONObject) object;
					boolean hasUpdate = false;
					double version = 1.0;
					String title = null;
					String content = null;
					String publishTime = null;
					String has_update = jsonArray.get("update").toString();
					if ("1".equals(has_update)) {
						hasUpdate = true;
						// "ver" is parsed as a double, so "2.1" gives 2.1. A non-numeric value
						// throws, and the whole parse fails through ofParse.
						version = Double.parseDouble(jsonArray.get("ver").toString());
						title = jsonArray.get("titile").toString();
						content = jsonArray.get("content").toString();
						publishTime = jsonArray.get("publish_time").toString();

						update.hasUpdate = hasUpdate;
						update.version = version;
						update.title = title;
						update.content = content;
						update.publishTime = publishTime;
						update.res = res;
					} else {
						update.hasUpdate = false;
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw AppException.ofParse(e);
		}
		return update;
	}

	public final double getVersion(){
		return this.version ;
	}

}
