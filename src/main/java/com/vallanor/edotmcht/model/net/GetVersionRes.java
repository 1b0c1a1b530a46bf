/*
 * Holds the four version values returned by the server, each read as a string under the key of the
 * same name.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

public class GetVersionRes extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public String version_code;
	public String version_num;
	public String version_data;
	public String version_url;


	@Override
	public void contentFromJson(Object content) throws Exception {
		// Non-object content leaves all four fields null, so callers comparing version values must
		// allow for that.
		if (content instanceof JSONObject) {
			JSONObject json = (JSONObject) content;
			version_code = ServerJsonUtils.getString(json, "version_code");
			version_num = ServerJsonUtils.getString(json, "version_num");
			version_data = ServerJsonUtils.getString(json, "version_data");
			version_url = ServerJsonUtils.getString(json, "version_url");
		}
	}
}
