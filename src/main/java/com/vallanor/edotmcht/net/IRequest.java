package com.vallanor.edotmcht.net;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 请求的公共接口
 */
public interface IRequest extends Serializable {
	/**
	 * 将对应的参数转换成Json格式
	 * 
	 * @return Json格式
	 * @throws Exception
	 */
	public JSONObject toJson() throws Exception;
}
