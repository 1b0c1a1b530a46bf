/*
 * Holds the cash time window returned by the server: start time, end time and a flag string, all
 * kept as raw strings.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseResponse;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

public class GetTxTimeRes extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public String startTime;
	public String endTime;
	public String isCanCash;

	@Override
	public void contentFromJson(Object content) throws Exception {
		// Content that is not a JSON object leaves all three fields null.
		if(content instanceof JSONObject) {
			JSONObject json = (JSONObject)content;
			startTime = ServerJsonUtils.getString(json, "startTime");
			endTime = ServerJsonUtils.getString(json, "endTime");
			isCanCash = ServerJsonUtils.getString(json,"isCanCash");

		}
	}
}
