/*
 * Base of every request. Field initializers read the common outer parameters from App, and
 * subclasses supply the URL suffix, the reply type and the JSON body. toHttpRequestParams combines
 * the common fields and the body, as paramData, into one HttpRequestParams. The servers call it,
 * then use getResponseType to parse the reply.
 */
package com.vallanor.edotmcht.net;

import com.android.libs.net.HttpRequestParams;
import com.vallanor.edotmcht.App;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 所有请求参数的基类,并提供了网络请求必须的公共参数
 */
public abstract class BaseRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	// 以下字段统一添加在HttpRequestParams(外层)
	public String deviceId = App.getInstance().mDeviceId; // 设备Id
	public String phoneType = "2"; // Android
	public String versionCode = String.valueOf(App.getInstance().mVersionCode); // 版本号
	public String versionNum = App.getInstance().mVersionName; // 版本名称
	public String oprId = App.getInstance().mSession.account; // 操作员Id

	/**
	 * 获取网络请求的Url
	 * 
	 * @return
	 */
	public String getUrl() {
		return App.getInstance().mHost;
	}

	/**
	 * 设置网络请求的参数。注意：子类无需重写
	 * 
	 * @return
	 * @throws Exception
	 */
	public HttpRequestParams toHttpRequestParams() throws Exception {
		HttpRequestParams requestParams = new HttpRequestParams();
		requestParams.addParameter("deviceId", deviceId);
		requestParams.addParameter("phoneType", phoneType);
		requestParams.addParameter("versionCode", versionCode);
		requestParams.addParameter("versionNum", versionNum);
		requestParams.addParameter("oprId", oprId);
		// toJson is virtual, so UploadTxImgReq's override puts a bare array here instead of an
		// object.
		requestParams.addParameter("paramData", toJson());
		return requestParams;
	}

	/**
	 * 将子类中的content对应的参数转换成JSONObject。注意：子类必须重写
	 * 
	 * @return
	 * @throws Exception
	 */
	public abstract JSONObject contentToJson() throws Exception;

	/**
	 * 将子类中的content对应的参数转换成Json字符串。注意：子类无需重写
	 * 
	 * @return
	 * @throws Exception
	 */
	public String toJson() throws Exception {
		JSONObject jsonObject = contentToJson();// 子类重写
		String json = jsonObject.toString();
		return json;
	}

	/**
	 * 将子类中的content对应的参数转换简单的json array。注意：子类无需重写
	 * 
	 * @return
	 * @throws Exception
	 */
	public String toSimpleJsonArray() throws Exception {
		JSONObject jsonObject = contentToJson();// 子类重写
		String json = jsonObject.toString();
		int index = json.indexOf(":");
		// Example: in {"list":[1,2]} the first colon is at index 7, so the substring starts at
		// index 8. Dropping the closing brace at the end gives [1,2].
		String simpleJsonArray = json.substring(index + 1, json.length() - 1);
		return simpleJsonArray;
	}

	/**
	 * 获取子类对应的应答类类型。注意：子类必须重写
	 * 
	 * @return
	 */
	public abstract Class<? extends BaseResponse> getResponseType();

}
