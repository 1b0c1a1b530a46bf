/*
 * Serializable user record with public fields for id, login name, account, display name, password
 * and last login time.
 */
package com.vallanor.edotmcht.model.po;

import java.io.Serializable;
import java.util.Date;

public class TUserPO implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id; // 编号
	public String user_id; // 登录用户名
	public String account; // 用户帐号
	public String username; // 用户姓名
	public String password; // 登录密码
	public Date last_login_date; // 最后登录时间
}
