/*
 * Builds the change-password request: operator id, current password and new password go in
 * paramData to updPwd.do.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseRequest;
import com.vallanor.edotmcht.net.ServerJsonUtils;

import org.json.JSONObject;

/**
 * 修改登录密码-请求参数
 */
public class UpdateLoginPwdReq extends BaseRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * Hides the inherited oprId taken from the session. The outer oprId parameter still comes from
	 * the base field, while this one is sent only inside paramData.
	 */
	public String oprId; // 操作员Id
	public String oprPwd; // 登录密码
	public String newOprPwd; // 新登录密码

	@Override
	public String getUrl() {
		return super.getUrl() + "/oprInfo/updPwd.do";
	}

	@Override
	public Class<UpdateLoginPwdRes> getResponseType() {
		return UpdateLoginPwdRes.class;
	}

	@Override
	public JSONObject contentToJson() throws Exception {
		JSONObject jsonObject = new JSONObject();
		ServerJsonUtils.put(jsonObject, "oprId", oprId);
		ServerJsonUtils.put(jsonObject, "oprPwd", oprPwd);
		ServerJsonUtils.put(jsonObject, "newOprPwd", newOprPwd);
		return jsonObject;
	}
}
