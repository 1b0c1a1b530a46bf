/*
 * Reply to the password change; contentFromJson reads nothing, so only base fields get set.
 */
package com.vallanor.edotmcht.model.net;

import com.vallanor.edotmcht.net.BaseResponse;

/**
 * 修改登录密码-应答参数 
 */
public class UpdateLoginPwdRes extends BaseResponse {
	private static final long serialVersionUID = 1L;

	/* 暂无 */

	@Override
	public void contentFromJson(Object content) throws Exception {

	}
}
