/*
 * Base of every reply. fromJson reads respCode and tatalCount. It sends respMsg to the subclass
 * parser when it is a JSON object or array, and stores it as text when it is a string. A separate
 * error type and message, set by the caller through setters, drive isSuccess, isFailure and
 * isConnectionError.
 */
package com.vallanor.edotmcht.net;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有应答参数的基类,并提供了网络应答的公共参数
 */
public abstract class BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	// 以下字段由基类自动处理
	public String respCode; // 应答码
	public String respMsg; // 应答信息
	public int tatalCount; // 总记录数

	/**
	 * 解析content对应的参数。注意：子类必须重写
	 * 
	 * @param content
	 * @throws Exception
	 */
	public abstract void contentFromJson(Object content) throws Exception;

	/**
	 * 解析参数。注意：子类无需重写
	 * 
	 * @param jsonObject
	 * @throws Exception
	 */
	public void fromJson(JSONObject jsonObject) throws Exception {
		respCode = ServerJsonUtils.getString(jsonObject, "respCode");

		Object content = ServerJsonUtils.get(jsonObject, "respMsg");
		// When respMsg is structured, the respMsg field stays null; a numeric or boolean respMsg
		// is dropped.
		if (content != null) {
			if (content instanceof JSONObject || content instanceof JSONArray) {
				contentFromJson(content);
			} else if (content instanceof String) {
				respMsg = (String) content;
			}
		}

		// A missing or non-numeric tatalCount becomes Constant.SERVER_NO_VALUE through getInt.
		tatalCount = ServerJsonUtils.getInt(jsonObject, "tatalCount");
	}

	public boolean isSuccess() {
		return _err_type == ERR_OK;
	}

	public boolean isFailure() {
		return _err_type == ERR_FAILURE;
	}

	public boolean isConnectionError() {
		return _err_type == ERR_CONNECT;
	}

	/******************************** 以下事结构化应答值的表述 ********************************/
	// 错误类型
	public final static int ERR_OK = 0;
	public final static int ERR_FAILURE = -1; // 失败，错误描述由应答提供
	public final static int ERR_CONNECT = -200; // 网络连接错误异常
	public final static int ERR_PARSE = -300; // 解析数据错误

	// 错误提示信息
	public final static String ERR_MSG_CONNECT = "网络不给力，请梢后再试";
	public final static String ERR_MSG_PARSE = "服务器出现故障";

	// 错误信息
	public void setErrType(int type) {
		_err_type = type;
	}

	public int getErrType() {
		return _err_type;
	}

	public void setErrMsg(String message) {
		_err_msg = message;
	}

	public String getErrMsg() {
		return _err_msg;
	}

	/**
	 * Defaults to 0, which equals ERR_OK, so isSuccess is true until setErrType is called.
	 */
	private int _err_type; // 错误类型
	private String _err_msg; // 错误消息

}
