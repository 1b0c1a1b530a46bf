/*
 * Asks the server for the latest app version for a given phone type, with the reply parsed as
 * GetVersionRes.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

public class GetVersionReq extends BaseRequest {
	private static final long serialVersionUID = 1L;
	public String phoneType;
	
	public GetVersionReq() {
	}

	@Override
	public String getUrl() {
		return super.getUrl() + "/mchtInfo/getVersion.do";
	}
	
	@Override
	public Class<GetVersionRes> getResponseType() {
		return GetVersionRes.class;
	}

	@Override
	public JSONObject contentToJson() throws Exception {
		JSONObject json = new JSONObject();
		// phoneType is the only parameter, and it goes out as whatever string the caller set.
		ServerJsonUtils.put(json, "phoneType", phoneType);
		return json;
	}
}
