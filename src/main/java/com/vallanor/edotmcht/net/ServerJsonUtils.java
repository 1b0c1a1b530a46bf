/*
 * Static helpers that move data between request and response objects and org.json. The put
 * overloads write outgoing values and turn null or the no-value constant into empty strings. The
 * from* methods fill IResponse objects and lists. The get* methods read typed values with
 * defaults, mostly Constant.SERVER_NO_VALUE when a key is missing.
 */
package com.vallanor.edotmcht.net;

import com.vallanor.edotmcht.Constant;
import com.vallanor.edotmcht.util.ClassUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerJsonUtils {

	public static void put(JSONObject jsonObject, String name, Object value) throws Exception {
		// null 和 -1 均作为空值提交
		if (value == null || String.valueOf(Constant.SERVER_NO_VALUE).equals(value.toString())) {
			jsonObject.put(name, "");
		} else {
			jsonObject.put(name, value);
		}
	}

	/**
	 * Chosen only when the argument's static type is a List; a list passed as Object goes to the
	 * first overload and is put as is.
	 */
	public static void put(JSONObject jsonObject, String name, List<?> list) throws Exception {
		if (list != null) {
			JSONArray jsonArray = new JSONArray();
			for (Object item : list) {
				// IRequest items become JSON objects through their own toJson; any other item is
				// put unchanged.
				if (item instanceof IRequest) {// 对象
					JSONObject jsonItem = ((IRequest) item).toJson();
					jsonArray.put(jsonItem);
				} else {// 值
					jsonArray.put(item);
				}
			}
			jsonObject.put(name, jsonArray);
		} else {
			// A null list is written as an empty string, not as an empty array.
			jsonObject.put(name, "");
		}
	}

	public static boolean has(JSONObject jsonObject, String name) {
		// opt returns null only for an absent key; a JSON null is stored as JSONObject.NULL, so
		// has is true for it.
		return jsonObject.opt(name) != null;
	}

	public static void fromObject(JSONObject jsonObject, String name, IResponse item) throws Exception {
		JSONObject jsonItem = getJSONObject(jsonObject, name);
		fromObject(jsonItem, item);
	}

	public static void fromObject(JSONObject jsonObject, IResponse item) throws Exception {
		// A missing nested object leaves item untouched, keeping whatever defaults it had.
		if (jsonObject != null) {
			item.fromJson(jsonObject);
		}
	}

	public static <T extends IResponse> void fromList(JSONObject jsonObject, String name, List<T> list, Class<T> clazz) throws Exception {
		JSONArray jsonArray = getJSONArray(jsonObject, name);
		fromList(jsonArray, list, clazz);
	}

	@SuppressWarnings("unchecked")
	public static <T extends IResponse> void fromList(JSONArray jsonArray, List<T> list, Class<T> clazz) throws Exception {
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// 对象
				T item = (T) ClassUtils.newInstance(clazz);
				if (item instanceof IResponse) {
					item.fromJson(jsonArray.getJSONObject(i));
				} else {// 值
					item = (T) jsonArray.get(i);
				}
				list.add(item);
			}
		}
	}

	public static <T> void fromValueList(JSONObject jsonObject, String name, List<T> list, Class<T> clazz) throws Exception {
		JSONArray jsonArray = getJSONArray(jsonObject, name);
		fromValueList(jsonArray, list, clazz);
	}

	@SuppressWarnings("unchecked")
	public static <T> void fromValueList(JSONArray jsonArray, List<T> list, Class<T> clazz) throws Exception {
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// The cast is unchecked, so an element of another type fails only where the caller
				// later reads it as T.
				T item = (T) jsonArray.get(i);
				list.add(item);
			}
		}
	}

	public static JSONObject getJSONObject(JSONObject jsonObject, String name) throws Exception {
		return jsonObject.optJSONObject(name);
	}

	public static JSONArray getJSONArray(JSONObject jsonObject, String name) throws Exception {
		return jsonObject.optJSONArray(name);
	}

	public static Object get(JSONObject jsonObject, String name) throws Exception {
		return jsonObject.opt(name);
	}

	public static String getString(JSONObject jsonObject, String name) throws Exception {
		return getString(jsonObject, name, "");
	}

	public static String getString(JSONObject jsonObject, String name, String defValue) throws Exception {
		// isNull is true both for an absent key and for JSON null, and both give defValue. A
		// number comes back as its text, for example 12.5 gives "12.5".
		return !jsonObject.isNull(name) ? jsonObject.optString(name) : defValue;
	}

	public static int getInt(JSONObject jsonObject, String name) throws Exception {
		// A missing or unconvertible value gives SERVER_NO_VALUE.
		return jsonObject.optInt(name, Constant.SERVER_NO_VALUE);
	}

	public static int getInt(JSONObject jsonObject, String name, int defValue) throws Exception {
		return jsonObject.optInt(name, defValue);
	}

	public static long getLong(JSONObject jsonObject, String name) throws Exception {
		return jsonObject.optLong(name, Constant.SERVER_NO_VALUE);
	}

	public static long getLong(JSONObject jsonObject, String name, long defValue) throws Exception {
		return jsonObject.optLong(name, defValue);
	}

	public static float getFloat(JSONObject jsonObject, String name) throws Exception {
		// A missing key gives the text of SERVER_NO_VALUE; a present non-numeric string makes
		// parseFloat throw NumberFormatException.
		String value = jsonObject.optString(name, String.valueOf(Constant.SERVER_NO_VALUE));
		return Float.parseFloat(value);
	}

	public static float getFloat(JSONObject jsonObject, String name, float defValue) throws Exception {
		// optString 在缺少该字段时返回空串
		String value = jsonObject.optString(name);
		// An empty or absent value gives defValue; non-numeric text still throws.
		return value != null && value.length() > 0 ? Float.parseFloat(value) : defValue;
	}

	public static double getDouble(JSONObject jsonObject, String name) throws Exception {
		return jsonObject.optDouble(name, Constant.SERVER_NO_VALUE);
	}

	public static double getDouble(JSONObject jsonObject, String name, double defValue) throws Exception {
		return jsonObject.optDouble(name, defValue);
	}

	public static boolean getBoolean(JSONObject jsonObject, String name) throws Exception {
		return jsonObject.optBoolean(name, false);
	}

	public static boolean getBoolean(JSONObject jsonObject, String name, boolean defValue) throws Exception {
		return jsonObject.optBoolean(name, defValue);
	}

	public static Date getDate(JSONObject jsonObject, String name) throws Exception {
		long value = jsonObject.optLong(name, Constant.SERVER_NO_VALUE);
		// The value is read as epoch milliseconds, and the no-value constant means no date, so
		// that exact timestamp never comes back as a Date.
		return value == Constant.SERVER_NO_VALUE ? null : new Date(value);
	}

	public static Date getDate(JSONObject jsonObject, String name, Date defValue) throws Exception {
		long value = jsonObject.optLong(name, Constant.SERVER_NO_VALUE);
		return value != Constant.SERVER_NO_VALUE ? new Date(value) : defValue;
	}
}
