/*
 * Callback that receives the single result of an asynchronous task.
 */
package com.vallanor.edotmcht.base;

public interface AsyncTaskListener<T> {

	public void onCompleted(T result);
}
