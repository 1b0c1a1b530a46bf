/*
 * Single callback taking the parsed BaseResponse; request hands it to
 * ServerUtils.createHttpListener.
 */
package com.vallanor.edotmcht.net;

public interface ServerListener {

	void onCompleted(BaseResponse baseResponse);
}
