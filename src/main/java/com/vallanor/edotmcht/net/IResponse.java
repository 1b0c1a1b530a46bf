package com.vallanor.edotmcht.net;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 应答的公共接口
 */
public interface IResponse extends Serializable {
	/**
	 * 将Json格式的参数转换成对应的参数
	 * 
	 * @param jsonObject Json格式
	 * @throws Exception
	 */
	public void fromJson(JSONObject jsonObject) throws Exception;
}
