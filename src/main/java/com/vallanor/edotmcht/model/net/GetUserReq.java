/*
 * Requests merchant information for one merchant number; the reply is parsed as GetUserRes.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

public class GetUserReq extends BaseRequest {
	private static final long serialVersionUID = 1L;
	public String mchtNo;
	
	public GetUserReq() {
	}

	@Override
	public String getUrl() {
		return super.getUrl() + "/mchtInfo/getMchtInfo.do";
	}
	
	@Override
	public Class<GetUserRes> getResponseType() {
		return GetUserRes.class;
	}

	@Override
	public JSONObject contentToJson() throws Exception {
		JSONObject json = new JSONObject();
		// mchtNo is the only parameter sent, so set it before the request is serialized.
		ServerJsonUtils.put(json, "mchtNo", mchtNo);
		return json;
	}
}
