/*
 * Throws if clazz has no no-argument constructor or that constructor cannot be invoked.
 */
package com.vallanor.edotmcht.util;

/**
 * 反射相关的工具
 */
public class ClassUtils {

	/**
	 * 用无参构造创建clazz的实例
	 */
	public static <T> T newInstance(Class<T> clazz) throws Exception {
		return clazz.getDeclaredConstructor().newInstance();
	}
}
